/*
 * Shows exercises in a RecyclerView where every row is either a tappable cell or an edit cell with
 * delete and edit buttons, depending on one edit-mode flag. Row images are loaded by Universal
 * Image Loader from JPEG files in the app's images folder on external storage, and each URI fades
 * in only the first time it loads. Binding stores each row's adapter position in view tags, and
 * the click handlers read those tags back to find the exercise. Results go to the fragment passed
 * to the constructor, which serves as both callback interfaces. A delete removes the row at once
 * and runs the database and file cleanup on an AsyncTask.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.service.CustomExerciseService;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.FragmentHomeExerciseCustom;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ResponseHomeEditExercise;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ResponseItemClickedHomeExercise;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdapterExerciseHomeCustom
    extends RecyclerView.Adapter
{

    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE=1;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * code makes onCreateViewHolder return null.
     */
    private static final int TYPE_CUSTOM = 3;
    private static final int TYPE_CUSTOM_EDIT = 4;

    private ResponseHomeEditExercise responseEditExercise;
    private ResponseItemClickedHomeExercise responseItemClickedExercise;
    private Context context;
    /**
     * Entries are typed Object, but every bind and click casts them to Exercise, so any other
     * element type throws ClassCastException. After swap this field holds a copy, so it is no
     * longer shared with the caller's list.
     */
    private ArrayList <Object> exercicesList;
    /**
     * Scratch fields overwritten on every onBindViewHolder call; they only reflect the most
     * recently bound row.
     */
    private Exercise item;
    private Object itemObject;
    private DisplayImageOptions options;
    /**
     * Written by selectExercise; it stays -1 until a row is tapped.
     */
    private int posItem=-1;

    /**
     * One listener instance is shared by all rows, and its record of shown URIs is static, so the
     * record is shared across adapters too.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Applies to all rows at once; change it through setEdit so the rows are rebuilt.
     */
    private boolean editMode=false;
    private DisplayImageOptions optionsCustom;
    /**
     * Images folder with a trailing slash, handed to the delete task; deleteFiles appends
     * "<urlImage>.jpg", e.g. folder + "abc" + ".jpg". onBindViewHolder builds the same folder
     * again inline for display.
     */
    private final String PATH;

    /**
     * The fragment is stored in both callback fields, so the click and edit events reach the same
     * object.
     */
    public AdapterExerciseHomeCustom(Context context, ArrayList <Object> exercicesList, FragmentHomeExerciseCustom responseEditExercise) {
        this.context = context;
        this.exercicesList = exercicesList;
        this.responseEditExercise=responseEditExercise;
        this.responseItemClickedExercise=responseEditExercise;


        // Shows the loader drawable while loading and the error drawable for an empty URI or a
        // failed load; results are cached in memory and on disk, and EXIF orientation is applied.
        optionsCustom = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.exercise_loader)
                .showImageForEmptyUri(R.drawable.image_error_exercise)
                .showImageOnFail(R.drawable.image_error_exercise)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + "Android" + "/data/" + context.getPackageName()
                + "/FemaleFastFitness/images" + "/";
    }

    /**
     * The URI list is static and synchronized because loading callbacks can come from any adapter
     * instance; it only grows, since nothing here removes entries.
     */
    private static class AnimateFirstDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        static final List <String> displayedImages = Collections.synchronizedList(new LinkedList <String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load gives no bitmap, so the URI is not recorded and a later successful
            // load still counts as the first display.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Holder for normal mode; a tap on the overlay view opens the exercise.
     */
    private class ViewHolderCustom extends RecyclerView.ViewHolder {

        RelativeLayout baza;
        ImageView image;
        TextView title;
        private View itemClick;


        private ViewHolderCustom(View itemView) {
            super(itemView);
            baza = (RelativeLayout)itemView.findViewById(R.id.baza_all);
            image = (ImageView) itemView.findViewById(R.id.image_exercise);
            title = (TextView)itemView.findViewById(R.id.title_exercise);
            itemClick = itemView.findViewById(R.id.view_clicked_overlay);

            // The handler finds the row from the title tag and marks it selected. It then names
            // the title and image views for a shared-element transition and passes the exercise
            // and both views to the item-click callback.
            itemClick.setOnClickListener(v->{
                int position = (int) title.getTag();
                selectExercise(position);
                Exercise currentExercise = (Exercise) outer().exercicesList.get(position);
                ViewCompat.setTransitionName(title, currentExercise.getExerciseName());
                // The image name falls back to exercise name plus video name when there is no cell
                // image, e.g. "Squat" + "v1" gives "Squatv1".
                ViewCompat.setTransitionName(
                        image,
                        currentExercise.getCellImage() == null
                                ? currentExercise.getExerciseName() + currentExercise.getVideoName()
                                : currentExercise.getCellImage()

                );
                outer().responseItemClickedExercise.responseItemClick(currentExercise,
                        currentExercise.getExerciseName(), title, image);
            });
            // The overlay is forced visible so it receives the taps for this row.
            itemClick.setVisibility(View.VISIBLE);
        }

        private AdapterExerciseHomeCustom outer() {
            return AdapterExerciseHomeCustom.this;
        }
    }

    /**
     * Holder for edit mode; the drag handle is hidden, and the buttons act on the position stored
     * in their own tags.
     */
    private class ViewHolderCustomEdit extends RecyclerView.ViewHolder {

        RelativeLayout baza;
        ImageView image, drag_item;
        TextView title;
        Button deleteButton;
        Button editButton;

        private ViewHolderCustomEdit(View itemView) {
            super(itemView);
            baza = (RelativeLayout)itemView.findViewById(R.id.baza_all);
            image = (ImageView) itemView.findViewById(R.id.image_exercise_edit);
            title = (TextView)itemView.findViewById(R.id.title_exercise);
            drag_item = (ImageView) itemView.findViewById(R.id.drag_item);
            drag_item.setVisibility(View.INVISIBLE);
            deleteButton = (Button) itemView.findViewById(R.id.btn_delete);
            deleteButton
                    .setOnClickListener( new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            // This is the position from the last bind; after a removal, later rows
                            // are rebound so their tags shift down by one.
                            int position = (Integer) deleteButton.getTag();
                            // remove for all workouts
                            removeForAllWork(position);
                        }
                    });

            editButton = (Button) itemView.findViewById(R.id.btn_edit);
            editButton
                    .setOnClickListener( new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            int position = (Integer) editButton.getTag();
                            // The edit callback gets the exercise and its position; the adapter
                            // does not change the list itself.
                            responseEditExercise.respponseEditClick((Exercise)exercicesList.get(position),
                                    position);
                        }
                    });
        }
    }

    /**
     * Runs on the worker thread of DeleteCustomExerciseComplete. For each photo record of the
     * exercise, it removes "<pathImages><urlImage>.jpg" if the file exists. Missing files are
     * skipped and a failed delete is ignored.
     */
    private void deleteFiles(String pathImages, int id){
        // A new DatabaseHelper is created per call. This read must happen before the task clears
        // the photo records, because those records supply the file names.
        CustomExerciseService service = new CustomExerciseService(new DatabaseHelper(context));
        ArrayList<PhotoDataCustom> photo = new ArrayList(service.getPhotoExericeCustom(id));
        // An exercise with no photo records deletes nothing.
        if(photo.size()>0) {

            for(PhotoDataCustom imgDelete : photo) {
                String PATH_DELETE = pathImages
                        + imgDelete.getUrlImage() + ".jpg";

                Log.e("PhotoTEST","delete file==>"+PATH_DELETE);
                File fdelete = new File(PATH_DELETE);
                if (fdelete.exists()) {

                    String deleteCmd = "rm -r " + PATH_DELETE;
                    try {
                        // file removed directly, without starting a separate process
                        fdelete.delete();
                        Log.e("PhotoTEST","delete file test==>"+deleteCmd);
                    } catch (SecurityException e) {
                    }
                }
            }

        }


    }

    /**
     * Removes the row at once without waiting for the background cleanup; the database and files
     * are cleaned up later on the task's thread.
     */
    private void removeForAllWork(int position) {

        // The id is read before removal, because remove shifts every later index down by one.
        int id = (int) ((Exercise) exercicesList.get(position)).getExerciseId();
        new DeleteCustomExerciseComplete(context, id, PATH).execute();
        exercicesList.remove(position);
        // notifyItemRemoved animates the row away, and the range change rebinds the rows after it
        // so their position tags are refreshed. For example, removing index 2 of 5 leaves 4 rows,
        // and the rows now at 2 and 3 get tags 2 and 3.
        this.notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());

    }

    /**
     * An inner class, so doInBackground can call the adapter's deleteFiles.
     */
    public class DeleteCustomExerciseComplete
            extends AsyncTask<Void,Void,Void>{
        Context context;
        int id;
        String path;
        private DeleteCustomExerciseComplete(Context context, int id, String path) {
            this.context =context;
            this.id =id;
            this.path = path;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The order matters: unlink the exercise from every custom workout, then delete the
            // image files, and only then clear the photo records. Clearing the records first would
            // leave deleteFiles with no file names.
            CustomExerciseService service = new CustomExerciseService(new DatabaseHelper(context));
            service.deleteExerciseFromAllCustomWorkout(context, id);
            deleteFiles(path,id);
            service.cleanPhotoExercise(id);

            return null;
        }
    }

    /**
     * Records the tapped position and rebinds just that row.
     */
    private void selectExercise(int position){
        posItem=position;
        notifyItemChanged(position);
    }

    /**
     * Views are inflated with attachToRoot false, because the RecyclerView attaches them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = null;
        switch (viewType) {
            case TYPE_CUSTOM:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_exercise_available, parent, false);
                viewHolder = new
                        com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter.AdapterExerciseHomeCustom.ViewHolderCustom(itemView);
                break;
            case TYPE_CUSTOM_EDIT:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_exercise_available_custom_edit, parent, false);
                viewHolder = new
                        com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter.AdapterExerciseHomeCustom.ViewHolderCustomEdit(itemView);
                break;
            default:
                viewHolder=null;
                break;
        }
        return viewHolder;
    }

    /**
     * Holders are recycled across positions, so every bind rewrites the tags, text and image. A
     * null cell image yields a URI ending in "null.jpg", and that URI falls back to the error
     * drawable if the file is absent.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        itemObject=exercicesList.get(position);
        switch (holder.getItemViewType()) {

            case TYPE_CUSTOM_EDIT:
                item= (Exercise)itemObject;
                ViewHolderCustomEdit viewHolderEdit= (ViewHolderCustomEdit)holder;

                // The tags are the positions that the click handlers rely on; stale tags would act
                // on the wrong exercise.
                viewHolderEdit.drag_item.setTag(position);
                viewHolderEdit.title.setTag(position);
                viewHolderEdit.title.setText(item.getExerciseName());
                viewHolderEdit.deleteButton.setTag(position);
                viewHolderEdit.editButton.setTag(position);

                ImageLoader.getInstance()
                        .displayImage("file:///"+
                                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                                        + "Android" + "/data/" + context.getPackageName()
                                        + "/FemaleFastFitness/images" + "/" +item.getCellImage()+".jpg",
                                viewHolderEdit.image,
                                optionsCustom,
                                animateFirstListener);

                break;
            case TYPE_CUSTOM :
                item= (Exercise)itemObject;
                ViewHolderCustom viewHolderCustom= (ViewHolderCustom)holder;

                viewHolderCustom.title.setTag(position);
                viewHolderCustom.title.setText(item.getExerciseName());
                ImageLoader.getInstance()
                        .displayImage("file:///"+
                                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                                        + "Android" + "/data/" + context.getPackageName()
                                        + "/FemaleFastFitness/images" + "/" +item.getCellImage()+".jpg",

                                viewHolderCustom.image,
                                optionsCustom,
                                animateFirstListener);
                break;

        }
    }

    /**
     * Defers to the base class, which gives no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return exercicesList.size();
    }

    /**
     * The type depends only on editMode, so all rows share one type at any moment.
     */
    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = exercicesList.get(position);
        if(editMode){
            return TYPE_CUSTOM_EDIT;
        } else {
            return TYPE_CUSTOM;
        }


    }
    /**
     * A full refresh makes RecyclerView ask for the types again and create holders with the other
     * layout.
     */
    public void setEdit(boolean edit){
        this.editMode=edit;
        notifyDataSetChanged();


    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter until
     * swap is called again.
     */
    public void swap(ArrayList<Object> locals){
        this.exercicesList=new ArrayList(locals);
        notifyDataSetChanged();
    }

}
