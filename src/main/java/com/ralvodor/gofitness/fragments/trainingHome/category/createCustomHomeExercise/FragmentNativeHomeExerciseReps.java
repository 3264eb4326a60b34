/*
 * Shows one custom home exercise in a full-screen, non-cancelable dialog where only the repetition
 * count can be edited. onCreate reads the arguments packed by newInstance and builds the database
 * services and category list. onViewCreated then fills the read-only name, description, category
 * spinner and photos, loading them from the database unless the mode is "new". Save dismisses the
 * dialog and runs UpdateRepsExercise off the main thread. That task either inserts or updates the
 * repetition, depending on existReps, and then reports RESULT_OK to the target fragment.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.createCustomHomeExercise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.database.service.CategoryService;
import com.ralvodor.gofitness.database.service.CustomExerciseService;
import com.ralvodor.gofitness.database.service.ExercisePhotosService;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class FragmentNativeHomeExerciseReps extends DialogFragment {

    private CategoryExercise exercise;
    private ArrayList<CategoryExercise> arrayList_exercise;
    private String tmpFolder;

    private IndividualWorkout func_workout;
    private Dialog dialog;
    private DisplayImageOptions options;
    private Typeface typeface;
    private Context context;

    private String mode, ex_name, de_name;
    private ArrayList<Category> listCategory;
    private CategoryService categoryService;
    private CustomExerciseService customExerciseService;
    private ExercisePhotosService exercisePhotosService;
    private int idWorkout, idRowWorkout;

    private static final String ANDROID_DATA = "/Android/data/";
    private static final String TMP_FILES_IMAGE_FOLDER = "/files/Pictures/";
    private static final String CATEGORY = "category_";

    private LinearLayout photo;
    private int id;

    private ArrayList<PhotoDataCustom> listPhoto;
    private ArrayList<PhotoDataCustom> listPhotoInitial;
    private TextView topNameExercise;
    private EditText name_exer_txt_view, descr_exer_txt_view;
    private int postionSelected;
    private MaterialSpinner spinner;
    private TextView footer_txt;
    private TextView footer_txt_1;
    private TextView title1;
    private TextView title2;
    private TextView title_repetition;
    private ExerciseDetails itemExercise;
    private final static String JPG = ".jpg";

    private String paths;

    private EditText repetitionEdit;
    private ImageButton clearTextRepetition;
    private TextView muscle;
    private ImageButton cancel, save, clearText, clearTextDescritpion;
    private LinearLayout bg_repet;
    private boolean existReps;

    /**
     * Hides the soft keyboard using the window token of the given view, with flag 0, so no extra
     * hide conditions apply.
     */
    public static void hide_keyboard_from(Context c, View v) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Keys put here must match the keys read in onCreate. idRow later becomes the id_exercise
     * passed to UpdateRepsExercise, and existReps decides whether the repetition is inserted or
     * updated.
     */
    public static FragmentNativeHomeExerciseReps newInstance(String mode, int id_exer, int day, int id_workout, int idRow, boolean existReps) {
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("id_exer", id_exer);
        args.putInt("day", day);
        args.putInt("id_workout", id_workout);
        args.putInt("idRow", idRow);
        args.putBoolean("existReps", existReps);
        FragmentNativeHomeExerciseReps fragment = new FragmentNativeHomeExerciseReps();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true only when the storage state is exactly MEDIA_MOUNTED, so a read-only mount
     * returns false.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the arguments set by newInstance and an attached activity, because both are
        // dereferenced without null checks.
        Bundle args = getArguments();
        context = getContext();
        mode = args.getString("mode");
        id = args.getInt("id_exer");
        idWorkout = args.getInt("id_workout");
        idRowWorkout = args.getInt("idRow");
        existReps = args.getBoolean("existReps");

        // The style must be set here, because onCreateDialog runs after onCreate and builds the
        // dialog with it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        paths = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName()
                + "/FemaleFastFitness" + "/images";

        tmpFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName()
                + TMP_FILES_IMAGE_FOLDER;

        func_workout = new IndividualWorkout();
        arrayList_exercise = new ArrayList<>();
        exercise = new CategoryExercise();
        // The list from getAllExercices_types gets one extra entry appended after the loaded
        // types.
        arrayList_exercise = exercise.getAllExercices_types(getActivity());
        CategoryExercise muscle_groups_all = new CategoryExercise("ALL", "cat/cat8_v4_3.png", "88");
        arrayList_exercise.add(muscle_groups_all);
        listPhoto = new ArrayList<>();
        listPhotoInitial = new ArrayList<>();
        // Images show a stub while loading, an empty icon for an empty URI and an error icon on
        // failure; they are cached in memory and on disk and rotated by their EXIF data.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        categoryService = new CategoryService(new DatabaseHelper(context));
        listPhoto = new ArrayList<>();
        listPhotoInitial = new ArrayList<>();
        // The order of listCategory defines the spinner indexes, and onViewCreated relies on that
        // same order to map a category id to postionSelected.
        listCategory = new ArrayList<>(categoryService.loadAll());
        customExerciseService = new CustomExerciseService(new DatabaseHelper(context));
        exercisePhotosService = new ExercisePhotosService(new DatabaseHelper(context));
    }

    /**
     * Adds one read-only photo row to the photo container, so photo must already be bound, which
     * onViewCreated does before calling this. The row id is the index and the remove button is
     * hidden. The URL is the base URL plus the path plus ".jpg", so a path "abc" loads base +
     * "abc.jpg".
     */
    private void createnewPhoto(String pathimage, int index) {
        System.out.println("pat " + pathimage);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.e("GDDDDDDF", "image===>" + pathimage);
        View addView = layoutInflater.inflate(R.layout.fragment_row_image_photo, null);
        addView.setId(index);
        ImageView changeImage = addView.findViewById(R.id.ivImage);
        Button removeBtn = addView.findViewById(R.id.remove);
        removeBtn.setId(index);
        removeBtn.setVisibility(View.INVISIBLE);
        photo.addView(addView);
        String com_logo_url = Constant.getBaseUrlRalvodorImage() + pathimage + JPG;
        ImageLoader.getInstance().displayImage(com_logo_url, changeImage, options, new AnimateFirstDisplayListener());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is kept in a field because the buttons and onResume use it later. The title
        // feature is requested before any content is set, and cancel by touch or by the system is
        // turned off.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keyboard starts hidden, and the window resizes when the keyboard appears so the
        // fields stay visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.custom_dialog, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener returns true only for BACK, which consumes that key so it cannot close the
        // dialog; other keys return false and pass on.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the window to fill the screen in both directions each time the fragment
            // starts, on top of the full-screen style.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) {
            hide_keyboard_from(getContext(), view);
        }
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        topNameExercise = view.findViewById(R.id.topNameExercise);

        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(view1 -> {
            // Pops the back stack entry with this name and everything above it (the inclusive
            // flag), then closes the dialog.
            getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            dialog.dismiss();
        });

        save = view.findViewById(R.id.save);
        save.setOnClickListener(view1 -> {
            hide_keyboard_from(getActivity(), view);
            dialog.dismiss();
            // The repetition text is read at click time, after the dialog has been dismissed;
            // idRowWorkout is passed as the exercise id.
            new UpdateRepsExercise(getContext(), idWorkout, idRowWorkout, repetitionEdit.getText().toString())
                    .execute();
        });

        photo = view.findViewById(R.id.photo);
        name_exer_txt_view = view.findViewById(R.id.nameExercise);
        descr_exer_txt_view = view.findViewById(R.id.desciptionExercise);
        name_exer_txt_view.setTypeface(typeface);
        descr_exer_txt_view.setTypeface(typeface);

        clearText = view.findViewById(R.id.clearText);

        // Name and description are display-only here; only the repetition field is editable.
        name_exer_txt_view.setEnabled(false);
        descr_exer_txt_view.setEnabled(false);

        clearTextDescritpion = view.findViewById(R.id.clearTextDescritpion);

        clearText.setVisibility(View.GONE);
        clearTextDescritpion.setVisibility(View.GONE);

        List<String> lists = new ArrayList<>();

        for (int j = 0; j < listCategory.size(); j++) {
            // Labels are looked up by key, so a category id of 3 uses the key "category_3".
            lists.add(Localizable.getLocale(context, CATEGORY + listCategory.get(j).getCategoryId()));
        }

        repetitionEdit = view.findViewById(R.id.edit_text_repet);
        clearTextRepetition = view.findViewById(R.id.clear_text_reps);
        clearTextRepetition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                repetitionEdit.setText("");
            }
        });

        // Shows the clear button only while the field has text; INVISIBLE keeps its layout space
        // so the row does not shift.
        repetitionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (repetitionEdit.getText().toString().length() > 0) {
                    clearTextRepetition.setVisibility(View.VISIBLE);
                } else {
                    clearTextRepetition.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        spinner = (MaterialSpinner) view.findViewById(R.id.spinner_category);
        spinner.setItems(lists);
        // Selecting an item shows a Snackbar with its label, but the spinner is disabled further
        // down, so the user cannot change it.
        spinner.setOnItemSelectedListener((view1, position, id, item) -> {
            Snackbar.make(spinner, "Clicked " + item, Snackbar.LENGTH_LONG).show();
        });

        spinner.setTypeface(typeface);

        // In "new" mode the title is the default add text, the description is empty and the id is
        // the current maximum plus one (max 41 gives 42). In the other mode getExerciseSimple must
        // return at least one item, because get(0) is read.
        if (mode.equals("new")) {
            ex_name = getActivity().getResources().getString(R.string.addExerciseText);
            de_name = "";
            id = customExerciseService.getExerciseMaximId() + 1;
        } else {
            itemExercise = customExerciseService.getExerciseSimple(getActivity(), id, idWorkout, String.valueOf(idRowWorkout)).get(0);
            ex_name = Localizable.getLocale(this.context, "exercise_" + id);
            // The regex matches a literal backslash followed by n and replaces it with the
            // platform line separator, so stored "a\n b" text shows on two lines.
            de_name = itemExercise.text_exer.replaceAll("\\\\n", System.getProperty("line.separator"));
            // A null repetition becomes an empty field instead of the text "null".
            repetitionEdit.setText(itemExercise.repetition != null ? itemExercise.repetition : "");

            listPhoto = exercisePhotosService.getPhotoExerciseSimple(id);
            for (int i = 0; i < listPhoto.size(); i++) {
                // Photo row ids start at 1, so the first photo gets id 1.
                createnewPhoto(listPhoto.get(i).getUrlImage(), i + 1);
            }

            // If several categories match, the last match wins; if none match, postionSelected
            // keeps its earlier value, which starts at 0.
            for (int i = 0; i < listCategory.size(); i++) {
                if (listCategory.get(i).getCategoryId() == itemExercise.id_type) {
                    postionSelected = i;
                }
            }
            spinner.setSelectedIndex(postionSelected);
        }

        // Disabled in both modes, so the category is always read-only in this dialog.
        spinner.setEnabled(false);

        // Sets the first visibility of the clear button for both modes, since in "new" mode no
        // text is set and the watcher never fires.
        if (repetitionEdit.getText().toString().length() > 0) {
            clearTextRepetition.setVisibility(View.VISIBLE);
        } else {
            clearTextRepetition.setVisibility(View.INVISIBLE);
        }
        topNameExercise.setTypeface(typeface);
        // toUpperCase uses the default locale of the device.
        topNameExercise.setText(ex_name.toUpperCase());
        name_exer_txt_view.setText(ex_name);
        descr_exer_txt_view.setText(de_name);

        footer_txt = view.findViewById(R.id.textAddImage);
        footer_txt_1 = view.findViewById(R.id.pin_files);

        footer_txt.setTypeface(typeface);
        footer_txt_1.setTypeface(typeface);

        footer_txt.setText(TranslatorService.getValue("images"));
        footer_txt_1.setText(getResources().getString(R.string.navigation_hint));

        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
        title1.setTypeface(typeface);
        title2.setTypeface(typeface);
        title1.setText(TranslatorService.getValue("exercise_name"));
        title2.setText(TranslatorService.getValue("description"));

        // Puts the cursor after the last character of the name.
        name_exer_txt_view.setSelection(name_exer_txt_view.getText().length());

        bg_repet = view.findViewById(R.id.bg_repet);
        muscle = view.findViewById(R.id.muscle);
        muscle.setText(TranslatorService.getValue("muscle_category"));
        title_repetition = view.findViewById(R.id.title_repetition);
        title_repetition.setText(TranslatorService.getValue("repetitions"));
        title_repetition.setTypeface(typeface);
        muscle.setTypeface(typeface);

    }

    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss stamp plus "_". createTempFile appends random
     * characters and ".jpg" and creates the file in the app's Pictures folder. If
     * getExternalFilesDir returns null, File.createTempFile falls back to the default temporary
     * directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * displayedImages is static and synchronized, so it is shared by every listener and every
     * instance of this dialog. A URI fades in over 500 ms only the first time it loads during the
     * process, and later loads of the same URI appear at once.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed or empty load gives a null bitmap, and that URI is not recorded, so a later
            // successful load still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * This is an inner class, so it reads existReps and customExerciseService from the enclosing
     * fragment, which must still hold them when the task runs.
     */
    public class UpdateRepsExercise extends AsyncTask<Void, Void, Void> {
        Context context;
        int id_workout, id_exercise;
        String repetition;

        public UpdateRepsExercise(Context context, int id_workout, int id_exercise, String repetition) {
            super();
            this.context = context;
            this.id_workout = id_workout;
            this.id_exercise = id_exercise;
            this.repetition = repetition;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // When no repetition was stored before (existReps false) a new row is saved; otherwise
            // the existing one is updated.
            if (!existReps) {
                customExerciseService.saveExerciseRepetition(context, id_workout, id_exercise, repetition);
            } else {
                customExerciseService.updateExerciseRepetition(context, id_workout, id_exercise, repetition);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the database write. It requires the caller to have set
            // a target fragment, which receives its request code, RESULT_OK and an empty intent.
            Intent intent = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
