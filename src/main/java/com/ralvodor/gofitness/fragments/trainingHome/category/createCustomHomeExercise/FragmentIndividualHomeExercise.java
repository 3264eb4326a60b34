/*
 * Shows a full-screen, non-cancelable dialog where the user creates a custom home exercise or
 * edits an existing one, with its name, description, muscle category and photos. newInstance packs
 * the mode, exercise id and category id into arguments, onCreate reads them and sets up the
 * database services and storage paths, and onViewCreated wires the widgets and loads either
 * defaults or the stored exercise. Gallery picks and camera shots are re-encoded as JPEG files
 * under the app's images folder, and the adapter gets the file name without its extension. Save
 * writes the exercise and its photo list to the database, while cancel and the back key go through
 * finishOrCancel, which reconciles photos only. The mode string "new" selects the create path, and
 * any other value is treated as an edit of the exercise whose id was passed in.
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
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.database.service.CategoryService;
import com.ralvodor.gofitness.database.service.CustomExerciseService;
import com.ralvodor.gofitness.fragments.trainingHome.category.createCustomHomeExercise.adapter.PhotoHomeRecyclerModify;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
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

public class FragmentIndividualHomeExercise extends DialogFragment {
    /**
     * Prefix joined with a category id to form the localization key for each spinner label, for
     * example "category_3".
     */
    private static final String CATEGORY = "category_";
    private TextView title1, title2;
    private Typeface typeface;
    private TextView topNameExercise, title_repetition, muscle;
    private Context context;
    private ArrayList<Category> listCategory;
    private CategoryService categoryService;
    private String de_name, ex_name, mode;
    private int id, idCat;
    private ExerciseData itemExercise;
    private TextView footer_txt, footer_txt_1;
    private ArrayList<PhotoDataCustom> listPhoto;
    /**
     * Snapshot of the photo list as loaded from the database in edit mode; save and finishOrCancel
     * compare the adapter's current list against it to decide whether stored photo rows must be
     * rewritten.
     */
    private ArrayList<PhotoDataCustom> listPhotoInitial;
    private String root;
    private String paths;
    private String tmpFolder;
    /**
     * Suffix appended to the external storage root and package name to build tmpFolder, the folder
     * whose files takePhoto clears after saving a shot.
     */
    private static final String TMP_FILES_IMAGE_FOLDER = "/files/Pictures/";
    private static final String ANDROID_DATA = "/Android/data/";
    private static final int SELECT_PHOTO = 1;
    private LinearLayout bg_repet;
    private ImageButton cancel, save, clearText, clearTextDescritpion, clearTextRepetition;
    private RelativeLayout galery_l, make_photo_l, repsShadow;
    /**
     * File Uri of the temporary camera output, set just before the capture intent is launched and
     * read back by takePhoto once the camera returns, so the two calls depend on this shared
     * field.
     */
    Uri imageToUploadUri;
    private PhotoHomeRecyclerModify adapter;
    private CustomExerciseService customExerciseService;
    private Dialog dialog;
    private EditText name_exer_txt_view, descr_exer_txt_view, repetitionEdit;
    private RecyclerView recyclerView;
    /**
     * Registered in onAttach so that it exists before any click handler launches the gallery or
     * camera intent and routes their results back into this fragment.
     */
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher;
    private MaterialSpinner spinner;

    /**
     * Hides the soft keyboard for the window that the given view belongs to.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True only when the external storage state reports MEDIA_MOUNTED.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Compares two lists as multisets, ignoring order but respecting how often each element
     * occurs, using the elements' equals and hashCode. Two nulls count as equal, and exactly one
     * null does not. Example: [a, a, b] against [b, a, a] counts a:2, b:1, brings both back to 0
     * and returns true, while [a, b] against [a, a] leaves a at -1 and b at 1 and returns false.
     */
    private boolean listsAreEquivelent(List<? extends Object> listOne, List<? extends Object> listTwo) {
        if (listOne == null)
            return listTwo == null;

        if (listTwo == null) {
            return false;
        }

        Map<Object, Integer> itemCountMap = new HashMap<>();
        // First pass: counts how many times each element of the first list occurs.
        for (Object entry : listOne) {
            Integer ct = itemCountMap.get(entry);
            if (ct == null) {
                itemCountMap.put(entry, 1);
            } else {
                itemCountMap.put(entry, ct + 1);
            }
        }
        // Second pass: each element of the second list uses up one count, and an element never
        // seen in the first list ends the check at once.
        for (Object entry : listTwo) {
            Integer ct = itemCountMap.get(entry);
            if (ct == null) {
                return false;
            } else {
                itemCountMap.put(entry, ct - 1);
            }
        }
        // At this point the lists are equivalent if every count is back to zero
        for (Integer value : itemCountMap.values()) {
            if (value != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the dialog with its arguments; onCreate reads these same three keys back, so it
     * expects the fragment to be created here rather than with a bare constructor.
     */
    public static FragmentIndividualHomeExercise newInstance(String m, int idE, int idC) {
        FragmentIndividualHomeExercise w = new FragmentIndividualHomeExercise();
        Bundle data = new Bundle();
        data.putString("mode", m);
        data.putInt("id_exer", idE);
        data.putInt("id_cat", idC);
        w.setArguments(data);
        return w;
    }

    /**
     * Creates an empty, uniquely named JPEG file in the app-specific external Pictures folder for
     * the camera to write into; createTempFile adds a random part after the timestamp prefix, so
     * two shots in the same second still get distinct files.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    /**
     * Decodes the image at the path, shrinking it to about 1.2 megapixels when it is larger, and
     * returns null on an IOException. The first pass reads only the dimensions, the loop picks a
     * divisor n, and the second stream decodes the pixels.
     */
    private Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        int n = 1;
        Uri uri = Uri.fromFile(new File(path));
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            // Find the sample size that brings the image down to about 1.2 megapixels
            while (true) {
                // Grows n until width*height/n² is at most 1,200,000. For a 4000x3000 image
                // (12,000,000 px): n=2 gives 3,000,000, n=3 gives about 1,333,333, and n=4 gives
                // 750,000, so the loop stops at n=4.
                if ((options.outWidth * options.outHeight) * (1 / Math.pow(n, 2)) > 1200000) {
                    n++;
                } else {
                    break;
                }
            }

            in = getActivity().getContentResolver().openInputStream(uri);
            // Large images are first decoded subsampled by n-1 to save memory, then scaled to an
            // exact area of about 1,200,000 pixels that keeps the aspect ratio. For a decoded 4:3
            // bitmap, h = sqrt(1,200,000 / 1.333) ≈ 948 and w ≈ 1264.
            if (n > 1) {
                int k = n - 1;
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inSampleSize = k;
                Bitmap original = BitmapFactory.decodeStream(in, null, options1);
                int bitHeight = original.getHeight();
                int bitWidth = original.getWidth();
                double delta = ((double) bitWidth / (double) bitHeight);
                double h = Math.sqrt(1200000 / delta);
                double w = h / bitHeight * bitWidth;
                bitmap = Bitmap.createScaledBitmap(original, (int) w, (int) h, true);
                // The intermediate decode is no longer needed once the scaled copy exists, so its
                // pixel memory is released straight away.
                original.recycle();
                System.gc();
            } else {
                bitmap = BitmapFactory.decodeStream(in);
            }

            in.close();

        } catch (IOException e) {
            return null;
        }

        return bitmap;
    }


    /**
     * Copies a gallery pick into the app's images folder. It decodes the full-size picture,
     * re-encodes it as quality-100 JPEG, and writes it under a fresh "my_" + UUID name. It returns
     * early without adding anything to the adapter when the source cannot be opened or the write
     * fails.
     */
    final void takeGallery(Intent data) {
        GetVideoDownloads.checkFolder(getActivity());
        Uri selectedImage = data.getData();
        InputStream imageStream = null;
        try {
            imageStream = getActivity().getContentResolver().openInputStream(selectedImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Bitmap image = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        Log.e("onac", " image==>" + image);
        FileOutputStream fis;
        // mkdir creates only the last path segment, so this succeeds only when the root folder
        // above it already exists.
        File folder = new File(paths);
        if (!folder.exists()) {
            System.out.println("sa creat directory ca nu era");
            folder.mkdir();
        }
        String id = "my_" + UUID.randomUUID().toString();
        String path = folder.toString() + "/" + id + ".jpg";
        File file = new File(path);

        try {
            file.createNewFile();
            fis = new FileOutputStream(file);
            try {
                fis.write(bytes.toByteArray());
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The adapter receives the bare id; the file on disk is that id plus ".jpg" inside paths.
        adapter.addFoto(id);
    }

    /**
     * Handles a finished camera capture. It reads the temporary file through getBitmap, so the
     * photo is downsized, then applies the EXIF rotation and writes the result as a new "my_" +
     * UUID JPEG in the images folder. The id is added to the adapter even when writing fails.
     */
    final void takePhoto() {
        GetVideoDownloads.checkFolder(getActivity());
        Bitmap bitmap = getBitmap(imageToUploadUri.getPath());
        try {
            // imageToUploadUri is a file Uri, so rotateImageIfRequired takes its EXIF branch here;
            // if reading EXIF fails, the unrotated bitmap is kept.
            bitmap = rotateImageIfRequired(bitmap, getContext(), imageToUploadUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        FileOutputStream fis;
        // The root folder is created before the images folder because mkdir makes only one level
        // at a time.
        File folder1 = new File(root);
        if (!folder1.exists()) {
            System.out.println("sa creat directory ca nu era");
            folder1.mkdir();
        }
        File folder = new File(paths);
        if (!folder.exists()) {
            System.out.println("sa creat directory ca nu era");
            folder.mkdir();
        }
        String id = "my_" + UUID.randomUUID().toString();
        System.out.println("id last is " + this.id);
        System.out.println("name is" + id);
        String path = folder.toString() + "/" + id + ".jpg";
        File file = new File(path);

        try {
            file.createNewFile();
            fis = new FileOutputStream(file);
            fis.write(bytes.toByteArray());
            fis.close();

            // Clears the temporary capture files only after the copy has been written; it is
            // skipped when an IOException is thrown earlier in this block.
            deleteDirectory(tmpFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        adapter.addFoto(id);
    }

    /**
     * Deletes the plain files directly inside the folder, leaving the folder itself in place. A
     * path that is not a directory is ignored, and subfolders that still hold files are not
     * removed.
     */
    public void deleteDirectory(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            String[] children = dir.list();

            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * Returns a new bitmap rotated by the given degrees with filtering on; the source bitmap is
     * left as it is.
     */
    private Bitmap rotateImage(Bitmap src, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bmp;
    }

    /**
     * Runs on cancel and on the back key without saving the name, description or category. In new
     * mode it leaves unused photo cleanup to the adapter. In edit mode it rewrites the stored
     * photo rows when the current list differs from the loaded snapshot. An empty photo list skips
     * both branches.
     */
    public void finishOrCancel() {
        if (adapter.getListFoto().size() > 0) {
            if (mode.equals("new")) {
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
        // Pops the back stack up to and including the entry named
        // "frag_individual_workout_create", then closes the dialog.
        getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        dialog.dismiss();
    }

    @Override
    public void onAttach(Context act) {
        super.onAttach(act);
        activityLauncher = BetterActivityResult.registerActivityForResult(this);
    }

    /**
     * Returns the bitmap rotated to match the image's stored orientation. Content Uris use the
     * MediaStore ORIENTATION column and return the input unchanged when the query has no row.
     * Other Uris read the EXIF tag, and only 90, 180 and 270 degree values rotate, so any other
     * tag value returns the input bitmap.
     */
    public Bitmap rotateImageIfRequired(Bitmap img, Context context, Uri selectedImage) throws IOException {

        if (selectedImage.getScheme().equals("content")) {
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor c = context.getContentResolver().query(selectedImage, projection, null, null, null);
            if (c.moveToFirst()) {
                int rotation = c.getInt(0);
                c.close();
                return rotateImage(img, rotation);
            }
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
        return img;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        // Mode, exercise id and category id come from the arguments set in newInstance;
        // getArguments would be null otherwise.
        mode = bundle.getString("mode");
        id = bundle.getInt("id_exer");
        idCat = bundle.getInt("id_cat");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        customExerciseService = new CustomExerciseService(new DatabaseHelper(context));
        // root, paths and tmpFolder are built from the primary external storage path plus the
        // package name; paths is the folder that gallery and camera images are saved into.
        root = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + "/FemaleFastFitness";
        paths = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + "/FemaleFastFitness/images";
        tmpFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + TMP_FILES_IMAGE_FOLDER;
        categoryService = new CategoryService(new DatabaseHelper(context));
        listPhoto = new ArrayList<>();
        listPhotoInitial = new ArrayList<>();
        // Loaded once here; its order fixes the spinner positions, so a spinner index maps
        // straight back to a category in this list.
        listCategory = new ArrayList<Category>(categoryService.loadAll());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Turning off the title bar here, before the dialog's content is set, keeps the window
        // title-less.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes the dialog on its own; back is routed
        // to finishOrCancel by the key listener set in onResume.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden on open and resizes the window when it appears, so the form
        // fields stay reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return inflater.inflate(R.layout.custom_exers_create, container, false);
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

        // Consumes the back key and handles it like cancel; every other key passes through to
        // default handling.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finishOrCancel();
                return true;
            } else
                return false;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to the full screen; this runs in onStart because the
            // window exists by then.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) hide_keyboard_from(getContext(), view);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        topNameExercise = (TextView) view.findViewById(R.id.top_name_exer_txt_a_c);
        cancel = (ImageButton) view.findViewById(R.id.cancel_a_c);
        // Cancel discards field edits but still lets finishOrCancel reconcile photos in edit mode
        // before the dialog closes.
        cancel.setOnClickListener(v -> {
            finishOrCancel();
            getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            dialog.dismiss();
        });
        galery_l = (RelativeLayout) view.findViewById(R.id.gallery_rel);
        galery_l.setOnClickListener(v -> {
            String[] permissions;
            // From API 33 the gallery needs only READ_MEDIA_IMAGES; older versions ask for the
            // camera and both storage permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
            }
            Permissions.check(getActivity(), permissions, null, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    activityLauncher.launch(pickIntent, result -> {
                        // A cancelled or empty pick returns no data and is ignored, so takeGallery
                        // always receives an intent with a Uri.
                        if (result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
                            takeGallery(result.getData());
                        }
                    });
                }

                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                    super.onDenied(context, deniedPermissions);
                }
            });
        });

        make_photo_l = (RelativeLayout) view.findViewById(R.id.make_photo_rel);
        make_photo_l.setOnClickListener(v -> {
            String[] permissions;
            // Above API 32 only the camera permission is requested, since write storage is asked
            // for only on older versions.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                permissions = new String[]{Manifest.permission.CAMERA};
            } else {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            Permissions.check(getActivity(), permissions, null, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    try {
                        // The camera writes into a temporary file that takePhoto() reads back
                        File photoFile = createImageFile();
                        imageToUploadUri = Uri.fromFile(photoFile);
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app receives a FileProvider content Uri for the same file,
                        // while imageToUploadUri keeps the file Uri that takePhoto decodes and
                        // reads EXIF from.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                                getActivity().getPackageName() + ".provider", photoFile));
                        activityLauncher.launch(takePictureIntent, result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                takePhoto();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                    super.onDenied(context, deniedPermissions);
                }
            });
        });

        save = (ImageButton) view.findViewById(R.id.save_a_c);
        save.setOnClickListener(v -> {
            // Reads the category from the spinner's current position, which matches listCategory's
            // order; this local value hides the idCat field.
            int idCat = (int) listCategory.get(spinner.getSelectedIndex()).getCategoryId();
            if (mode.equals("new")) {
                // In new mode the exercise is created from the current maximum id and its photos
                // are stored under idLast + 1, the same id onViewCreated predicted for the new
                // exercise.
                int idLast = customExerciseService.getExerciseMaximId();
                customExerciseService.newExerciseCustom(idLast, name_exer_txt_view.getText().toString(), descr_exer_txt_view.getText().toString(), idCat);
                customExerciseService.insertCustomPhotos(adapter.getListFoto(), idLast + 1);

                getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                customExerciseService.updateExerciseCustom(id, name_exer_txt_view.getText().toString(), descr_exer_txt_view.getText().toString(), idCat);
                // In edit mode stored photo rows are replaced only when the list is non-empty and
                // differs from the snapshot as a multiset.
                if (adapter.getListFoto().size() > 0) {
                    if (!listsAreEquivelent(adapter.getListFoto(), listPhotoInitial)) {
                        customExerciseService.cleanPhotoExercise(id);
                        customExerciseService.insertCustomPhotos(adapter.getListFoto(), id);
                    }
                }
                getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            Intent intent1 = new Intent();
            // Reports RESULT_OK with an empty intent to the target fragment, so the caller must
            // have set a target fragment before showing this dialog.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent1);
            dialog.dismiss();
        });

        name_exer_txt_view = (EditText) view.findViewById(R.id.name_exer_txt_a_c);
        descr_exer_txt_view = (EditText) view.findViewById(R.id.de_exer_txt_a_c);
        name_exer_txt_view.setTypeface(typeface);
        descr_exer_txt_view.setTypeface(typeface);

        clearText = view.findViewById(R.id.clean_name);
        // Clear button for the name field; the text watcher below shows it only while the field
        // has text.
        clearText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                name_exer_txt_view.setText("");
            }
        });
        name_exer_txt_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button while the name has at least one character and hides it,
                // keeping its space, when the field is empty.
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
        clearTextDescritpion = view.findViewById(R.id.clean_descr);
        // Clear button for the description field, shown only while the description is non-empty.
        clearTextDescritpion.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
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
        // Builds localized labels in listCategory order, keyed by CATEGORY plus each category id,
        // so the spinner's positions line up with listCategory.
        ArrayList<String> listSpinnerCategory = new ArrayList<>();
        for (int index = 0; index < listCategory.size(); index++) {
            listSpinnerCategory.add(Localizable.getLocale(context, CATEGORY + listCategory.get(index).getCategoryId()));
        }

        repetitionEdit = view.findViewById(R.id.repetitionCategories);
        clearTextRepetition = view.findViewById(R.id.btnClearRepetitions);
        // Clear button for the repetitions field; later in this method the field is disabled and
        // the button is set to GONE.
        clearTextRepetition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                repetitionEdit.setText("");
            }
        });
        repetitionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (repetitionEdit.getText().toString().length() > 0) {
                    clearTextRepetition.setVisibility(View.VISIBLE);
                } else {
                    clearTextRepetition.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        spinner = view.findViewById(R.id.spinner_cat);
        spinner.setItems(listSpinnerCategory);
        // Picking a category only shows a Snackbar with its label; the choice is read from the
        // spinner when the user saves.
        spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view1, position, id, item) ->
                Snackbar.make(view1, "Clicked " + item, Snackbar.LENGTH_LONG).show());
        spinner.setTypeface(typeface);

        // New mode starts with the "add" title and an empty description, predicts the new id as
        // the current maximum plus one, and preselects the category passed in arguments.
        if (mode.equals("new")) {
            ex_name = getActivity().getResources().getString(R.string.title_add);
            de_name = "";
            id = customExerciseService.getExerciseMaximId() + 1;
            int selectedPosition = 0;
            // Picks the spinner position whose category id equals idCat; if several match, the
            // last one wins, and with no match it stays at position 0.
            for (int index = 0; index < listCategory.size(); index++) {
                if (listCategory.get(index).getCategoryId() == idCat)
                    selectedPosition = index;
            }
            spinner.setSelectedIndex(selectedPosition);
        } else {
            // Edit mode loads the stored exercise and its photos, and copies the photo references
            // into listPhotoInitial so later changes can be detected.
            itemExercise = customExerciseService.getExerciseDataCustom(id);
            ex_name = itemExercise.getName();
            de_name = itemExercise.getDescription();
            listPhoto = customExerciseService.getPhotoExericeCustom(id);
            listPhotoInitial.addAll(listPhoto);
            int selectedPosition = 0;
            for (int index = 0; index < listCategory.size(); index++) {
                if (listCategory.get(index).getCategoryId() == idCat)
                    selectedPosition = index;
            }
            spinner.setSelectedIndex(selectedPosition);
        }
        // The adapter is built on listPhoto, which is empty in new mode and holds the stored
        // photos in edit mode; save and finishOrCancel later read the current list back through
        // adapter.getListFoto.
        adapter = new PhotoHomeRecyclerModify(getContext(), listPhoto);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_photo_c_e);
        LinearLayoutManager verticalLayoutmanager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Despite the variable name, photos scroll horizontally.
        recyclerView.setLayoutManager(verticalLayoutmanager);
        recyclerView.setAdapter(adapter);

        if (repetitionEdit.getText().toString().length() > 0) {
            clearTextRepetition.setVisibility(View.VISIBLE);
        } else {
            clearTextRepetition.setVisibility(View.INVISIBLE);
        }

        topNameExercise.setTypeface(typeface);
        // The header shows the exercise name in upper case, while the edit field keeps the
        // original casing.
        topNameExercise.setText(ex_name.toUpperCase());
        name_exer_txt_view.setText(ex_name);
        descr_exer_txt_view.setText(de_name);
        footer_txt = (TextView) view.findViewById(R.id.text_one);
        footer_txt.setTypeface(typeface);
        footer_txt_1 = (TextView) view.findViewById(R.id.text_two);
        footer_txt_1.setTypeface(typeface);
        footer_txt.setText(TranslatorService.getValue("images"));
        footer_txt_1.setText(getResources().getString(R.string.data));
        title1 = (TextView) view.findViewById(R.id.name_e_txt_a_c_1);
        title1.setTypeface(typeface);
        title2 = (TextView) view.findViewById(R.id.de_e_txt_a_c_1);
        title2.setTypeface(typeface);
        title1.setText(TranslatorService.getValue("exercise_name"));
        title2.setText(TranslatorService.getValue("description"));

        // Puts the cursor after the last character of the prefilled name.
        name_exer_txt_view.setSelection(name_exer_txt_view.getText().length());
        bg_repet = (LinearLayout) view.findViewById(R.id.bg_rel_reps_photo);
        // The repetitions row is shown inert: no background, clear button GONE, field disabled and
        // its shadow overlay hidden. This overrides the visibility chosen a few lines above.
        bg_repet.setBackgroundResource(0);
        clearTextRepetition.setVisibility(View.GONE);
        repetitionEdit.setEnabled(false);
        repsShadow = (RelativeLayout) view.findViewById(R.id.repetition_dis);
        repsShadow.setVisibility(View.GONE);

        muscle = (TextView) view.findViewById(R.id.muscle_categories_text);
        muscle.setText(TranslatorService.getValue("muscle_category"));
        title_repetition = (TextView) view.findViewById(R.id.repetition_categories_text);
        title_repetition.setTextColor(getContext().getResources().getColor(R.color.light_gray));
        title_repetition.setTypeface(typeface);
        muscle.setTypeface(typeface);
    }
}
