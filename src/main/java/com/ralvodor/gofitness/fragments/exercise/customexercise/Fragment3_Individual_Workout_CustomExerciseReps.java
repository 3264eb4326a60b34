/*
 * Shows a full-screen dialog for creating or editing a custom exercise: its name, description,
 * muscle category, repetition count and a horizontal strip of photos. newInstance packs the mode
 * and ids into arguments, and onCreate reads them and builds the storage helpers and folder paths.
 * onViewCreated then wires the views and either prefills defaults (mode "new") or loads the stored
 * exercise, its photos and its repetition row (any other mode). Gallery and camera results are
 * written as JPEG files into the images folder, and each file's name is handed to the adapter.
 * Save persists everything and reports RESULT_OK to the target fragment, while cancel and back go
 * through finishOrCancel.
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
import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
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
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.BetterActivityResult;
import com.ralvodor.gofitness.util.TakeCameraUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Fragment3_Individual_Workout_CustomExerciseReps extends DialogFragment {
    /**
     * Photos loaded for an existing exercise, kept apart from the adapter's list so that save and
     * cancel can tell whether the set changed and rewrite photo rows only then.
     */
    private ArrayList<PhotoDataCustom> listPhotoInitial;
    private RelativeLayout repsShadow;
    private ImageButton save;
    private RelativeLayout make_photo_l;
    private TextView title1, title2, muscle, footer_txt_1, footer_txt, title_repetition;
    private ImageButton cancel;
    private RetrieveCustomExercise retrieveCustomExercise;
    private RetrieveCustomPhoto retrieveCustomPhoto;
    /**
     * mode is compared only against "new"; every other value is treated as editing an existing
     * exercise.
     */
    private String ex_name, de_name, mode;
    private Typeface typeface;
    private TextView topNameExercise;
    private ImageButton galery;
    private RelativeLayout galery_l;
    private Dialog dialog;
    private RecyclerView recyclerView;
    private EditText name_exer_txt_view,repetitionEdit;
    /**
     * Joined to the external storage root and the package name to build the app's own folders in
     * onCreate.
     */
    private static final String ANDROID_DATA = "/Android/data/";
    private static final String TMP_FILES_IMAGE_FOLDER = "/files/Pictures/";
    private EditText descr_exer_txt_view;
    private ImageButton clearText, clearTextDescritpion, clearTextRepetition;
    private SaveCustomPhotoExercise saveCustomPhotoExercise;
    private FotoContainerRecyclerModify adapter;
    private MaterialSpinner spinner;
    private SaveCustomExercise saveCustomExercise;
    private IndividualWorkout func_workout;
    private ArrayList<PhotoDataCustom> listPhoto;
    /**
     * root is the app's base folder and paths is its images subfolder, where gallery and camera
     * JPEGs are stored. tmpFolder is the folder whose files takePhoto deletes after a successful
     * save.
     */
    private String root, paths, tmpFolder;
    private LinearLayout photo,bg_repet;
    private ArrayList<CategoryExercise> arrayList_exercise;
    private CategoryExercise exercise;
    private int idWorkout, day;
    private static final int SELECT_PHOTO = 1;
    /**
     * Exercise id taken from the arguments. In "new" mode onViewCreated replaces it with the
     * current maximum plus one, and in edit mode it selects the exercise and photos to load and
     * update.
     */
    private int id;
    private ArrayList<CategoryData> listCategory;
    /**
     * File URI of the file the camera writes into. It is set just before the camera intent is
     * launched and read by takePhoto when the result comes back.
     */
    Uri imageToUploadUri;
    private ExerciseDetails itemExercise;
    /**
     * Row id of this exercise inside the workout, used to load and update its repetition value in
     * edit mode.
     */
    private int idRowWorkout;
    /**
     * Launcher used by both the gallery and camera buttons. It is registered in onAttach, before
     * any view exists.
     */
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher;

    /**
     * Creates an empty JPEG file in the app's external Pictures folder for the camera to fill.
     * createTempFile adds a unique part between the prefix and the ".jpg" suffix, so two photos
     * taken in the same second still get distinct files.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // getActivity() must be non-null here, which holds while the fragment is attached and the
        // camera button is clickable.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)     /* directory */

        );

        return image;
    }

    /**
     * Decodes the image at path so that it holds roughly 1,200,000 pixels at most. It first reads
     * only the dimensions, then picks a subsample factor, then resizes exactly to the pixel
     * budget. Returns null if the file cannot be opened or read.
     */
    private Bitmap getBitmap(String path) {
        Uri uri=Uri.fromFile(new File(path));
        InputStream in = null;
        try {
            in = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating pixels. The stream is then used up, so it is closed here and reopened
            // below for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();



            // Finds the smallest integer scale whose squared reduction brings the pixel count to
            // 1,200,000 or below. For a 4000x3000 photo (12,000,000 pixels): scale 2 gives
            // 3,000,000, scale 3 gives about 1,333,333, and scale 4 gives 750,000, so the loop
            // stops at 4.
            int scale = 1;
            while ((options.outWidth * options.outHeight) * (1 / Math.pow(scale, 2)) >
                    1200000) {
                scale++;
            }
            Bitmap resultBitmap = null;
            in = getActivity().getContentResolver().openInputStream(uri);
            if (scale > 1) {
                // Steps back one factor so the subsampled bitmap stays above the budget before the
                // exact resize. In the 4000x3000 example, inSampleSize becomes 3.
                scale--;
                // scale to max possible inSampleSize that still yields an image
                // larger than target
                options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                resultBitmap = BitmapFactory.decodeStream(in, null, options);

                // resize to desired dimensions
                int height = resultBitmap.getHeight();
                int width = resultBitmap.getWidth();


                // Keeps the aspect ratio while making x*y equal 1,200,000. For width/height = 4/3,
                // y = sqrt(1,200,000 / 1.333) ≈ 948.7 and x ≈ 1264.9, so the result is 1264x948.
                double y = Math.sqrt(1200000
                        / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resultBitmap, (int) x,
                        (int) y, true);
                // The subsampled bitmap is no longer needed once the scaled copy exists, so its
                // pixel memory is released right away.
                resultBitmap.recycle();
                resultBitmap = scaledBitmap;

                System.gc();
            } else {
                // Images already within the budget (scale stayed 1) are decoded at full size with
                // no resize.
                resultBitmap = BitmapFactory.decodeStream(in);
            }
            in.close();
            return resultBitmap;
        } catch (IOException e) {
            return null;
        }
    }
    /**
     * Hides the soft keyboard tied to view's window; view must be attached so that it has a window
     * token.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * True only when the shared external storage state is MEDIA_MOUNTED.
     */
    public static boolean isSdPresent() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    /**
     * Compares two lists as multisets, so order is ignored but duplicate counts matter. It tallies
     * each element of list1 in a HashMap, subtracts one for each element of list2, and returns
     * false at once if list2 holds an element list1 lacks. Matching relies on the elements' equals
     * and hashCode. Example: [a,b,b] vs [b,a,b] gives true, while [a,b] vs [a,a] leaves a at -1
     * and b at 1, so it gives false. Two nulls count as equal, and one null as different.
     */
    private boolean listsAreEquivelent(List<?> list1, List<?> list2) {
        if(list1 == null) {
            return list2 == null;
        } else if(list2 == null) {
            return false;
        } else {
            Map<Object, Integer> occurances = new HashMap<Object, Integer>();
            Iterator iterator = list1.iterator();

            Integer i;
            while(iterator.hasNext()) {
                Object item = iterator.next();
                i = occurances.get(item);
                if(i == null) {
                    occurances.put(item, Integer.valueOf(1));
                } else {
                    occurances.put(item, Integer.valueOf(i.intValue() + 1));
                }
            }

            iterator = list2.iterator();

            while(iterator.hasNext()) {
                Integer decreased;
                Object item = iterator.next();
                i = occurances.get(item);
                if(i == null) {
                    return false;
                }

                decreased = Integer.valueOf(i.intValue() - 1);
                occurances.put(item, decreased);
            }

            // Every tally must end at exactly zero; any positive or negative leftover means the
            // counts differ.
            iterator = occurances.values().iterator();

            Integer count;
            do {
                if(!iterator.hasNext()) {
                    return true;
                }

                count = (Integer)iterator.next();
            } while(count.intValue() == 0);

            return false;
        }
    }
    /**
     * Argument keys set here must match the ones onCreate reads. idRow is the row of this exercise
     * inside the workout, and id and idRow only matter when mode is not "new".
     */
    public static Fragment3_Individual_Workout_CustomExerciseReps newInstance(String mode, int id, int day, int idWorkout, int idRow) {

        Fragment3_Individual_Workout_CustomExerciseReps f = new Fragment3_Individual_Workout_CustomExerciseReps();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("id_exer", id);
        args.putInt("day", day);
        args.putInt("id_workout", idWorkout);
        args.putInt("idRow", idRow);
        f.setArguments(args);
        return f;
    }

    /**
     * Returns a new bitmap rotated by degree around its origin, with filtering on. The matrix also
     * translates the result, so a 90 or 270 degree turn swaps width and height.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        return rotatedImg;

    }
    /**
     * Copies a gallery-picked image into the images folder as a quality-100 JPEG named
     * my_<uuid>.jpg, then adds the name to the strip. The image is decoded at full size here and
     * is not run through getBitmap.
     */
    final void takeGallery(Intent data) {

        GetVideoDownloads.checkFolder(getActivity());

        Uri selectedImage = data.getData();



        InputStream imageStream = null;
        try {
            imageStream = getActivity().getContentResolver().openInputStream(selectedImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the picked URI cannot be opened, nothing is written and the adapter is left as it
            // was.
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        Log.e("onac", " image==>" + bitmap);
        //create a file to write bitmap data
        File folderAvatar = new File(paths);
        // mkdir creates only the last folder level, so this step needs the base folder at root to
        // exist already.
        if (!folderAvatar.exists()) {
            System.out.println("sa creat directory ca nu era");
            folderAvatar.mkdir();
        }

        String name = "my_" + UUID.randomUUID().toString();

        String root = paths + "/" + name + ".jpg";
        File f = new File(root);
        try {
            f.createNewFile();
            final FileOutputStream fileOutputStream = new FileOutputStream(f);
            try {
                fileOutputStream.write(stream.toByteArray());
            } finally {
                fileOutputStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns before addFoto, so the strip never shows a photo whose file
            // was not saved here.
            return;
        }
        // The adapter receives the bare name without folder or ".jpg", so whatever reads these
        // names has to rebuild the path under paths.
        adapter.addFoto(name);


    }
    /**
     * Handles a successful camera result. It scales the captured file with getBitmap, fixes its
     * orientation, saves a quality-100 copy into the images folder and adds its name to the strip.
     * imageToUploadUri must already point at the camera's output file.
     */
    final void takePhoto() {

        GetVideoDownloads.checkFolder(getActivity());



        Bitmap bitmap = getBitmap(imageToUploadUri.getPath());// this will contain the scaled down image
        try {
            // When the orientation lookup throws, the log gets the trace and the unrotated bitmap
            // is kept.
            bitmap=rotateImageIfRequired(bitmap,getContext(),imageToUploadUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        File folderAvatar = new File(root);

        // The base folder is created before its images subfolder because mkdir creates only one
        // level at a time.
        if (!folderAvatar.exists()) {
            System.out.println("sa creat directory ca nu era");
            folderAvatar.mkdir();
        }
        File folderAvatar_1 = new File(paths);

        if (!folderAvatar_1.exists()) {
            System.out.println("sa creat directory ca nu era");
            folderAvatar_1.mkdir();
        }

        String name = "my_" + UUID.randomUUID().toString();

        System.out.println("id last is "+id);
        System.out.println("name is" + name);
        // This local root shadows the field. The field was the folder checked above; this local
        // is the target file path.
        String root = paths + "/" + name + ".jpg";
        File f = new File(root);
        try {
            f.createNewFile();
            final FileOutputStream fileOutputStream = new FileOutputStream(f);

            fileOutputStream.write(stream.toByteArray());
            fileOutputStream.close();
            // Runs only after the copy is written and closed, so the camera's original files in
            // tmpFolder are removed only once the saved copy exists.
            deleteDirectory(tmpFolder);


        } catch (IOException e) {
            e.printStackTrace();
        }

        adapter.addFoto(name);
    }
    /**
     * Deletes the files directly inside tmpFiles but leaves the folder itself. A non-empty
     * subfolder fails File.delete and stays, and a path that is not a directory is ignored.
     */
    public void deleteDirectory(String tmpFiles) {
        File dir = new File(tmpFiles);
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * Closes the dialog without saving the exercise fields. In "new" mode it lets the adapter
     * remove the photos it added. In edit mode a photo set that differs from the loaded one is
     * written back, so photo changes persist even on cancel.
     */
    public void finishOrCancel() {
        if (adapter.getListFoto().size() > 0) {

            if (mode.equals("new")) {
                adapter.removeUnusedFoto();
            } else {

                if (adapter.getListFoto().size() > 0) {
                    // Rewriting happens only when the multiset of photos changed. Existing rows
                    // for id are cleared first and then the whole current list is inserted, which
                    // avoids duplicate rows.
                    if (!listsAreEquivelent(adapter.getListFoto(), listPhotoInitial)) {
                        retrieveCustomPhoto.cleanPhotoExercise(id);
                        saveCustomPhotoExercise.insertCustomPhotos(adapter.getListFoto(), id);
                    }
                }
            }
        }
        // Inclusive pop removes the "frag_individual_workout_create" entry as well as anything
        // above it on the parent's back stack.
        getParentFragmentManager().popBackStack("frag_individual_workout_create",FragmentManager.POP_BACK_STACK_INCLUSIVE);
        dialog.dismiss();
    }
    public Fragment3_Individual_Workout_CustomExerciseReps() {

    }

    /**
     * Registering here, before onCreate, means activityLauncher already exists by the time the
     * click handlers in onViewCreated use it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activityLauncher = BetterActivityResult.registerActivityForResult(this);
    }

    /**
     * Arguments are read unconditionally, so this fragment must be created through newInstance;
     * getArguments() would be null otherwise.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArgs = getArguments();
        mode = mArgs.getString("mode");
        id = mArgs.getInt("id_exer");
        day = mArgs.getInt("day");
        idWorkout = mArgs.getInt("id_workout");
        idRowWorkout = mArgs.getInt("idRow");

        setStyle(STYLE_NORMAL, R.style.Animation_AppCompat_Dialog);
        retrieveCustomExercise = new RetrieveCustomExercise(getContext());
        retrieveCustomPhoto = new RetrieveCustomPhoto(getContext());
        saveCustomPhotoExercise = new SaveCustomPhotoExercise(getContext());
        saveCustomExercise = new SaveCustomExercise(getContext());

        // The three folders are built from the primary external storage path. tmpFolder ends in
        // /files/Pictures/, which on primary storage is normally the folder
        // getExternalFilesDir(DIRECTORY_PICTURES) returns in createImageFile.
        root = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + "/FemaleFastFitness";
        paths = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + "/FemaleFastFitness/images";
        tmpFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + TMP_FILES_IMAGE_FOLDER;
        func_workout = new IndividualWorkout();
        arrayList_exercise = new ArrayList<>();

        exercise = new CategoryExercise();

        arrayList_exercise = exercise.getAllExercices_types(getActivity());
        arrayList_exercise.add(new CategoryExercise("ALL", "cat/cat8_v4_3.png", "88"));
        listPhoto = new ArrayList<>();
        listPhotoInitial = new ArrayList<>();
        CategoryDataRetrieve retrieveCategory=new CategoryDataRetrieve(getContext());
        // Category order matters: the spinner labels are built in this order, so a spinner index
        // doubles as an index into listCategory when saving and preselecting.
        listCategory = retrieveCategory.giveAllCategory();

    }
    /**
     * Builds the dialog window with a transparent background and no title bar. requestFeature has
     * to run here, before any content is set on the window.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Neither outside touches nor the default back handling close the dialog. Back is
        // intercepted in onResume and routed through finishOrCancel, so photo cleanup always runs.
        dialog.setCancelable(false);
        return dialog;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens so the text fields stay
        // visible, and STATE_HIDDEN keeps the keyboard closed when the dialog first opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_3_individual_workout_custom_exercise, container, false);
        return rootView;
    }
    /**
     * Turns a decoded bitmap upright. content URIs are looked up in MediaStore's ORIENTATION
     * column, and any other scheme reads the EXIF orientation tag from the file path.
     */
    public Bitmap rotateImageIfRequired(Bitmap img, Context context, Uri selectedImage) throws IOException {

        if (selectedImage.getScheme().equals("content")) {
            String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
            Cursor c = context.getContentResolver().query(selectedImage, projection, null, null, null);
            // An empty cursor means no orientation is known, and the image is returned unchanged.
            if(c.moveToFirst()){
                int rotation = c.getInt(0);
                c.close();
                return rotateImage(img, rotation);
            }
            return img;
        }
        else{
            // The camera flow always reaches this branch because imageToUploadUri is a file URI.
            // Only the 90, 180 and 270 tags rotate; mirrored or unknown values return img
            // unchanged.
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
        // Set on each resume. Returning true consumes the back key so the non-cancelable dialog
        // closes only through finishOrCancel. Other keys return false and keep their default
        // handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {


                finishOrCancel();
                return true;

            }
            return false;
        });

    }
    /**
     * Sizing the window here, once the dialog window exists, stretches the dialog to fill the
     * screen in both directions. The transparent background is applied again for the same window.
     */
    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
    /**
     * Wires every view and then fills the form. Edit mode loads stored values before the adapter
     * is built, so the photo strip starts with the saved photos.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) {
            hide_keyboard_from(getContext(), view);
        }


        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        topNameExercise = view.findViewById(R.id.top_name_exercise);
        cancel = view.findViewById(R.id.custom_exercice_cancel);
        // Cancel takes the same exit as the back key, including the photo cleanup in
        // finishOrCancel.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VibrateHepatic.setHaptic(v);
                finishOrCancel();
                getParentFragmentManager().popBackStack("frag_individual_workout_create",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                dialog.dismiss();

            }
        });

        galery_l = view.findViewById(R.id.galery_l);
        galery_l.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                VibrateHepatic.setHaptic(view);
                String[] permissionRequested;
                // From API 33 (TIRAMISU) gallery access needs only READ_MEDIA_IMAGES; older
                // versions ask for camera and both storage permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionRequested = new String[] { Manifest.permission.READ_MEDIA_IMAGES };
                } else {
                    permissionRequested = new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

                }
                Permissions.check(getActivity(), permissionRequested, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {

                        Intent in = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activityLauncher.launch(in, result -> {
                            // A cancelled pick or one without data leaves the strip untouched.
                            if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                                return;
                            }
                            // The scroll runs before the new photo is added, so it moves to the
                            // last photo that already existed.
                            if (adapter.getListFoto().size() > 0) {
                                recyclerView.smoothScrollToPosition(adapter.getListFoto().size() - 1);
                            }

                            takeGallery(result.getData());

                        });
                    }


                });

            }
        });
        make_photo_l = view.findViewById(R.id.make_photo_l);
        make_photo_l.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VibrateHepatic.setHaptic(v);

                String[] permissionRequested;
                // API levels above S (32) request only CAMERA, while older ones also need
                // WRITE_EXTERNAL_STORAGE for the file writes.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                    permissionRequested = new String[] { Manifest.permission.CAMERA };
                } else {
                    permissionRequested = new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };

                }
                Permissions.check(getActivity(), permissionRequested, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {

                        Intent intent = null;
                        try {
                            // This is a file URI, so rotateImageIfRequired reads EXIF from the
                            // path instead of querying MediaStore. The camera app gets the same
                            // file through the FileProvider, as a plain file URI may not leave the app.
                            File photoFile = createImageFile();
                            imageToUploadUri = Uri.fromFile(photoFile);
                            intent = TakeCameraUtils.getTakePickIntent(getActivity(), tmpFolder, FileProvider.getUriForFile(getActivity(),
                                    getActivity().getPackageName() + ".provider", photoFile), "custom");

                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        assert intent != null;
                        activityLauncher.launch(intent, result -> {
                            // Only RESULT_OK is processed; a cancelled capture leaves its empty
                            // temp file in place and adds nothing.
                            if (result.getResultCode() != Activity.RESULT_OK) {
                                return;
                            }
                            // takePhoto adds first, so this scroll reaches the photo just taken.
                            takePhoto();
                            if (adapter.getListFoto().size() > 0) {
                                recyclerView.smoothScrollToPosition(adapter.getListFoto().size() - 1);
                            }
                        });
                    }


                });
            }
        });

        save = view.findViewById(R.id.save_button_custom_exercise);
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VibrateHepatic.setHaptic(v);
                // Reads the category id by spinner index, which holds because the spinner items
                // were built from listCategory in the same order.
                int id_type = listCategory.get(spinner.getSelectedIndex()).getIdCategory();


                if (mode.equals("new")) {
                    // In "new" mode, photos and the workout link use the current maximum plus one.
                    // For example, a maximum of 41 gives 42 to insertCustomPhotos, the log shows 41,
                    // and saveCustomWorkout uses 42 again. newExerciseCustom itself receives the
                    // unincremented value.
                    int id = retrieveCustomExercise.getExerciseMaximId();

                    saveCustomExercise.newExerciseCustom(id, name_exer_txt_view.getText().toString(), descr_exer_txt_view.getText().toString(), id_type);

                    saveCustomPhotoExercise.insertCustomPhotos(adapter.getListFoto(), ++id);
                    System.out.println("add this exercices to workoust with workout id "+idWorkout+" Day "+ day + " exercices id "+ --id + "editable 1");
                    new IndividualWorkout().saveCustomWorkout(getActivity(), String.valueOf(day), String.valueOf(++id), "1", String.valueOf(idWorkout));
                    // This reads the maximum after saveCustomWorkout has run, so the repetition is
                    // attached to the row just inserted. Keep this call after saveCustomWorkout.
                    int exercisesInMaxId=retrieveCustomExercise.getCustomMaximId(getContext());
                    func_workout.saveExerciseRepetition(getContext(), idWorkout, exercisesInMaxId, repetitionEdit.getText().toString());
                    getParentFragmentManager().popBackStack("frag_individual_workout_create",FragmentManager.POP_BACK_STACK_INCLUSIVE);

                } else {


                    // Edit mode updates the exercise row in place under its existing id and only
                    // replaces photo rows when the set changed.
                    saveCustomExercise.updateExerciseCustom(id, name_exer_txt_view.getText().toString(), descr_exer_txt_view.getText().toString(), id_type);
                    if ((adapter.getListFoto().size() > 0)) {
                        if (!listsAreEquivelent(adapter.getListFoto(), listPhotoInitial)) {
                            retrieveCustomPhoto.cleanPhotoExercise(id);
                            saveCustomPhotoExercise.insertCustomPhotos(adapter.getListFoto(), id);
                        }
                    }
                    // Repetitions are stored per workout row, so idRowWorkout, not the exercise
                    // id, chooses the row to update.
                    func_workout.updateExerciseRepetition(getContext(), idWorkout, idRowWorkout, repetitionEdit.getText().toString());
                    getParentFragmentManager().popBackStack("frag_individual_workout_create",FragmentManager.POP_BACK_STACK_INCLUSIVE);


                }
                    Intent intent = new Intent();
                    // The fragment that opened this dialog must have been set as its target;
                    // getTargetFragment() returns null otherwise. RESULT_OK tells that fragment to
                    // refresh.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

                    dialog.dismiss();

            }
        });

        photo = view.findViewById(R.id.photo_root);
        name_exer_txt_view = view.findViewById(R.id.name_exer_txt_view);
        descr_exer_txt_view = view.findViewById(R.id.desc_exer_txt_view);
        name_exer_txt_view.setTypeface(typeface);
        descr_exer_txt_view.setTypeface(typeface);
        clearText = view.findViewById(R.id.clear_text_button);
        clearText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                name_exer_txt_view.setText("");
            }
        });
        // Shows the clear button only while the name field has text. The setText calls further
        // down fire this watcher too, so the button's first state follows the prefilled name.
        name_exer_txt_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (name_exer_txt_view.getText().toString().length() > 0) {
                    clearText.setVisibility(View.VISIBLE);
                } else {
                    clearText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        clearTextDescritpion = view.findViewById(R.id.clear_text_button_description);
        clearTextDescritpion.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                descr_exer_txt_view.setText("");
            }
        });
        descr_exer_txt_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (descr_exer_txt_view.getText().toString().length() > 0) {
                    clearTextDescritpion.setVisibility(View.VISIBLE);
                } else {
                    clearTextDescritpion.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Spinner labels are collected in listCategory order to keep indexes matching between the
        // labels and the categories.
        ArrayList<String> itemNames = new ArrayList<>();
       for(int i=0;i<listCategory.size();i++){

           itemNames.add(listCategory.get(i).getName());
       }

       repetitionEdit = view.findViewById(R.id.repetitions_exer_txt_view);
        clearTextRepetition = view.findViewById(R.id.clear_text_button_repetitions);
        clearTextRepetition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                repetitionEdit.setText("");
            }
        });
        // The edit-mode prefill sets the repetition text after this watcher exists, so loading a
        // value also shows its clear button.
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
        spinner = view.findViewById(R.id.spinner);
        spinner.setItems(itemNames);

        // Selecting a category only shows a Snackbar with its label; the choice is read from the
        // spinner when saving. The lambda's id parameter hides the id field inside this lambda.
        spinner.setOnItemSelectedListener((view1, position, id, item) -> Snackbar.make(view1, "Clicked " + item, Snackbar.LENGTH_LONG).show());
        spinner.setTypeface(typeface);
        if (mode.equals("new")) {
           // select the first category by default
            ex_name = getActivity().getResources().getString(R.string.new_ex_name);
            de_name = "";
            // The id the next stored exercise is expected to get: the current maximum plus one.
            id  = retrieveCustomExercise.getExerciseMaximId();
            id= ++id;
            spinner.setSelectedIndex(0);
        } else {

            // Loads the row that matches the exercise, the workout and the workout row, and takes
            // the first result; an empty result throws here.
            itemExercise = retrieveCustomExercise.getExerciseDataCustom(getActivity(), id, idWorkout,String.valueOf(idRowWorkout)).get(0);

            ex_name = itemExercise.nume_exer;

            de_name = itemExercise.text_exer;
            repetitionEdit.setText(itemExercise.repetition!=null?itemExercise.repetition:"");
            listPhoto=retrieveCustomPhoto.getPhotoExericeCustom(id);
            // A separate ArrayList holding the same elements, so later additions or removals in
            // listPhoto do not reach this snapshot.
            listPhotoInitial.addAll(listPhoto);
            int spinerPosition=0;
            // Keeps the last category whose id matches the stored type; with no match the spinner
            // stays at index 0.
            for(int i=0;i<listCategory.size();i++){
                if(listCategory.get(i).getIdCategory()==itemExercise.id_type){
                    spinerPosition=i;

                }
            }
            spinner.setSelectedIndex(spinerPosition);

        }
        adapter = new FotoContainerRecyclerModify(getContext(), listPhoto);
        recyclerView = view.findViewById(R.id.parent_foto_recycler);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setAdapter(adapter);
        // Sets the repetition clear button's first state directly, since in "new" mode no setText
        // call triggers its watcher.
        if (repetitionEdit.getText().toString().length() > 0) {
            clearTextRepetition.setVisibility(View.VISIBLE);
        } else {
            clearTextRepetition.setVisibility(View.INVISIBLE);
        }
        topNameExercise.setTypeface(typeface);
        topNameExercise.setText(ex_name.toUpperCase());
        name_exer_txt_view.setText(ex_name);
        descr_exer_txt_view.setText(de_name);
        footer_txt=view.findViewById(R.id.foto_text);
        footer_txt_1=view.findViewById(R.id.camera_text);
        footer_txt.setTypeface(typeface);
        footer_txt_1.setTypeface(typeface);
        footer_txt.setText(TranslatorService.getValue("images"));
        footer_txt_1.setText(getResources().getString(R.string.take_photo));
        title1=view.findViewById(R.id.ex_name_title);
        title2=view.findViewById(R.id.ex_desc_title);
        title1.setTypeface(typeface);
        title2.setTypeface(typeface);
        title1.setText(TranslatorService.getValue("exercise_name"));
        title2.setText(TranslatorService.getValue("description"));
        // Places the cursor after the prefilled name so typing appends to it.
        name_exer_txt_view.setSelection(name_exer_txt_view.getText().length());
        bg_repet=view.findViewById(R.id.background_repetition_container);
        muscle=view.findViewById(R.id.muscle_title);
        muscle.setText(TranslatorService.getValue("muscle_category"));
        title_repetition=view.findViewById(R.id.repetitions_exer_title);
        title_repetition.setText(TranslatorService.getValue("repetitions"));
        title_repetition.setTypeface(typeface);
        muscle.setTypeface(typeface);
        }

}
