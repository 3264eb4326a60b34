/*
 * Shows the user's own exercises (ExerciseTools) in a RecyclerView, switching all rows between a
 * tappable cell and an edit cell with delete and edit buttons through one edit-mode flag. Images
 * are JPEG files in the app's images folder on external storage, loaded by Universal Image Loader,
 * and each URI fades in only on its first load. Binding writes each row's position into view tags,
 * which the click handlers use to find the exercise before calling the fragment given to the
 * constructor. Deleting drops the row at once while an AsyncTask unlinks the exercise from
 * workouts, deletes its image files and clears its photo records.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter;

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
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.callbacks.ResponseEditExercise;
import com.ralvodor.gofitness.callbacks.ResponseItemClickedExercise;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.FragmentHomeExerciseOnlyCustom;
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

public class AdapterExerciseHomeOnlyCustom extends RecyclerView.Adapter {

    /**
     * View-type codes chosen by getItemViewType; onCreateViewHolder returns null for any other
     * code.
     */
    private static final int TYPE_CUSTOM = 3;
    private static final int TYPE_CUSTOM_EDIT = 4;

    private ResponseEditExercise responseEditExercise;
    private ResponseItemClickedExercise responseItemClickedExercise;
    private Context context;
    /**
     * Typed list, so no casts are needed on bind or click. swap replaces it with a copy, which
     * ends any sharing with the caller's list.
     */
    private ArrayList<ExerciseTools> exercicesList;
    /**
     * Overwritten on every bind; it only holds the last bound row.
     */
    private ExerciseTools item;
    private DisplayImageOptions options;
    /**
     * Set by selectExercise; it stays -1 until the first tap.
     */
    private int posItem=-1;

    /**
     * One listener for all rows, backed by a static URI record that is shared by every adapter
     * instance.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Governs every row at once; flip it through setEdit so the rows are rebuilt.
     */
    private boolean editMode=false;
    private DisplayImageOptions optionsCustom;
    /**
     * Images folder ending in a slash; deleteFiles appends "<urlImage>.jpg" to it. The same folder
     * is rebuilt inline when images are displayed.
     */
    private final String PATH;

    /**
     * The fragment serves as both the edit callback and the item-click callback.
     */
    public AdapterExerciseHomeOnlyCustom(Context context, ArrayList<ExerciseTools> exercicesList,
                                         FragmentHomeExerciseOnlyCustom responseEditExercise) {
        this.context = context;
        this.exercicesList = exercicesList;
        this.responseEditExercise = responseEditExercise;
        this.responseItemClickedExercise = responseEditExercise;


        // Shows a loader drawable while loading and an error drawable for an empty URI or a failed
        // load; caches in memory and on disk and applies EXIF rotation.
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
     * Fades each URI in only on its first successful load; the synchronized static list is shared
     * by all instances and only grows.
     */
    private static class AnimateFirstDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        static final List <String> displayedImages = Collections.synchronizedList(new LinkedList <String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is not recorded, so the fade still happens on a later successful load.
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
     * Normal-mode holder; taps land on the overlay view.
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

            // Reads the position from the title tag, marks that row selected and passes the
            // exercise with its position to the item-click callback. The third argument is always
            // true here.
            itemClick.setOnClickListener(v->{
                int position = (int) title.getTag();
                selectExercise(position);
                ExerciseTools selectedExercise = outer().exercicesList.get(position);

                outer().responseItemClickedExercise.responseItemClick(selectedExercise, position, true);

            });
            // Forced visible so that the overlay catches this row's taps.
            itemClick.setVisibility(View.VISIBLE);
        }

        private AdapterExerciseHomeOnlyCustom outer() {
            return AdapterExerciseHomeOnlyCustom.this;
        }
    }

    /**
     * Edit-mode holder; the drag handle is hidden, and each button reads the row position from its
     * own tag.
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
                            // The position from the last bind; later rows are rebound after a
                            // removal, so their tags follow the shift.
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
                            // Hands the exercise and its position to the fragment; the list itself
                            // is left unchanged here.
                            responseEditExercise.respponseEditClick(exercicesList.get(position),
                                    position);
                        }
                    });
        }
    }

    /**
     * Called from the worker thread. Deletes "<pathImages><urlImage>.jpg" for each photo record of
     * the exercise, skipping files that do not exist. A failed delete is ignored.
     */
    private void deleteFiles(String pathImages, int id){
        // The photo records must be read before the task calls cleanPhotoExercise, because they
        // are the only source of the file names.
        RetrieveCustomPhoto imagesCustom = new RetrieveCustomPhoto(context);
        ArrayList<PhotoDataCustom> photo = new ArrayList(imagesCustom.getPhotoExericeCustom(id));
        // No records means no files are touched.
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
     * Starts the background cleanup and updates the list without waiting, so the row disappears
     * before the database work finishes.
     */
    private void removeForAllWork(int position) {

        // The id is taken before removal, which shifts later indices down.
        int id = exercicesList.get(position).getIdExercise();

        new DeleteCustomExerciseComplete(context, id, PATH).execute();
        exercicesList.remove(position);
        // After the removal animation, the rows from this position onward are rebound so their
        // position tags match their new indices. For example, deleting index 0 of 3 rebinds the
        // remaining two rows with tags 0 and 1.
        this.notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());

    }

    /**
     * An inner class, so its worker thread can call the adapter's deleteFiles.
     */
    public class DeleteCustomExerciseComplete
            extends AsyncTask<Void,Void,Void> {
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

            // Three steps in order: unlink the exercise from all custom workouts, delete the image
            // files named by its photo records, then clear those records. Swapping the last two
            // steps would lose the file names.
            IndividualWorkout iWorkout = new IndividualWorkout();
            iWorkout.deleteExerciseFromAllCustomWorkout(context, id);
            deleteFiles(path,id);
            RetrieveCustomPhoto imagesCustom = new RetrieveCustomPhoto(context);
            imagesCustom.cleanPhotoExercise(id);

            return null;
        }
    }

    /**
     * Stores the tapped position and rebinds that single row.
     */
    private void selectExercise(int position){
        posItem=position;
        notifyItemChanged(position);
    }

    /**
     * Inflates without attaching to the parent; RecyclerView adds the view itself.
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
                        com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter.AdapterExerciseHomeOnlyCustom.ViewHolderCustom(itemView);
                break;
            case TYPE_CUSTOM_EDIT:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_exercise_available_custom_edit, parent, false);
                viewHolder = new
                        com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter.AdapterExerciseHomeOnlyCustom.ViewHolderCustomEdit(itemView);
                break;
            default:
                viewHolder=null;
                break;
        }
        return viewHolder;
    }

    /**
     * Every bind rewrites the tags, title and image, because holders are reused for other
     * positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        item=exercicesList.get(position);

        switch (holder.getItemViewType()) {

            case TYPE_CUSTOM_EDIT:

                ViewHolderCustomEdit viewHolderEdit= (ViewHolderCustomEdit)holder;

                // These tags are what the click and button handlers read as the row position.
                viewHolderEdit.drag_item.setTag(position);
                viewHolderEdit.title.setTag(position);
                viewHolderEdit.title.setText(item.getNameExercise());
                viewHolderEdit.deleteButton.setTag(position);
                viewHolderEdit.editButton.setTag(position);

                ImageLoader.getInstance()
                        .displayImage("file:///"+
                                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                                        + "Android" + "/data/" + context.getPackageName()
                                        + "/FemaleFastFitness/images" + "/" +item.getUrlImage()+".jpg",
                                viewHolderEdit.image,
                                optionsCustom,
                                animateFirstListener);

                break;
            case TYPE_CUSTOM :

                ViewHolderCustom viewHolderCustom= (ViewHolderCustom)holder;

                viewHolderCustom.title.setTag(position);
                viewHolderCustom.title.setText(item.getNameExercise());
                ImageLoader.getInstance()
                        .displayImage("file:///"+
                                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                                        + "Android" + "/data/" + context.getPackageName()
                                        + "/FemaleFastFitness/images" + "/" +item.getUrlImage()+".jpg",

                                viewHolderCustom.image,
                                optionsCustom,
                                animateFirstListener);
                break;

        }
    }

    /**
     * Uses the base behaviour, so rows have no stable ids.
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
     * Ignores the position; every row gets the type for the current edit mode.
     */
    @Override
    public int getItemViewType(int position) {
        if(editMode){
            return TYPE_CUSTOM_EDIT;
        } else {
            return TYPE_CUSTOM;
        }
    }
    /**
     * A full refresh re-queries the row types, so the holders are recreated with the matching
     * layout.
     */
    public void setEdit(boolean edit){
        this.editMode=edit;
        notifyDataSetChanged();


    }

    /**
     * Works on a copy, so the caller's list can change without affecting the adapter until the
     * next swap.
     */
    public void swap(ArrayList<ExerciseTools> locals){
        this.exercicesList=new ArrayList(locals);
        notifyDataSetChanged();
    }

}
