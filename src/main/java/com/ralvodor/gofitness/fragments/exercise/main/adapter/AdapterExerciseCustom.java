/*
 * Shows a user's custom exercises in a RecyclerView, one row per ExerciseTools entry, with a
 * picture loaded from the app's external images folder. Every row uses the same layout, chosen by
 * the editMode flag: the plain layout reports taps to the fragment, and the edit layout offers
 * delete and edit buttons. Each bind stores the row position in view tags. The click listeners,
 * set up once per holder, read those tags back to find the entry. Deleting removes the row at once
 * and runs the database and file cleanup for that exercise id on a background AsyncTask.
 */
package com.ralvodor.gofitness.fragments.exercise.main.adapter;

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
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseCustom;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdapterExerciseCustom extends RecyclerView.Adapter {

    private static final int TYPE_CUSTOM = 3;
    private static final int TYPE_CUSTOM_EDIT = 4;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    private Context context;

    /**
     * Holds the caller's list itself, not a copy, until swap replaces it. Entries are cast to
     * ExerciseTools wherever they are read, so every element must be one.
     */
    private ArrayList<Object> exercicesList;
    /**
     * Position of the last tapped row, or -1 before any tap; only selectExercise sets it.
     */
    private int posItem = -1;
    /**
     * Overwritten by each bind with the entry being bound, so it is not tied to any one row.
     */
    private ExerciseTools item;
    private Object itemObject;

    private DisplayImageOptions options;
    /**
     * One listener instance is shared by every image request of this adapter, so the fade rule
     * applies across all rows.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Decides the view type of every row at once; change it only through setEdit so the list is
     * redrawn.
     */
    private boolean editMode = false;
    private DisplayImageOptions optionsCustom;
    private ResponseEditExercise responseEditExercise;
    private ResponseItemClickedExercise responseItemClickedExercise;
    /**
     * Folder holding the exercise pictures: a picture's file is this folder plus its URL name plus
     * ".jpg".
     */
    private final String PATH;

    public AdapterExerciseCustom(Context context, ArrayList<Object> list, FragmentExerciseCustom fragment){

        this.context = context;

        exercicesList = list;
        // The same fragment serves as both callbacks, so FragmentExerciseCustom must implement
        // ResponseEditExercise and ResponseItemClickedExercise.
        this.responseEditExercise = fragment;
        this.responseItemClickedExercise = fragment ;

        // Shows a stub drawable while loading and an error drawable on an empty URI or a failure.
        // Pictures are cached in memory and on disk, and EXIF data such as orientation is applied.
        optionsCustom = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName()
                + "/FemaleFastFitness/images/";


    }
    /**
     * Runs on the background thread of DeleteCustomExerciseComplete. It reads the photo records of
     * the exercise and deletes pathIN + name + ".jpg" for each one whose file exists; for example,
     * name "p7" under PATH gives ".../FemaleFastFitness/images/p7.jpg". Missing files are skipped,
     * and an empty record list deletes nothing.
     */
    private void deleteFiles(String pathIN, int id_exercise){
        RetrieveCustomPhoto retrieveCustomPhoto = new RetrieveCustomPhoto(context);
        ArrayList<PhotoDataCustom> photoList = new ArrayList<>(retrieveCustomPhoto.getPhotoExericeCustom(id_exercise));
        if(photoList.size() > 0){

            for(PhotoDataCustom data : photoList){

                File f = new File(pathIN + data.getUrlImage()+ ".jpg");
                Log.e("PhotoTEST","delete file==>"+pathIN + data.getUrlImage()+ ".jpg");
                if(f.exists()){
                    String cmds = "rm -r " + pathIN + data.getUrlImage()+ ".jpg";
                    // The file is removed directly, without starting a separate process.
                    f.delete();
                    Log.e("PhotoTEST","delete file test==>"+cmds);
                }
            }
        }
    }
    /**
     * The id is read before the entry is removed, because removal shifts later entries down by
     * one. Cleanup starts in the background, and the row leaves the list right away without
     * waiting for it.
     */
    private void removeForAllWork (final int posItem) {

        final int id_delete = ((ExerciseTools)(exercicesList.get(posItem))).getIdExercise() ;
        new DeleteCustomExerciseComplete(context,id_delete, PATH).execute();

        exercicesList.remove(posItem);
        notifyItemRemoved(posItem) ;
        // Rows from the removed position on are rebound so their tags hold their new positions.
        // Without this, a tap on them would read a stale index and reach the wrong entry.
        notifyItemRangeChanged(posItem, getItemCount());
    }
    /**
     * Background cleanup for one exercise id: it removes the exercise from all custom workouts,
     * deletes its picture files, then calls cleanPhotoExercise.
     */
    public class DeleteCustomExerciseComplete extends AsyncTask<Void, Void, Void> {

        Context context ;
        int id ;
        String path ;
        private DeleteCustomExerciseComplete(Context context, int id, String path){
            this.context = context ;
            this.id = id ;
            this.path = path ;
        }
        @Override
        protected Void doInBackground(Void... params) {

            IndividualWorkout indWork = new IndividualWorkout() ;
            indWork.deleteExerciseFromAllCustomWorkout(context, id);
            // Runs before cleanPhotoExercise, because deleteFiles finds the file names through the
            // photo records of this id.
            deleteFiles(path, id) ;
            RetrieveCustomPhoto photo = new RetrieveCustomPhoto(context) ;
            photo.cleanPhotoExercise(id);
            return null;
        }
    }
    /**
     * Records the tapped position and asks RecyclerView to rebind that row.
     */
    private void selectExercise (int position) {
        posItem = position ;
        notifyItemChanged(posItem);
    }
    @Override
    public int getItemCount () {
        return exercicesList.size() ;
    }

    @Override
    public long getItemId(int position) {
        // Keeps RecyclerView's default, so rows have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        //this may come in handy when you try to get a different set of views based on a condition
        if (editMode){
            return TYPE_CUSTOM_EDIT;
        }
        return TYPE_CUSTOM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        // Cast below according to the view type; both types expect an ExerciseTools.
        itemObject = exercicesList.get(position);

        int viewType = holder2.getItemViewType();
        switch (viewType) {

            case TYPE_CUSTOM:
                item = (ExerciseTools)itemObject;
                final ViewHolderCustom custom = (ViewHolderCustom) holder2;
                // The tag carries the bound position to the click listener, which was attached
                // once when the holder was made and has no other way to learn the position.
                custom.title.setTag(position);
                custom.title.setText(item.getNameExercise());
                // Builds a file URI from the same folder as PATH plus the entry's URL name and
                // ".jpg".
                ImageLoader.getInstance().displayImage("file:///" + Environment.
                                getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName()
                                + "/FemaleFastFitness/images/" + item.getUrlImage()+".jpg",
                        custom.image,optionsCustom,
                        animateFirstListener);
                break;

            case TYPE_CUSTOM_EDIT:
                item = (ExerciseTools)itemObject;
                final ViewHolderCustomEdit customEdit = (ViewHolderCustomEdit) holder2;
                customEdit.drag_item.setTag(position);
                customEdit.title.setTag(position);
                customEdit.title.setText(item.getNameExercise());

                // Both buttons read their own tag on click, so both tags must be refreshed on each
                // bind.
                customEdit.deleteButton.setTag(position);
                customEdit.editButton.setTag(position);

                ImageLoader.getInstance().displayImage("file:///" + Environment.
                                getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName()
                                + "/FemaleFastFitness/images/" + item.getUrlImage()+".jpg",
                        customEdit.image,optionsCustom,
                        animateFirstListener);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the two types from getItemViewType reach here; any other value returns null.
        switch (viewType) {

            case TYPE_CUSTOM:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_exercise_custom, parent, false);
                return new ViewHolderCustom(itemView);

            case TYPE_CUSTOM_EDIT:
                View itemViewCustom = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_exercise_custom_edit, parent, false);
                return new ViewHolderCustomEdit(itemViewCustom);

            default:
                return null;
        }

    }
    private class ViewHolderCustom extends RecyclerView.ViewHolder {

        RelativeLayout baza;
        private View itemClick;
        ImageView image;
        TextView title;

        private ViewHolderCustom(View view){
            super(view);

            baza = view.findViewById(R.id.baza);
            image = view.findViewById(R.id.image_exercise_custom);
            title = view.findViewById(R.id.title);
            itemClick = view.findViewById(R.id.itemClick);
            // The tag set in onBindViewHolder gives the position. The entry is read from the list
            // at click time and sent to the fragment with the flag true.
            itemClick.setOnClickListener(v -> {
                int pos = (int) title.getTag();
                selectExercise(pos);
                responseItemClickedExercise.responseItemClick((ExerciseTools) exercicesList.get(pos), pos, true);
            });
            itemClick.setVisibility(View.VISIBLE);
        }
    }
    private class ViewHolderCustomEdit extends RecyclerView.ViewHolder {

        RelativeLayout baza;
        ImageView drag_item;
        ImageView image;
        TextView title;
        Button deleteButton;
        Button editButton;

        private ViewHolderCustomEdit(View view){
            super(view);

            baza = view.findViewById(R.id.baza);
            image = view.findViewById(R.id.image_exercise_custom_edit);
            title = view.findViewById(R.id.title);
            drag_item = view.findViewById(R.id.drag_item);
            // The drag handle is hidden on every edit row.
            drag_item.setVisibility(View.INVISIBLE);

            deleteButton = view.findViewById(R.id.deleteButton);
            // A tap goes straight to removeForAllWork, with no confirmation step in this adapter.
            deleteButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int pos = (int) deleteButton.getTag();
                    removeForAllWork(pos);

                }
            });
            editButton = view.findViewById(R.id.editButton);
            editButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int pos = (int) editButton.getTag();
                    // Passes the tapped entry and its position to the fragment; the list itself is
                    // not changed here.
                    responseEditExercise.respponseEditClick( (ExerciseTools)exercicesList.get(pos),  pos);
                }
            });
        }
    }
    /**
     * A full refresh is needed because every row's view type changes at once.
     */
    public void setEdit (boolean onEdit ) {
        editMode = onEdit ;
        notifyDataSetChanged();
    }
    /**
     * Copies the list, so later deletions change this adapter's copy and not the caller's list.
     */
    public void swap (ArrayList<Object> list) {
        exercicesList = new ArrayList<Object>(list) ;
        notifyDataSetChanged();
    }
    /**
     * Make fade anim of the imageView
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by all instances of this listener class; entries are only ever
         * added here, and contains on a LinkedList is a linear scan.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // A null bitmap means nothing was decoded, so there is no animation and no record.
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // Only the first successful load of a URI calls FadeInBitmapDisplayer.animate. Later loads of it, such as
                // rebinds after scrolling, skip it.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
