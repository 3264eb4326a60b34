/*
 * Shows a full-screen dialog that cannot be cancelled, for creating or editing a custom exercise:
 * its name, description, category and a horizontal strip of photos taken with the camera or picked
 * from the gallery. The arguments from newInstance choose the mode ("new", or any other value for
 * editing), the exercise id and the category to preselect. onViewCreated loads the stored data in
 * edit mode and wires up the buttons. Picked or captured images are resized or re-encoded, camera
 * shots are turned upright, each is written as a JPEG into an app folder, and its base name is
 * passed to the photo adapter. Save writes the exercise and its photo list through the save
 * services and reports RESULT_OK to the target fragment, while cancel and back go through
 * finishOrCancel, which settles the photos before popping the back stack.
 */
package com.ralvodor.gofitness.fragments.exercise.customexercise;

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
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.category.service.CategoryDataRetrieve;
import com.ralvodor.gofitness.fragments.exercise.customexercise.adapter.FotoContainerRecyclerModify;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.exercise.service.SaveCustomExercise;
import com.ralvodor.gofitness.fragments.exercise.service.SaveCustomPhotoExercise;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.BetterActivityResult;
import com.ralvodor.gofitness.util.VibrateHepatic;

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

public class Fragment3_Individual_Workout_CustomExercise extends DialogFragment  {
    /**
     * Registered in onAttach. The gallery and camera handlers launch their intents through it and
     * receive each result in a callback instead of onActivityResult.
     */
    BetterActivityResult<Intent, ActivityResult> activityLauncher;

    private static final int SELECT_PHOTO = 1;
    private static final String ANDROID_DATA = "/Android/data/";
    /**
     * onCreate joins this with the external storage root, ANDROID_DATA and the package name to
     * form tmpFolder, the folder whose files takePhoto deletes after saving a camera shot.
     */
    private static final String TMP_FILES_IMAGE_FOLDER = "/files/Pictures/";
    Uri imageToUploadUri;
    private ImageButton galery,make_photo,cancel,save,clearText,clearTextDescritpion, clearTextRepetition;
    private Typeface typeface;
    private Dialog dialog;
    private EditText name_exer_txt_view,descr_exer_txt_view;
    private String ex_name,de_name;
    private RelativeLayout galery_l,make_photo_l,repsShadow;
    private LinearLayout photo,bg_repet;
    private IndividualWorkout func_workout;
    private CategoryExercise exercise;
    private ArrayList<CategoryExercise> arrayList_exercise;
    private TextView footer_txt,footer_txt_1,muscle;
    private FotoContainerRecyclerModify adapter;
    private TextView title1,title2,topNameExercise,title_repetition;
    private RecyclerView recyclerView;
    /**
     * In edit mode this is the exercise id passed to newInstance; in new mode onViewCreated
     * replaces it with the highest stored id plus one. finishOrCancel uses it to replace the
     * stored photos.
     */
    private int id;
    private int idCat;
    private MaterialSpinner spinner;
    private ArrayList<CategoryData> listCategory;
    /**
     * "new" selects creation, and every mode check in this class treats any other value as editing
     * an existing exercise.
     */
    private String mode;
    /**
     * listPhoto is the list handed to the photo adapter. listPhotoInitial is a separate list
     * holding the photos loaded in edit mode, kept as the baseline that save and finishOrCancel
     * compare against.
     */
    private ArrayList<PhotoDataCustom> listPhoto,listPhotoInitial;

    private ExerciseData itemExercise;
    private RetrieveCustomExercise retrieveCustomExercise ;
    private RetrieveCustomPhoto retrieveCustomPhoto;
    private SaveCustomPhotoExercise saveCustomPhotoExercise;
    private SaveCustomExercise saveCustomExercise;
    /**
     * paths is the folder where saved photos are written as my_<uuid>.jpg; tmpFolder is the
     * camera's temporary folder (see TMP_FILES_IMAGE_FOLDER).
     */
    private String paths,tmpFolder;
    private EditText repetitionEdit;


    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures folder for the camera
     * to write into. createTempFile adds random characters after the timestamp prefix, so two
     * shots in the same second still get distinct files.
     */
    final File createImageFile() throws IOException {
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String imageFileName = "JPEG_" + timeStamp + "_";
        final File storageDirectory = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDirectory);
    }


    /**
     * Decodes the image at path, scaled down to at most about 1.2 megapixels with its aspect ratio
     * kept. Returns null if the file cannot be opened or read.
     */
    private Bitmap getBitmap(String path) {

        Uri uri = Uri.fromFile(new File(path));
        InputStream in = null;
        try {
            final int IMAGE_MAX_SIZE = 1200000; // 1.2MP
            in = getActivity().getContentResolver().openInputStream(uri);

            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. It
            // consumes the stream, which is why the stream is closed here and opened again below.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();


            // Finds the first integer scale whose squared reduction brings the pixel count to 1.2M
            // or less. For a 4000x3000 image (12M pixels), scale 2 gives 3M, scale 3 gives about
            // 1.33M and scale 4 gives 0.75M, so the loop ends at 4. Math.pow returns a double, so
            // the division is done in floating point.
            int scale = 1;
            while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) >
                    IMAGE_MAX_SIZE) {
                scale++;
            }

            Bitmap b = null;
            in = getActivity().getContentResolver().openInputStream(uri);
            // Scale 1 means the image already fits and is decoded as it is. Otherwise the scale is
            // stepped back by one (4 becomes 3 in the example) so the sampled bitmap stays larger
            // than the target, and the exact size is reached by the rescale below. The decoder may
            // round inSampleSize down to a power of two.
            if (scale > 1) {
                scale--;
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                b = BitmapFactory.decodeStream(in, null, o2);

                int height = b.getHeight();
                int width = b.getWidth();

                // Solves width*height = IMAGE_MAX_SIZE at the same width/height ratio, with y as
                // the new height and x as the new width. A 4:3 bitmap gives y = sqrt(1200000 /
                // 1.333) ≈ 948.7 and x ≈ 1264.9, so about 1264x948 after truncation.
                double y = Math.sqrt(IMAGE_MAX_SIZE
                        / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) x,
                        (int) y, true);
                // The sampled bitmap is not needed once the scaled copy exists, and recycling it
                // frees its pixel memory early.
                b.recycle();
                b = scaledBitmap;

                System.gc();
            } else {
                b = BitmapFactory.decodeStream(in);
            }
            in.close();


            return b;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Hides the soft keyboard attached to the window of view. onViewCreated calls it first.
     */
    public static void hide_keyboard_from(Context context, View view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True only when primary external storage is mounted read-write; a read-only mount gives
     * false.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Compares two lists as multisets: the same elements with the same counts, order ignored,
     * using the elements' equals and hashCode. Two nulls are equal; a null and a non-null list are
     * not. Example: [a, a, b] against [b, a, a] counts a=2 and b=1, then decrements both to zero
     * and gives true; [a, b] against [a, a] leaves a=-1 and b=1 and gives false.
     */
    private boolean listsAreEquivelent(List<? extends Object> list1, List<? extends Object> list2) {
        if (list1 == null) {
            return list2 == null;
        }
        if (list2 == null) {
            return false;
        }
        Map<Object, Integer> countMap = new HashMap<Object, Integer>();
        for (Object item : list1) {
            Integer count = countMap.get(item);
            if (count == null) {
                countMap.put(item, 1);
            } else {
                countMap.put(item, count + 1);
            }
        }
        for (Object item : list2) {
            Integer count = countMap.get(item);
            // An element of list2 that is absent from list1 ends the check at once.
            if (count == null) {
                return false;
            } else {
                countMap.put(item, count - 1);
            }
        }
        // Any non-zero count means one list had more copies of some element, which also covers
        // lists of different length.
        for (Integer count : countMap.values()) {
            if (count != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the dialog with its arguments, which onCreate reads back, so the fragment must be
     * created through this method. In new mode id_exer is overwritten later, while id_cat still
     * picks the preselected category.
     */
    public static Fragment3_Individual_Workout_CustomExercise newInstance(String mode,int id_exer,int id_cat) {
        Fragment3_Individual_Workout_CustomExercise f = new Fragment3_Individual_Workout_CustomExercise();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("id_exer", id_exer);
        args.putInt("id_cat", id_cat);
        f.setArguments(args);
        return f;
    }

    /**
     * Returns a new bitmap rotated clockwise by angle degrees, with filtering; the source bitmap
     * is left as it is.
     */
    private Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Handles a gallery pick: decodes the chosen image at full size, re-encodes it as JPEG at
     * quality 100, stores it in paths as my_<uuid>.jpg and adds the base name, without extension,
     * to the adapter. It returns without adding anything if the URI cannot be opened or its data
     * does not decode as a bitmap.
     */
    final void takeGallery(Intent data) {
        GetVideoDownloads.checkFolder(getActivity());
        Uri uri = data.getData();
        InputStream inputStream = null;
        try {
            inputStream = getActivity().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        if (inputStream == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        Log.e("onac", " image==>" + bitmap);

        File imagesFolder = new File(paths);
        if (!imagesFolder.exists()) {
            System.out.println("sa creat directory ca nu era");
            imagesFolder.mkdir();
        }
        // A random UUID keeps names unique, so repeated picks never overwrite one another. The
        // adapter receives the name without the .jpg suffix.
        String name = "my_" + UUID.randomUUID().toString();
        String sdImageMainDirectory = paths + "/" + name + ".jpg";
        File imageFile = new File(sdImageMainDirectory);

        try {
            imageFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            fileOutputStream.write(bytes.toByteArray());
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // adauga imaginea in lista fotografiilor

        adapter.addFoto(name);
    }

    /**
     * Handles a finished camera capture: reads the temporary file the camera wrote, shrinks it
     * with getBitmap, turns it upright from its orientation data, then stores it as takeGallery
     * does. The temporary files are cleared only after the new JPEG has been written; an
     * IOException while writing leaves them in place.
     */
    final void takePhoto() {
        GetVideoDownloads.checkFolder(getActivity());

        // imageToUploadUri must have been set by the camera click handler before this runs.
        Bitmap bitmap = getBitmap(imageToUploadUri.getPath());
        try {
            bitmap = rotateImageIfRequired(bitmap, getContext(), imageToUploadUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File imagesFolder = new File(paths);
        if (!imagesFolder.exists()) {
            System.out.println("sa creat directory ca nu era");
            imagesFolder.mkdir();
        }
        String name = "my_" + UUID.randomUUID().toString();
        System.out.println("id last is " + id);
        System.out.println("name is" + name);

        String sdImageMainDirectory = paths + "/" + name + ".jpg";
        File imageFile = new File(sdImageMainDirectory);

        try {
            imageFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            fileOutputStream.write(bytes.toByteArray());
            fileOutputStream.close();
            deleteDirectory(tmpFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // adauga imaginea in lista fotografiilor


        adapter.addFoto(name);
    }

    /**
     * Deletes the plain files directly inside path. Subfolders are not emptied and the folder
     * itself stays; nothing happens if path is not a directory.
     */
    public void deleteDirectory(String path) {
        File file = (new File(path));
        if (file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                new File(file, list[i]).delete();
            }
        }
    }

    /**
     * Closes the dialog without saving the exercise fields, but settles the photos first. With no
     * photos in the adapter, nothing is stored or removed. In new mode the adapter drops photos it
     * considers unused. In edit mode, when the current list differs from the initial one as a
     * multiset, the stored photos of id are cleared and the current list is inserted. Then the
     * back stack entry is popped and the dialog dismissed.
     */
    public void finishOrCancel() {

        if (adapter.getListFoto().size() > 0) {
            if (mode.equals("new")) {
                adapter.removeUnusedFoto();
            } else {
                if (adapter.getListFoto().size() > 0) {
                    if (!listsAreEquivelent(adapter.getListFoto(), listPhotoInitial)) {
                        retrieveCustomPhoto.cleanPhotoExercise(id);
                        saveCustomPhotoExercise.insertCustomPhotos(adapter.getListFoto(), id);
                    }
                }
            }
        }
        // POP_BACK_STACK_INCLUSIVE removes the named entry itself as well as the entries above it.
        getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        dialog.dismiss();
    }


    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

        // Registering here means the launcher exists before any click handler set up in
        // onViewCreated can use it.
        this.activityLauncher = BetterActivityResult.registerActivityForResult(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the arguments from newInstance; a fragment built another way has no defaults to
        // fall back on.
        Bundle args = getArguments();
        mode = args.getString("mode");
        id = args.getInt("id_exer");
        idCat = args.getInt("id_cat");

        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        retrieveCustomExercise = new RetrieveCustomExercise(getContext());
        retrieveCustomPhoto = new RetrieveCustomPhoto(getContext());
        saveCustomPhotoExercise = new SaveCustomPhotoExercise(getContext());
        saveCustomExercise = new SaveCustomExercise(getContext());

        // Both folders lie under external storage at Android/data/<package>. paths holds the saved
        // photos, and tmpFolder matches the getExternalFilesDir Pictures folder that
        // createImageFile normally returns.
        paths = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + "/FemaleFastFitness/images";
        tmpFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + TMP_FILES_IMAGE_FOLDER;
        func_workout = new IndividualWorkout();
        arrayList_exercise = new ArrayList<CategoryExercise>();
        exercise = new CategoryExercise();
        arrayList_exercise = exercise.getAllExercices_types(getActivity());
        // Adds an extra "ALL" entry after the types loaded from storage.
        arrayList_exercise.add(new CategoryExercise("ALL", "cat/cat8_v4_3.png", "88"));
        listPhoto = new ArrayList<PhotoDataCustom>();
        listPhotoInitial = new ArrayList<PhotoDataCustom>();
        listCategory = new ArrayList<CategoryData>();
        // The spinner labels, the preselected index and the saved category all index into this
        // list, so its order must stay fixed while the dialog is open.
        listCategory = new CategoryDataRetrieve(getContext()).giveAllCategory();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because finishOrCancel, the key listener and the button handlers dismiss
        // it.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // requestFeature must run before content is set on the window, which happens later, so it
        // is called here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With outside touches and cancel both disabled, the back key no longer closes the dialog
        // by itself; onResume routes it to finishOrCancel instead.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the dialog opens and resizes the layout when the keyboard
        // appears, so the fields stay in view.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View v = inflater.inflate(R.layout.fragment_custom_exercise_create, container, false);
        return v;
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
        // Replaces the key listener on each resume. Returning true consumes the back key so the
        // default handling does not run; other keys pass through.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK ) {

                finishOrCancel();
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Dialog windows wrap their content by default, and MATCH_PARENT in both directions
            // makes this one fill the screen.
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            //make the background transparent
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getContext() != null) {
            hide_keyboard_from(getContext(), view);
        }

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        topNameExercise = view.findViewById(R.id.topNameExercise);
        cancel = view.findViewById(R.id.cancel_custom_exercise);
        // Takes the same path as the back key: finishOrCancel settles the photos, pops the back
        // stack and dismisses.
        cancel.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);

            finishOrCancel();
            getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            dialog.dismiss();
        });
        galery_l = view.findViewById(R.id.galery_l);
        galery_l.setOnClickListener(view12 -> {
            VibrateHepatic.setHaptic(view12);

            String[] permissions = null;
            // Android 13 and later use the media images permission for reading pictures; older
            // versions ask for camera and storage access.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                };
            } else {
                permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
            }
            // The pick intent is launched only from onGranted. If permission is denied, nothing
            // happens, since no other callback is overridden.
            Permissions.check(getActivity(), permissions, null, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    activityLauncher.launch(pickIntent, result -> {
                        // Gallery results need the returned data, because the picked image's URI
                        // is in it.
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
                            takeGallery(result.getData());
                    });
                }


            });
        });

        make_photo_l = view.findViewById(R.id.make_photo_l);
        make_photo_l.setOnClickListener(view13 -> {
            VibrateHepatic.setHaptic(view13);

            String[] permissions = null;
            // Greater than S means Android 13 or later, where only the camera permission is
            // requested; older versions also ask to write storage.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                permissions = new String[]{
                        Manifest.permission.CAMERA
                };
            } else {
                permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };
            }
            Permissions.check(getActivity(), permissions, null, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    try {
                        // the camera writes the picture into a temporary file that takePhoto() reads
                        File photoFile = createImageFile();
                        imageToUploadUri = Uri.fromFile(photoFile);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // the camera app gets the file through the FileProvider, as a plain file URI may not leave the app
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                                getActivity().getPackageName() + ".provider", photoFile));
                        activityLauncher.launch(cameraIntent, result -> {
                            // Only the result code is checked. The camera writes into the file
                            // given as EXTRA_OUTPUT, so the image is read from imageToUploadUri
                            // rather than from returned data.
                            if (result.getResultCode() == Activity.RESULT_OK)
                                takePhoto();
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            });
        });
        save = view.findViewById(R.id.save);

        save.setOnClickListener(view14 -> {
            VibrateHepatic.setHaptic(view14);

            // The spinner items were filled from listCategory in the same order, so the selected
            // index maps directly to a category id.
            int category = listCategory.get(spinner.getSelectedIndex()).getIdCategory();
            if (mode.equals("new")) {
                int maxEx = retrieveCustomExercise.getExerciseMaximId();
                saveCustomExercise.newExerciseCustom(maxEx, name_exer_txt_view.getText().toString(), descr_exer_txt_view.getText().toString(), category);
                // The photos go to maxEx + 1, the same id onViewCreated computed for a new
                // exercise, provided no exercise was added in between.
                saveCustomPhotoExercise.insertCustomPhotos(adapter.getListFoto(), maxEx + 1);
            } else {
                saveCustomExercise.updateExerciseCustom(id, name_exer_txt_view.getText().toString(), descr_exer_txt_view.getText().toString(), category);
                // In edit mode the stored photos are replaced only when the adapter holds at least
                // one photo and its list differs from the initial one, the same rule
                // finishOrCancel applies.
                if (adapter.getListFoto().size() > 0) {

                    if (!listsAreEquivelent(adapter.getListFoto(), listPhotoInitial)) {
                        retrieveCustomPhoto.cleanPhotoExercise(id);
                        saveCustomPhotoExercise.insertCustomPhotos(adapter.getListFoto(), id);
                    }
                }
            }


            getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Intent intent = new Intent();
            // Reports success straight to the target fragment with an empty intent, so the caller
            // must have set a target fragment.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            dialog.dismiss();

        });
        photo = view.findViewById(R.id.photo_container);
        name_exer_txt_view = view.findViewById(R.id.name_exer_txt_view);

        descr_exer_txt_view = view.findViewById(R.id.descr_exer_txt_view);
        name_exer_txt_view.setTypeface(typeface);
        descr_exer_txt_view.setTypeface(typeface);
        clearText = view.findViewById(R.id.clear_text_name);
        clearText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);

                name_exer_txt_view.setText("");
            }
        });
        name_exer_txt_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button is visible only while the name has text. The description and
                // repetition fields follow the same pattern.
                if (name_exer_txt_view.getText().toString().length() > 0) {
                    clearText.setVisibility(View.VISIBLE);
                } else {
                    clearText.setVisibility(View.INVISIBLE);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearTextDescritpion = view.findViewById(R.id.clear_text_description);
        clearTextDescritpion.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);

                descr_exer_txt_view.setText("");
            }
        });
        descr_exer_txt_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (descr_exer_txt_view.getText().toString().length() > 0) {
                    clearTextDescritpion.setVisibility(View.VISIBLE);
                } else {
                    clearTextDescritpion.setVisibility(View.INVISIBLE);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        List<String> dataset = new ArrayList<>();

        // Builds the spinner labels in listCategory order, which the save handler relies on when
        // mapping the selected index back to a category.
        for (int i = 0; i < listCategory.size(); i++) {
            dataset.add(listCategory.get(i).getName());
        }

        repetitionEdit = view.findViewById(R.id.et_number_reps);
        clearTextRepetition = view.findViewById(R.id.clear_text_repetition);
        clearTextRepetition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);

                repetitionEdit.setText("");
            }
        });

        repetitionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (repetitionEdit.getText().toString().length() > 0) {
                    clearTextRepetition.setVisibility(View.VISIBLE);
                } else {
                    clearTextRepetition.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spinner = view.findViewById(R.id.spinner_category);


        spinner.setItems(dataset);
        // Selecting a category only shows a snackbar; the choice is read from the spinner when
        // saving.
        spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view1, position, id1, item) -> Snackbar.make(view1, "Clicked " + item, Snackbar.LENGTH_LONG).show());
        spinner.setTypeface(typeface);
        int pos = 0;
        if (mode.equals("new")) {
            ex_name = getActivity().getResources().getString(R.string.new_custom_exercise_name);
            de_name = "";
            // The id a new exercise will get, matching the maxEx + 1 used in the save handler.
            id = retrieveCustomExercise.getExerciseMaximId() + 1;
            // Picks the index of the category passed as id_cat; with no match, the first entry
            // stays selected. The loop does not stop early, so with duplicate ids the last match
            // wins.
            for (int i = 0; i < listCategory.size(); i++) {
                if (listCategory.get(i).getIdCategory() == idCat) {
                    pos = i;
                }
            }
            spinner.setSelectedIndex(pos);
        } else {
            itemExercise = retrieveCustomExercise.getExerciseDataCustom(id);
            ex_name = itemExercise.getName();
            de_name = itemExercise.getDescription();
            listPhoto = retrieveCustomPhoto.getPhotoExericeCustom(id);
            // Copies the loaded entries into a separate list, so changes the adapter makes to
            // listPhoto leave this baseline untouched for the later comparison.
            listPhotoInitial.addAll(listPhoto);
            // Edit mode also preselects the category from the id_cat argument, not from the stored
            // exercise's own category.
            for (int i = 0; i < listCategory.size(); i++) {
                if (listCategory.get(i).getIdCategory() == idCat) {
                    pos = i;
                }
            }

            spinner.setSelectedIndex(pos);
        }
        // The adapter works on listPhoto itself; photos added by takeGallery and takePhoto reach
        // it through addFoto.
        adapter = new FotoContainerRecyclerModify(getContext(), listPhoto);
        recyclerView = view.findViewById(R.id.recycler_view_photos);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        recyclerView.setAdapter(adapter);

        // This visibility is overridden below, where the repetitions field is disabled and its
        // clear button set to GONE.
        if (repetitionEdit.getText().toString().length() > 0) {
            clearTextRepetition.setVisibility(View.VISIBLE);
        } else {
            clearTextRepetition.setVisibility(View.INVISIBLE);
        }

        topNameExercise.setTypeface(typeface);
        topNameExercise.setText(ex_name.toUpperCase());
        name_exer_txt_view.setText(ex_name);
        descr_exer_txt_view.setText(de_name);
        footer_txt = view.findViewById(R.id.footer_txt);
        footer_txt.setTypeface(typeface);
        footer_txt_1 = view.findViewById(R.id.footer_txt_1);
        footer_txt_1.setTypeface(typeface);
        footer_txt.setText(TranslatorService.getValue("images"));
        footer_txt_1.setText(getResources().getString(R.string.custom_exercise_photos_hint));
        title1 = view.findViewById(R.id.title);
        title1.setTypeface(typeface);
        title2 = view.findViewById(R.id.title2);
        title2.setTypeface(typeface);
        title1.setText(TranslatorService.getValue("exercise_name"));
        title2.setText(TranslatorService.getValue("description"));
        // Puts the cursor after the prefilled name.
        name_exer_txt_view.setSelection(name_exer_txt_view.getText().length());

        // The repetitions field is shown but read-only here: its background is removed, its clear
        // button and shadow are hidden and editing is disabled.
        bg_repet = view.findViewById(R.id.bg_repet);
        bg_repet.setBackgroundResource(0);
        clearTextRepetition.setVisibility(View.GONE);
        repetitionEdit.setEnabled(false);
        repsShadow = view.findViewById(R.id.repsShadow);
        repsShadow.setVisibility(View.GONE);
        muscle = view.findViewById(R.id.muscle);
        muscle.setText(TranslatorService.getValue("muscle_category"));
        title_repetition = view.findViewById(R.id.title_repetition);
        title_repetition.setTextColor(getContext().getResources().getColor(R.color.repetition_title_text));
        title_repetition.setTypeface(typeface);
        muscle.setTypeface(typeface);

    }

    /**
     * Returns img turned upright. For content URIs, the MediaStore orientation column gives the
     * angle in degrees; for other URIs, the EXIF orientation tag of the file at the URI's path is
     * read. A content query with no row returns img unchanged.
     */
    public Bitmap rotateImageIfRequired(Bitmap img, Context context, Uri selectedImage) throws IOException {
        Bitmap rotatedImg = null;
        if (selectedImage.getScheme().equals("content")) {
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor c = context.getContentResolver().query(selectedImage, projection, null, null, null);
            if (c.moveToFirst()) {
                final int rotation = c.getInt(0);
                c.close();
                return rotateImage(img, rotation);
            }
            return img;
        } else {

            ExifInterface ei = new ExifInterface(selectedImage.getPath());

            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);


            // Only the three pure rotations are handled. Mirrored and transposed EXIF values, and
            // a missing tag, fall to the default case and leave the bitmap as it is.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedImg = rotateImage(img, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedImg = rotateImage(img, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedImg = rotateImage(img, 270);
                    break;

                default:
                    rotatedImg = img;
            }
            return rotatedImg;
        }
    }


}
