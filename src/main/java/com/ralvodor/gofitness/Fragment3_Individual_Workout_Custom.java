/*
 * Builds a screen for creating or editing the user's own exercise and attaching photos to it,
 * taken with the camera or picked from the gallery. onCreate reads the mode and exercise id from
 * the arguments, and onCreateView wires the buttons and, when editing, adds one thumbnail row per
 * stored photo. Each photo that comes back to onActivityResult is re-encoded as JPEG into the
 * images folder, under a name made of the exercise id and its 1-based index, and createnewPhoto
 * adds its row with a delete button that renumbers the later rows and files. Save writes the photo
 * count through Exercise_Details and, for a new exercise, links it to the current workout day
 * before popping the back stack.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.gofitness.adapters.AdapterWorkout;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Exercise_Details;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ResponseDescription;
import com.ralvodor.gofitness.advanced_class.ResponseName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps one invariant across the view and the disk: photo number i, from 1 to numberPhotos, sits
 * in the row with view id i and in the file my_<exercise id><i>.jpg inside paths.
 */
public class Fragment3_Individual_Workout_Custom extends Fragment
{
    TextView footer_txt,title2,title1,footer_txt_1;
    /**
     * When a ResponseName callback delivers a name, it is shown and kept in ex_name; the
     * empty-string prefix turns a null answer into the text "null" instead of throwing.
     */
    ResponseName delegate_name = new ResponseName() {
        @Override
        public void processFinish_name(String answer)
        {
            name_exer_txt_view.setText("" + answer);
            ex_name = answer;
        }
    };
    /**
     * Same as the name callback, but for the description, which is kept in de_name.
     */
    ResponseDescription delegate_descr = new ResponseDescription() {
        @Override
        public void processFinish_description(String answer)
        {
            descr_exer_txt_view.setText("" + answer);
            de_name = answer;
        }
    };

    Typeface typeface;
    AdView adView;
    ImageButton cancel,save,make_photo,galery;
    RelativeLayout name_exer, descr_exer;
    TextView name_exer_txt_view, descr_exer_txt_view;
    /**
     * mode "new" means a fresh exercise and any other value means edit; in new mode id is
     * overwritten in onCreateView with the result of getmySavedExercise.
     */
    String mode,id, ex_name, de_name;
    LinearLayout photo;
    /**
     * Static handle to the most recently created instance, set in onCreate and never cleared in
     * this class.
     */
    public static  Fragment3_Individual_Workout_Custom my_frag;
    /**
     * Holds the enter flag from the last onCreateAnimation call, which back_pressed reads.
     */
    boolean intrare = false;
    /**
     * Picks between the two exit animations in onCreateAnimation.
     */
    boolean anim =true;
    Exercise_Details func_get_exerc;
    /**
     * Request code for the gallery pick; the camera uses 444.
     */
    private static final int SELECT_PHOTO=1;
    /**
     * Shows placeholder drawables while loading, for an empty URI and on failure, caches in memory
     * and on disk, and applies EXIF orientation when decoding.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
            .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
            .showImageOnFail(R.drawable.ic_error) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    /**
     * Folder for the finished photos; onActivityResult creates it if it is missing.
     */
    String paths;
    Exercise_Details item_exercise;
    /**
     * Count of photos shown, and also the highest index in use, so the next photo gets
     * numberPhotos + 1.
     */
    int numberPhotos;

    private static final String ANDROID_DATA = "/Android/data/";
    private static final String TMP_FILES_IMAGE_FOLDER = "/files/Pictures/";
    /**
     * Folder that is emptied after each camera photo has been copied into paths.
     */
    private String tmpFolder;
    /**
     * File Uri of the camera output; it goes through the instance state because the fragment can
     * be recreated while the camera app is in front.
     */
    private Uri imageToUploadUri;

    /**
     * True only when the external storage state is MEDIA_MOUNTED.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * The view must be attached to a window, since its window token tells the input method which
     * keyboard to hide.
     */
    public static void hide_keyboard_from(Context context, View view)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
       imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup con, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment3_individual_workout_custom, null);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");


        cancel = (ImageButton)view.findViewById(R.id.cancel_);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                 anim = true;
                    // Pops every back stack entry down to and including the one named
                    // "frag_individual_workout_create", which discards the exercise without
                    // touching the database.
                    getFragmentManager().popBackStack("frag_individual_workout_create", getFragmentManager().POP_BACK_STACK_INCLUSIVE);

            }
        });

        galery = (ImageButton)view.findViewById(R.id.galery);
        galery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                // Started on the hosting activity rather than the fragment, so the result reaches
                // the activity's onActivityResult with SELECT_PHOTO as its request code.
                getActivity().startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), SELECT_PHOTO);



            }
        });

        make_photo = (ImageButton)view.findViewById(R.id.take_photo);
        make_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // When external storage is not mounted the button does nothing.
                if (isSdPresent()) {
                    // create new Intent
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = null;
                    try {
                        // On IOException f stays null and the camera is not started.
                        f = createImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(f!=null){
                        // The camera app gets the file through the FileProvider, as a plain
                        // file URI may not leave the app.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", f));
                        // The camera receives the content Uri, but the plain file Uri is kept so
                        // onActivityResult can read the file by its path.
                        imageToUploadUri = Uri.fromFile(f);
                        // Started on the fragment, so the result comes back to this fragment's
                        // onActivityResult as request 444.
                        startActivityForResult(cameraIntent, 444);
                    }


                }
            }
        });


        save = (ImageButton)view.findViewById(R.id.save);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new exercise is not saved while it has no photos, and the screen stays open.
                // An edit is saved even with every photo deleted, as their files are gone already.
                if(numberPhotos>0 || !mode.equals("new")) {
                if (mode.equals("new"))
                {
                    System.out.println("photos size "+numberPhotos);
                    // Gives the base id under which the photos are recorded together with the
                    // count.
                    int id_last = func_get_exerc.getmySavedExercise(getActivity());

                    func_get_exerc.insertMyPhotos(getActivity(), String.valueOf(id_last), numberPhotos);
                    System.out.println("add this exercices to workoust with workout id "+
                            AdapterWorkout.id_workouts+" Day " +
                            AdapterWorkout.day+
                            " exercices id "+id_last + "editable 1");
                    Individual_Workout my_workout = new Individual_Workout();
                    // The highest exercise id is taken as the new exercise's id when linking it to
                    // the workout day.
                    int id_exerc = func_get_exerc.getExerciseMaximId(getActivity());
                    // Uses the day and workout id held in AdapterWorkout's static fields, and
                    // passes "1" as the fourth argument, which the log line above labels editable.
                    my_workout.saveCustomWorkout(getActivity(),
                            AdapterWorkout.day,
                            String.valueOf(id_exerc),
                            "1",
                            AdapterWorkout.id_workouts);
                    // Reloads the list of the create screen before this one is popped, so the new
                    // exercise shows there.
                    Fragment3_Individual_Workout_Create.refreshlista();
                    getFragmentManager().popBackStack("frag_individual_workout_create", getFragmentManager().POP_BACK_STACK_INCLUSIVE);
                }
                else {

                    // In edit mode only the photo count is written for this id; the files were
                    // already added, removed or renamed as the user went along.
                    func_get_exerc.updateBodyPhotos(getActivity(),id,numberPhotos);
                    Fragment3_Individual_Workout_Create.refreshlista();
                    getFragmentManager().popBackStack("frag_individual_workout_create", getFragmentManager().POP_BACK_STACK_INCLUSIVE);
                 }
                }


            }
        });

        photo = (LinearLayout)view.findViewById(R.id.linear_photos);
        name_exer_txt_view = (TextView)view. findViewById(R.id.exer_name);
        descr_exer_txt_view = (TextView)view. findViewById(R.id.descr_ma);
        name_exer_txt_view.setTypeface(typeface);
        descr_exer_txt_view.setTypeface(typeface);

         // mode is set in onCreate, which runs before onCreateView, and must not be null.
         if (mode.equals("new"))
         {
          ex_name =  getActivity().getResources().getString(R.string.work);
          de_name = "";
          numberPhotos = 0;
          int  id_last = func_get_exerc.getmySavedExercise(getActivity());
          id = String.valueOf(id_last);
         }
         else {
             // id must parse as an integer; only the first row returned for it is used.
             item_exercise = func_get_exerc.getTextExercise(Integer.valueOf(id), getActivity()).get(0);
             ex_name = item_exercise.nume_exer;
             de_name = item_exercise.text_exer;
             numberPhotos = item_exercise.number_exer;
             // Rebuilds the rows from the files: id "7" with 2 photos loads my_71.jpg and
             // my_72.jpg into rows with ids 1 and 2, from the same folder as paths.
             for (int i = 0; i < numberPhotos; i++) {
                 String name = "my_" + id + (i + 1);
                 createnewPhoto(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/images/" + name + ".jpg", i + 1);

             }
         }

         name_exer_txt_view.setText(ex_name);
         descr_exer_txt_view.setText(de_name);


         footer_txt = (TextView)view. findViewById(R.id.footer_txt);
         footer_txt.setTypeface(typeface);

         footer_txt_1 = (TextView)view. findViewById(R.id.textView4);
         footer_txt_1.setTypeface(typeface);


         footer_txt.setText(getResources().getString(R.string.ex_phot_title));
         footer_txt_1.setText(getResources().getString(R.string.name_desc));


         title1 = (TextView)view. findViewById(R.id.title);
         title1.setTypeface(typeface);
         title2= (TextView)view. findViewById(R.id.textView3);
         title2.setTypeface(typeface);
         title1.setText(getResources().getString(R.string.ex_name));
         title2.setText(getResources().getString(R.string.desc));




        return view;
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // The fragment must be created with arguments, since getArguments() is read without a null
        // check; "mode" and "id_exer" come from them.
        mode = arg.getString("mode");
        id = arg.getString("id_exer");

        func_get_exerc = new Exercise_Details();

        paths = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/images";

        my_frag=this;
        tmpFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + TMP_FILES_IMAGE_FOLDER;
        // Restores the camera file Uri after recreation, so a result arriving after a restart can
        // still be read.
        if (savedInstanceState != null) {
            imageToUploadUri = savedInstanceState.getParcelable("imageToUploadUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera Uri, which is otherwise lost if the process or fragment is
        // recreated.
        outState.putParcelable("imageToUploadUri", imageToUploadUri);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result code is RESULT_CANCELED if dismissed
        // Result code is RESULT_OK if picture taken or picture selected from camera roll
        // data is null if picture taken
        // data is the selected picture if selected from camera roll
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Onac", "Request code==>" + requestCode);
        GetVideoDownloads.checkFolder(getActivity());

         // Camera branch: the picture is read from the file the camera wrote, not from data.
         if (requestCode==444 && resultCode == Activity.RESULT_OK)
        {


            // Decodes the file scaled down to about 1.2 million pixels; see getBitmap.
            Bitmap thumbnail = getBitmap(imageToUploadUri.getPath());
            // When decoding fails nothing is saved and numberPhotos is unchanged.
            if (thumbnail == null) {
                return;
            }
            try {
                // imageToUploadUri has the file scheme, so the rotation comes from the file's EXIF
                // tag; on IOException the unrotated bitmap is kept.
                thumbnail = rotateImageIfRequired(thumbnail,getContext(),imageToUploadUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100, with the whole JPEG held in memory before it is written.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            File f = new File(paths);
            if (!f.exists())
            {
                System.out.println("sa creat directory ca nu era");
                // mkdir creates only the last folder level, so the parent folders must already
                // exist.
                f.mkdir();
            }


            // Incremented before the name is built, so the first photo gets index 1.
            numberPhotos++;

            String name;
            if(mode.equals("new")) {
                // In new mode the name uses id + 1: for id "7" the first photo becomes my_81.jpg,
                // while in edit mode it would be my_71.jpg.
                name = "my_" + String.valueOf(Integer.valueOf(id)+1) + numberPhotos;
            }

            else name = "my_" + String.valueOf(Integer.valueOf(id)) + numberPhotos;
            System.out.println("id last is " + Integer.valueOf(id));
            System.out.println("name is"+name);
            String path = paths+"/" + name + ".jpg";
            File file = new File(path);

            try {
                file.createNewFile();
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(bytes.toByteArray());
                fo.close();


                // Runs only after the write succeeded and removes every file in the temporary
                // folder, including the capture that was just read.
                deleteDirectory(tmpFolder);  // deleting the temporary camera files to release space


            } catch (IOException e) {
                e.printStackTrace();
            }
            // Adds a row whose id equals the new count, matching the index in the file name.
            createnewPhoto(path, numberPhotos);

        }

        else if (requestCode == SELECT_PHOTO && resultCode == Activity.RESULT_OK  )
        {
            // For a gallery result with RESULT_OK, data must carry the chosen Uri.
            Uri selectedImage = data.getData();
            InputStream imageStream = null;
            try {
                imageStream = getActivity().getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If the stream could not be opened, imageStream is null and decodeStream returns
            // null, which the check below handles.
            Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // An image that cannot be decoded adds no row and leaves the count unchanged.
            if (yourSelectedImage == null) {
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Unlike camera photos, gallery images are stored at full decoded size and are not
            // rotated.
            yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            Log.e("onac", " image==>" + yourSelectedImage);




            File f = new File(paths);
            if (!f.exists())
            {
                System.out.println("sa creat directory ca nu era");
                f.mkdir();
            }


            // Same numbering as the camera branch: incremented first, so the name uses the new
            // count.
            numberPhotos++;

            String name;
            if(mode.equals("new")) {
                name = "my_" + String.valueOf(Integer.valueOf(id)+1) + numberPhotos;
            }

          else name = "my_" + String.valueOf(Integer.valueOf(id)) + numberPhotos;
            System.out.println("id last is " + Integer.valueOf(id));
            System.out.println("name is"+name);
            String path = paths+"/" + name + ".jpg";
            File file = new File(path);

            try {
                file.createNewFile();
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            createnewPhoto(path, numberPhotos);
        }


    }


    public void onResume()
    {

        super.onResume();


    }


    public void onPause()
    {

        super.onPause();
    }


    public void onDestroy()
    {

        super.onDestroy();
    }


    private File createImageFile() throws IOException {

        // The timestamp only makes the prefix readable; createTempFile adds its own unique part to
        // the name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // App-specific external pictures folder, shared with the camera app through the
        // FileProvider Uri.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */);

        return image;
    }


    /**
     * Deletes only the direct children of the folder; a subfolder that still has content stays,
     * because File.delete fails on it.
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
     * Reads the file twice: first only its size, then the pixels, so the result has about
     * 1,200,000 pixels and keeps the aspect ratio.
     */
    private Bitmap getBitmap(String path) {

        Uri uri = Uri.fromFile(new File(path));
        InputStream in = null;
        Bitmap scaledBitmap = null;
        try {
            in = getActivity().getContentResolver().openInputStream(uri);


            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Fills outWidth and outHeight without allocating pixel memory.
            o.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(in, null, o);
            in.close();


            int scale = 1;
            // Smallest scale at which width*height/scale² is at most 1.2 MP: for 4000x3000 (12 MP)
            // it gives 3M at 2, 1.33M at 3 and 0.75M at 4, so the loop ends at 4.
            while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) >
                    1200000) {
                scale++;
            }
            in = getActivity().getContentResolver().openInputStream(uri);
            if (scale > 1) {
                // Steps back one, to 3 in the example, so the sampled image is still larger than
                // the target and the exact resize below only shrinks it.
                scale--;
                // scale to max possible inSampleSize that still yields an image
                // larger than target
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                Bitmap b = BitmapFactory.decodeStream(in, null, o2);

                // resize to desired dimensions
                int height = b.getHeight();
                int width = b.getWidth();


                // Solves width*height = 1.2M at the same ratio: for a 4:3 image y = sqrt(1,200,000
                // / 1.333) ≈ 949 and x ≈ 1265.
                double y = Math.sqrt(1200000
                        / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap1 = Bitmap.createScaledBitmap(b, (int) x,
                        (int) y, true);
                scaledBitmap=scaledBitmap1;
                // Frees the sampled bitmap once the scaled copy exists, to lower peak memory.
                b.recycle();

                System.gc();
            } else {
                // Images already at or under 1.2 MP are decoded at full size.
                scaledBitmap = BitmapFactory.decodeStream(in);
            }
            in.close();



        } catch (IOException e) {
            // An I/O failure on either pass yields null, which the caller treats as no photo.
            scaledBitmap = null;
        }
        return scaledBitmap;
    }


    public Bitmap rotateImageIfRequired(Bitmap img, Context context, Uri selectedImage) throws IOException {

        // Content Uris take the rotation from the media store's ORIENTATION column, and other Uris
        // from the file's EXIF tag.
        if (selectedImage.getScheme().equals("content")) {
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor c = context.getContentResolver().query(selectedImage, projection, null, null, null);
            // An empty cursor returns the bitmap unrotated.
            if (c.moveToFirst()) {
                final int rotation = c.getInt(0);
                c.close();
                return rotateImage(img, rotation);
            }
            return img;
        } else {
            ExifInterface ei = new ExifInterface(selectedImage.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the plain 90, 180 and 270 degree EXIF values rotate; mirrored and unknown
            // values return the bitmap as it is.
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

    /**
     * Returns a new filtered bitmap; for 90 or 270 degrees width and height swap.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        return rotatedImg;
    }

        /**
         * Adds one thumbnail row to photo; idPhoto is the photo's 1-based index and becomes the id
         * of both the row and its delete button.
         */
        private void createnewPhoto(String pathName, final int idPhoto) {

            System.out.println("pat " + pathName);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View childLayout = inflater.inflate(R.layout.new_photo, null);
            childLayout.setId(idPhoto);
            final ImageView image = (ImageView) childLayout.findViewById(R.id.imageView1);
            final Button buttonDelete = (Button) childLayout.findViewById(R.id.button1);
            buttonDelete.setId(idPhoto);
            photo.addView(childLayout);

            // Clears both caches for this path first, because after a delete or rename the same
            // file name can hold a different picture.
            MemoryCacheUtils.removeFromCache("file://" + pathName, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache("file://" + pathName, ImageLoader.getInstance().getDiskCache());
            ImageLoader.getInstance().displayImage("file://" + pathName, image, options, new AnimateFirstDisplayListener());


            buttonDelete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Reads the row id at click time, so a row renumbered by an earlier delete
                    // removes the right photo.
                    int iddelete = childLayout.getId();
                    System.out.println("btn " + iddelete);

                    // Removes the row whose id matches; ids are unique under the invariant, so at
                    // most one row goes.
                    for (int i = 0; i < photo.getChildCount(); i++) {
                        View v = photo.getChildAt(i);
                        if (v.getId() == iddelete) {
                            System.out.println("view id " + v.getId() + " view pos " + i);
                            photo.removeViewAt(i);
                        }
                    }
                    // Closes the gap: with rows 1, 2 and 3 and row 2 deleted, the old row 3
                    // becomes row 2.
                    for (int i = 0; i < photo.getChildCount(); i++) {
                        View v = photo.getChildAt(i);
                        if (v.getId() > iddelete) {
                            v.setId(v.getId() - 1);
                        }
                    }
                    String name;
                    if(mode.equals("new")) {
                        name = "my_" + String.valueOf(Integer.valueOf(id)+1) + iddelete;
                    }
                    else name = "my_" + String.valueOf(Integer.valueOf(id)) + iddelete;
                    final File file = new File(paths + "/" + name + ".jpg");
                    file.delete();

                    // shift the files of the following photos down by one index
                    if (numberPhotos > iddelete) {
                        // Renames each later file one index down: deleting photo 2 of 3 for id "7"
                        // in edit mode removes my_72.jpg and renames my_73.jpg to my_72.jpg.
                        for (int old = iddelete + 1; old < (numberPhotos + 1); old++) {

                            if(mode.equals("new")) {
                                name = "my_" + String.valueOf(Integer.valueOf(id)+1) + old;
                            }
                            else name = "my_" + String.valueOf(Integer.valueOf(id)) + old;

                            File fOld = new File(paths + "/" + name + ".jpg");

                            if(mode.equals("new")) {
                                name = "my_" + String.valueOf(Integer.valueOf(id)+1) + (old - 1);
                            }
                            else name = "my_" + String.valueOf(Integer.valueOf(id)) + (old - 1);
                            File fNew = new File(paths + "/" + name + ".jpg");

                            fOld.renameTo(fNew);
                        }
                    }
                    // Keeps the count equal to the number of rows left.
                    numberPhotos--;

                }

            });
        }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // Records whether this is an enter transition, for back_pressed.
        intrare = enter;
        Animation lastAnimation;
        // On exit, anim chooses between the normal exit animation and the exit_anim_destroy one.
        if(!enter) {
            if (anim) {
                lastAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
                Log.e("Anim", "anim=true");
            } else {
                lastAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
                Log.e("Anim", "anim=false");
            }
        }
        else  if(enter==true && anim==true && Constants.switch_cat.equals("attach"))
        {
            lastAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
           Log.e("Anim", "anim=true"+",  enter=true");
        }


        else {
            // An enter with anim false uses exit_anim_int, but only while Constants.switch_cat is
            // "attach".
            if (Constants.switch_cat.equals("attach"))
                lastAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
            else {
                // Any other switch_cat value suppresses this one enter animation and is reset to
                // "attach", so the next transition animates again.
                Constants.switch_cat = "attach";
                return null;
            }

        }


        return lastAnimation;
    }



    /**
     * Sets anim back to true, but only while the last transition seen was an enter.
     */
    public void back_pressed()
    {
        Log.e("Back", "Back pressed Exxercise");
        if(intrare==true)
            anim = true;
    }


    /**
     * Fades an image in for 500 ms the first time its URI finishes loading, and shows it at once
     * after that.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the list is shared by every instance and keeps each URI for the life of the
         * process; it is synchronized because completion callbacks may arrive on different
         * threads.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());


        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A failed load gives a null bitmap, which is never recorded, so that URI can
                // still fade in on a later successful load.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }


}
