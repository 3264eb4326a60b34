/*
 * Creates or edits a custom home exercise in a full-screen dialog: name, description, muscle
 * category, repetition text and a horizontal strip of photos. newInstance packs the mode, exercise
 * id, day, workout id and workout row id, and onCreate unpacks them and loads the categories.
 * onViewCreated binds the views and then either reserves the next exercise id ("new" mode) or
 * loads the stored exercise and its photos. Gallery picks and camera shots are re-encoded as JPEG
 * under a random name in the images folder, then added to the adapter. Save writes everything
 * through CustomExerciseService, notifies the target fragment and dismisses; cancel and the back
 * key go through finishOrCancel instead.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.createCustomHomeExercise;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.gofitness.BuildConfig;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.database.service.CategoryService;
import com.ralvodor.gofitness.database.service.CustomExerciseService;
import com.ralvodor.gofitness.fragments.trainingHome.category.createCustomHomeExercise.adapter.PhotoHomeRecyclerModify;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.BetterActivityResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Runs as a DialogFragment, so the lifecycle order matters. onAttach registers the result
 * launcher, onCreate reads arguments and services, and onCreateDialog builds the window.
 * onViewCreated creates the adapter that the picker callbacks later write into.
 */
public class FragmentIndividualHomeExerciseReps extends DialogFragment  {

    private static final int SELECT_PHOTO = 1;
    /**
     * Path pieces joined with the external storage root and package name in onCreate to build
     * paths and tmpFolder.
     */
    private static final String ANDROID_DATA = "/Android/data/";
    private static final String TMP_FILES_IMAGE_FOLDER = "/files/Pictures/";
    /**
     * Prefix for the localisation key of a category label, for example a category id of 3 gives
     * the key "category_3".
     */
    private static final String CATEGORY = "category_";
    private TextView topNameExercise, footer_txt, footer_txt_1, muscle, title1, title2, title_repetition;
    private RelativeLayout galery_l, make_photo_l;
    private ImageButton save, cancel, clearText,clearTextDescritpion, clearTextRepetition;
    private EditText name_exer_txt_view, descr_exer_txt_view, repetitionEdit;
    private String ex_name;
    private String de_name, mode;
    private Context context;
    private RecyclerView recyclerView;
    private CustomExerciseService customExerciseService;
    private PhotoHomeRecyclerModify adapter;
    /**
     * Folder where every kept photo is written as "<name>.jpg"; only its last level is created on
     * demand.
     */
    private String paths;
    /**
     * Exercise id; in "new" mode onViewCreated overwrites the argument with the current maximum id
     * plus one.
     */
    private int id;
    private Typeface typeface;
    private ArrayList<PhotoDataCustom> listPhoto;
    /**
     * Snapshot of the photos loaded in edit mode, compared against the adapter's list to decide
     * whether stored photos must be rewritten.
     */
    private ArrayList<PhotoDataCustom> listPhotoInitial;
    private ExerciseDetails itemExercise;
    private MaterialSpinner spinner;
    private ArrayList<Category> listCategory;
    private CategoryService categoryService;
    private Dialog dialog;
    private LinearLayout bg_repet;
    /**
     * Folder emptied after a camera shot has been copied into paths; it is built to sit under the
     * app's files/Pictures path, where createImageFile places captures.
     */
    private String tmpFolder;
    private int day;
    private int idWorkout;
    private int idRowWorkout;
    private int idCat;

    /**
     * The keys used here must match the ones onCreate reads; "idRow" identifies the exercise's row
     * inside the workout and is used only in edit mode.
     */
    public static FragmentIndividualHomeExerciseReps newInstance(String mode, int idGestExer, int day, int idWorkout, int idRowWorkout) {

        FragmentIndividualHomeExerciseReps fragExerciseCustom = new FragmentIndividualHomeExerciseReps();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("id_exer", idGestExer);
        args.putInt("day", day);
        args.putInt("id_workout", idWorkout);
        args.putInt("idRow", idRowWorkout);
        fragExerciseCustom.setArguments(args);

        return fragExerciseCustom;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The launcher is created at attach time so it already exists when either picker click
        // handler calls launch.
        activityLauncher = BetterActivityResult.registerActivityForResult(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance.
        Bundle bl = getArguments();
        mode = bl.getString("mode");
        id = bl.getInt("id_exer");
        day = bl.getInt("day");
        idWorkout = bl.getInt("id_workout");
        idRowWorkout = bl.getInt("idRow");
        setStyle(STYLE_NORMAL, R.style.Theme_D_NoTitle_Translucent);
        customExerciseService = new CustomExerciseService(new DatabaseHelper(context));

        // Both folders sit under the app's own data directory on external storage, built from the
        // package name of the hosting activity.
        paths = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + "/FemaleFastFitness/images";
        tmpFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + TMP_FILES_IMAGE_FOLDER;

        categoryService = new CategoryService(new DatabaseHelper(context));
        listPhoto = new ArrayList<>();
        listPhotoInitial = new ArrayList<>();
        // Categories are loaded once; spinner positions index this list directly, so its order
        // must not change after the spinner items are built.
        listCategory = new ArrayList<>(categoryService.loadAll());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Kept in a field because cancel, save, finishOrCancel and the back-key listener all
        // dismiss through it.
        this.dialog = dialog;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature is requested here, before any content view is attached, as the
        // window requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches can't dismiss the dialog on their own; the back key is
        // routed to finishOrCancel in onResume so photo cleanup still happens.
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resizes the window for the keyboard and keeps the keyboard hidden when the dialog opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return inflater.inflate(R.layout.fragment_individual_home_exercise, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getContext() != null) {
            hide_keyboard_from(getContext(), view);
        }

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        topNameExercise = view.findViewById(R.id.text_name_exercise);

        cancel = view.findViewById(R.id.buback);
        cancel.setOnClickListener(v ->{
            // finishOrCancel does the photo cleanup or persistence for the current mode before the
            // fragment is popped.
            finishOrCancel();
            getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            dialog.dismiss();
        });

        galery_l = view.findViewById(R.id.galery_l);
        galery_l.setOnClickListener(v -> {
            String[] permissionArray;

            // Android 13 and later use the media-images permission; older versions ask for camera
            // and storage access.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                permissionArray = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES
                };
            } else {
                permissionArray = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }

            // No rationale or options are passed; only onGranted acts, and a denial leaves the
            // screen unchanged.
            Permissions.check(getActivity(), permissionArray, null, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    activityLauncher.launch(photoPickerIntent, result -> {
                        // Only RESULT_OK is handled, so a cancelled pick adds nothing to the photo
                        // list.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            takeGallery(result.getData());
                        }
                    });
                }
                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                }
            });
        });

        make_photo_l = view.findViewById(R.id.make_photo_l);
        make_photo_l.setOnClickListener(v -> {
            String[] permissionArray;

            // Above API level S only the camera permission is requested; older versions also need
            // write access to external storage.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S){
                permissionArray = new String[]{
                        Manifest.permission.CAMERA
                };
            } else {
                permissionArray = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }
            Permissions.check(getActivity(), permissionArray, null, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    File f = null;
                    try {
                        f = createImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the temporary file can't be created, the camera is never launched.
                    if (f == null) {
                        return;
                    }
                    // Stored in a field because takePhoto runs later from the result callback and
                    // reads the capture from this path.
                    cameraFile = f;

                    int ver = Build.VERSION.SDK_INT;
                    // Below Lollipop a plain file Uri is passed; from Lollipop on, a FileProvider
                    // content Uri with authority APPLICATION_ID + ".provider" is used, which the
                    // manifest provider must declare.
                    if (ver < Build.VERSION_CODES.KITKAT) {
                        imageToUploadUri = Uri.fromFile(f);
                    } else {
                        if (ver < Build.VERSION_CODES.LOLLIPOP) {
                            imageToUploadUri = Uri.fromFile(f);
                        } else {
                            imageToUploadUri = FileProvider.getUriForFile(getActivity(), BuildConfig.APPLICATION_ID + ".provider", f);
                        }
                    }

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full-size image into the file, so
                    // takePhoto reads the file rather than the returned intent.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageToUploadUri);
                    activityLauncher.launch(cameraIntent, result -> {
                        int resultCode = result.getResultCode();
                        if (resultCode == Activity.RESULT_OK) {
                            takePhoto();
                        }
                    });
                }
                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                }
            });
        });

        save = view.findViewById(R.id.add_save_b);
        save.setOnClickListener(v -> {
            // The spinner index maps straight into listCategory because the spinner items were
            // built in the same order.
            int idCat = (int) listCategory.get(spinner.getSelectedIndex()).getCategoryId();

            if (mode.equals("new")) {
                // In "new" mode the exercise gets lastId, while photos and the workout link use
                // lastId + 1, the same value onViewCreated put in id. For example, a maximum of 41
                // makes photos and the workout row refer to 42.
                int lastId = customExerciseService.getExerciseMaximId();
                customExerciseService.newExerciseCustom(lastId, name_exer_txt_view.getText().toString(), descr_exer_txt_view.getText().toString(), idCat);
                customExerciseService.insertCustomPhotos(adapter.getListFoto(), lastId + 1);
                System.out.println("add this exercices to workoust with workout id " + idWorkout + " Day " + day + " exercices id " + lastId + "editable " + 1);
                // Arguments are passed as strings: day, exercise id, the literal "1" and workout
                // id.
                customExerciseService.saveCustomWorkout(String.valueOf(day), String.valueOf(lastId + 1), String.valueOf(1), String.valueOf(idWorkout));
                // This must run after saveCustomWorkout, so the maximum row id is the row just
                // inserted, and the repetition text is attached to it.
                int lastIdRow = customExerciseService.getCustomMaximId();
                customExerciseService.saveExerciseRepetition(getContext(), idWorkout, lastIdRow, repetitionEdit.getText().toString());
                getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                customExerciseService.updateExerciseCustom(id, name_exer_txt_view.getText().toString(), descr_exer_txt_view.getText().toString(), idCat);
                // Stored photos are rewritten only when the adapter list is non-empty and differs
                // as a multiset from the snapshot. An emptied list therefore leaves the stored
                // photos as they were.
                if (adapter.getListFoto().size() > 0) {
                    if (!listsAreEquivelent(adapter.getListFoto(), listPhotoInitial)) {
                        customExerciseService.cleanPhotoExercise(id);
                        customExerciseService.insertCustomPhotos(adapter.getListFoto(), id);
                    }
                }
                customExerciseService.updateExerciseRepetition(getContext(), idWorkout, idRowWorkout, repetitionEdit.getText().toString());
                getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            Intent returnIntent = new Intent();
            // The caller must have set a target fragment; it receives RESULT_OK with an empty
            // intent so it can refresh.
            getTargetFragment().onActivityResult(getTargetRequestCode(), android.app.Activity.RESULT_OK, returnIntent);
            dialog.dismiss();

        });

        name_exer_txt_view = view.findViewById(R.id.name_exer_txt_view);
        descr_exer_txt_view = view.findViewById(R.id.descr_exer_txt_view);
        name_exer_txt_view.setTypeface(typeface);
        descr_exer_txt_view.setTypeface(typeface);
        clearText = view.findViewById(R.id.clear_text);
        clearText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                name_exer_txt_view.setText("");
            }
        });

        // Shows the clear button only while the field has text; the same pattern is repeated for
        // the description and repetition fields.
        name_exer_txt_view.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (name_exer_txt_view.getText().toString().length() > 0) {
                    clearText.setVisibility(View.VISIBLE);
                } else {
                    clearText.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        clearTextDescritpion = view.findViewById(R.id.clear_text_description);
        clearTextDescritpion.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                descr_exer_txt_view.setText("");
            }
        });

        descr_exer_txt_view.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (descr_exer_txt_view.getText().toString().length() > 0) {
                    clearTextDescritpion.setVisibility(View.VISIBLE);
                } else {
                    clearTextDescritpion.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Labels are built in listCategory order so a spinner position and a list position always
        // name the same category.
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < listCategory.size(); i++) {
            data.add(Localizable.getLocale(context, CATEGORY + listCategory.get(i).getCategoryId()));
        }

        repetitionEdit = view.findViewById(R.id.repetitionEdit);
        clearTextRepetition = view.findViewById(R.id.clear_text_repet);
        clearTextRepetition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                repetitionEdit.setText("");
            }
        });

        repetitionEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (repetitionEdit.getText().toString().length() > 0) {
                    clearTextRepetition.setVisibility(View.VISIBLE);
                } else {
                    clearTextRepetition.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        spinner = (MaterialSpinner) view.findViewById(R.id.spinner);
        spinner.setItems(data);
        // Selecting a category only shows a snackbar; the choice is read from the spinner at save
        // time.
        spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view1, position, id, item) -> Snackbar.make(view1, "Clicked " + item, Snackbar.LENGTH_LONG).show());
        spinner.setTypeface(typeface);

        // "New" mode uses the default name from resources and an empty description, reserves id as
        // the current maximum plus one, and selects the first category.
        if (mode.equals("new")) {
            ex_name = getActivity().getResources().getString(R.string.ex_na);
            de_name = "";
            int lastId = customExerciseService.getExerciseMaximId();
            id = lastId + 1;
            spinner.setSelectedIndex(0);
        } else {
            //get exercise
            itemExercise = customExerciseService.getExerciseDataCustom(getActivity(), id, idWorkout, String.valueOf(idRowWorkout)).get(0);
            ex_name = itemExercise.nume_exer;
            de_name = itemExercise.text_exer;
            // A null repetition is shown as an empty field.
            repetitionEdit.setText(itemExercise.repetition != null ? itemExercise.repetition : "");

            //get photos
            listPhoto = customExerciseService.getPhotoExericeCustom(id);
            // The snapshot is kept in its own list, so photos added later through the adapter
            // don't change what save compares against.
            listPhotoInitial.addAll(listPhoto);

            int selectedIndex = 0;
            // If no category matches, index 0 stays selected; if several match, the last one wins.
            for (int i = 0; i < listCategory.size(); i++) {
                if (listCategory.get(i).getCategoryId() == itemExercise.id_type) {
                    selectedIndex = i;
                }
            }
            spinner.setSelectedIndex(selectedIndex);
        }

        // The adapter must exist before any picker result arrives, since takeGallery and takePhoto
        // add their file names to it.
        adapter = new PhotoHomeRecyclerModify(getContext(), listPhoto);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(HorizontalLayout);
        recyclerView.setAdapter(adapter);

        // Sets the repetition clear button for the case where no text change has fired, such as
        // "new" mode with an empty field.
        if (repetitionEdit.getText().toString().length() > 0) {
            clearTextRepetition.setVisibility(View.VISIBLE);
        } else {
            clearTextRepetition.setVisibility(View.INVISIBLE);
        }

        topNameExercise.setTypeface(typeface);
        topNameExercise.setText(ex_name.toUpperCase());
        // Setting these texts fires the watchers above, which set the visibility of the name and
        // description clear buttons.
        name_exer_txt_view.setText(ex_name);
        descr_exer_txt_view.setText(de_name);

        footer_txt = view.findViewById(R.id.footer_txt);
        footer_txt_1 = view.findViewById(R.id.footer_txt_1);
        footer_txt.setTypeface(typeface);
        footer_txt_1.setTypeface(typeface);
        footer_txt.setText(TranslatorService.getValue("images"));
        footer_txt_1.setText(getResources().getString(R.string.photo));

        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
        title1.setTypeface(typeface);
        title2.setTypeface(typeface);
        title1.setText(TranslatorService.getValue("exercise_name"));
        title2.setText(TranslatorService.getValue("description"));
        // Places the cursor after the prefilled name.
        name_exer_txt_view.setSelection(name_exer_txt_view.getText().length());

        bg_repet = view.findViewById(R.id.bg_repet);
        muscle = view.findViewById(R.id.muscle);
        muscle.setText(TranslatorService.getValue("muscle_category"));
        title_repetition = view.findViewById(R.id.title_repetition);
        title_repetition.setText(TranslatorService.getValue("repetitions"));
        title_repetition.setTypeface(typeface);
        muscle.setTypeface(typeface);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the dialog is not cancelable, back presses arrive here; returning true consumes
        // the key after finishOrCancel has dismissed the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                finishOrCancel();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is stretched to full screen in onStart, once it exists and has its
            // content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    // region Camera/Gallery Launcher
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher;
    /**
     * Content or file Uri handed to the camera; rotateImageIfRequired uses it to pick how
     * orientation is read.
     */
    Uri imageToUploadUri;
    private File cameraFile;

    /**
     * Decodes the picked image at full size, re-encodes it as JPEG at quality 100 and writes it to
     * a new file in paths. The adapter then gets the file name without its extension. If the
     * stream can't be opened, nothing is added.
     */
    final void takeGallery(Intent result) {

        GetVideoDownloads.checkFolder(getActivity());

        Uri selectedImage = result.getData();
        InputStream imageStream = null;
        try {
            imageStream = getActivity().getContentResolver().openInputStream(selectedImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        Log.e("onac", " image==>" + bitmap);
        File directory = new File(paths);
        // mkdir creates only the last directory level, so the parent path must already exist.
        if (!directory.exists()) {
            System.out.println("sa creat directory ca nu era");
            directory.mkdir();
        }

        // A random UUID gives each saved photo a distinct name; the ".jpg" suffix is added only to
        // the file, not to the name passed to the adapter.
        String photoname = "my_" + UUID.randomUUID().toString();
        String photoFile = photoname + ".jpg";
        File destination = new File(paths + "/" + photoFile);

        try {
            destination.createNewFile();
            FileOutputStream fop = new FileOutputStream(destination);
            fop.write(bytes.toByteArray());
            fop.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        adapter.addFoto(photoname);

    }

    /**
     * Reads the capture from cameraFile through getBitmap, which bounds it to about 1.2 million
     * pixels. It then rotates it by its recorded orientation, writes it as a new JPEG in paths and
     * empties the temporary folder.
     */
    final void takePhoto() {

        GetVideoDownloads.checkFolder(getActivity());

        Bitmap bitmap = getBitmap(cameraFile.getAbsolutePath());
        try {
            // If the orientation can't be read, the unrotated bitmap is kept.
            bitmap = rotateImageIfRequired(bitmap, getContext(), imageToUploadUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // to store images
        File directory = new File(paths);
        if (!directory.exists()) {
            System.out.println("sa creat directory ca nu era");
            directory.mkdir();
        }

        String photoname = "my_" + UUID.randomUUID().toString();
        System.out.println("id last is " + id);
        System.out.println("name is" + photoname);

        String photoFile = photoname + ".jpg";
        File destination = new File(paths + "/" + photoFile);

        try {
            destination.createNewFile();
            FileOutputStream fop = new FileOutputStream(destination);
            fop.write(bytes.toByteArray());
            fop.close();
            // The temporary files are cleared only after the copy was written; a failed write
            // leaves them in place.
            deleteDirectory(tmpFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        adapter.addFoto(photoname);
    }

    /**
     * Deletes only the direct children of the folder, not the folder itself; a path that is not a
     * directory is ignored.
     */
    public void deleteDirectory(String directoryName) {
        File fl = new File(directoryName);
        if (fl.isDirectory()) {
            String[] children = fl.list();
            for (int i = 0; i < children.length; i++) {
               (new File(fl, children[i])).delete();
            }
        }
    }


    // endregion

    final File createImageFile() throws IOException {
        // File.createTempFile adds its own random part after the timestamp prefix, so two shots
        // within the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName /* prefix */, ".jpg" /* suffix */,
                storageDir /* directory */
        );

        return image;
    }

    /**
     * Decodes the file in two passes so a large photo never has to be decoded at full size. The
     * first pass reads only its dimensions; the second decodes with a sample size and then scales
     * to about 1.2 million pixels. On an IOException it returns null.
     */
    private Bitmap getBitmap(String path) {

        Uri uri = Uri.fromFile(new File(path));
        InputStream in = null;
        try {
            final int IMAGE_MAX_SIZE = 1200000; // 1.2MP
            in = getActivity().getContentResolver().openInputStream(uri);

            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            // The bounds-only decode consumes the stream, so it is closed and reopened for the
            // real decode.
            in.close();

            int scale = 1;
            // Finds the smallest integer scale whose divided pixel count fits the limit. For a
            // 4000x3000 image (12M) the loop passes 1, 2 and 3 (1.33M) and stops at 4 (0.75M).
            while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) > IMAGE_MAX_SIZE) {
                scale++;
            }

            Bitmap b = null;
            in = getActivity().getContentResolver().openInputStream(uri);
            if (scale > 1) {
                // Steps back one so the decoded image stays above the target. In the example scale
                // 4 becomes 3, which BitmapFactory rounds down to a power of two, 2, giving
                // 2000x1500.
                scale--;
                // scale to max possible inSampleSize that still yields an
                // image
                // larger than target
                o = new BitmapFactory.Options();
                o.inSampleSize = scale;
                b = BitmapFactory.decodeStream(in, null, o);

                // resize to desired dimensions
                int height = b.getHeight();
                int width = b.getWidth();

                // Keeps the aspect ratio while aiming at IMAGE_MAX_SIZE pixels. For 2000x1500, y =
                // sqrt(1200000 / 1.333) ≈ 948.7 and x ≈ 1264.9, so the bitmap becomes 1264x948.
                double y = Math.sqrt(IMAGE_MAX_SIZE / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) x, (int) y, true);
                b.recycle();
                b = scaledBitmap;

                System.gc();
            } else {
                // Images already within the limit are decoded whole without resizing.
                b = BitmapFactory.decodeStream(in);
            }
            in.close();

            return b;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Hides the soft keyboard attached to the window that holds the given view.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * In "new" mode, leftover photos are handed to adapter.removeUnusedFoto. In edit mode a
     * changed, non-empty photo list is written to the database even though the user cancelled.
     * Both paths then pop the back stack and dismiss.
     */
    public void finishOrCancel(){

        if (adapter.getListFoto().size() > 0) {
            if(mode.equals("new")){
                adapter.removeUnusedFoto();
            } else {
                if (adapter.getListFoto().size() > 0) {
                    if (!listsAreEquivelent(adapter.getListFoto(), listPhotoInitial)) {
                        customExerciseService.cleanPhotoExercise(id);
                        customExerciseService.insertCustomPhotos(adapter.getListFoto(), id);
                    }
                }
            }
        }

        getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        dialog.dismiss();

    }

    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Compares two lists as multisets, ignoring order, using element equals and hashCode. Counts
     * from list1 are decremented by list2 and must all end at zero. For [a, a, b] against [a, b,
     * b] the counts end as a = 1 and b = -1, giving false. Two null lists count as equal.
     */
    private boolean listsAreEquivelent(List<? extends Object> list1, List<? extends Object> list2) {
        if (list1 == null)
            return list2 == null;
        if (list2 == null)
            return false;

        Map<Object, Integer> map = new HashMap<Object, Integer>();
        for (Object element : list1) {
            Integer count = map.get(element);
            map.put(element, count != null ? count + 1 : 1);
        }
        for (Object element : list2) {
            Integer count = map.get(element);
            if (count == null)
                return false;
            map.put(element, count - 1);
        }
        for (Integer value : map.values()) {
            if (value != 0)
                return false;
        }
        return true;
    }

    /**
     * The new bitmap is sized to the rotated bounds, so 90 and 270 degrees swap width and height.
     */
    private Bitmap rotateImage(Bitmap source, int angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Content Uris, such as the FileProvider Uri used from Lollipop on, read the orientation
     * column through the content resolver and use its value directly as degrees, returning the
     * image unchanged if no row comes back. File Uris read the EXIF orientation tag instead. Only
     * the 90, 180 and 270 tags rotate; every other value returns the input bitmap.
     */
    public Bitmap rotateImageIfRequired(Bitmap img, Context context, Uri selectedImage) throws IOException
    {

        if (selectedImage.getScheme().equals("content")) {
            String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
            Cursor c = context.getContentResolver().query(selectedImage, projection, null, null, null);
            if (c.moveToFirst()) {
                final int rotation = c.getInt(0);
                c.close();
                return rotateImage(img, rotation);
            }
            c.close();
            return img;
        } else {
            ExifInterface ei = new ExifInterface(selectedImage.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(img, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(img, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(img, 270);
                default:
                    return img;
            }
        }
    }
}
