/*
 * Lists custom exercises in a RecyclerView, each row showing a name and a picture read from the
 * app's external images folder. The editMode flag gives every row either a tappable layout that
 * reports the exercise to the fragment or an edit layout with delete and edit buttons. Positions
 * travel from onBindViewHolder to the click listeners through view tags. A delete drops the row
 * from the list immediately and hands the workout, file and photo-record cleanup for its id to a
 * background AsyncTask.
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
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseOnlyCustom;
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

public class AdapterExerciseOnlyCustom extends RecyclerView.Adapter  {

    private static final int TYPE_CUSTOM = 3;
    private static final int TYPE_CUSTOM_EDIT = 4;
    private Context context;

    /**
     * Typed as ExerciseTools, so entries are read without casts. It is the caller's own list until
     * swap puts a copy in its place.
     */
    private ArrayList<ExerciseTools> exercicesList;
    /**
     * Last tapped position; -1 means no row has been tapped yet.
     */
    private int posItem = -1;
    /**
     * Reassigned on every bind, so it only describes the row being bound at that moment.
     */
    private ExerciseTools item;

    private DisplayImageOptions options;
    /**
     * Shared by all image requests of this adapter, which lets the fade-once rule span every row.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Applies to all rows together; set it through setEdit so the views are rebuilt.
     */
    private boolean editMode = false;
    private DisplayImageOptions optionsCustom;
    private ResponseEditExercise responseEditExercise;
    private ResponseItemClickedExercise responseItemClickedExercise;
    /**
     * Base folder of the pictures that deleteFiles removes from.
     */
    private final String PATH;

    public AdapterExerciseOnlyCustom(Context context, ArrayList<ExerciseTools> list, FragmentExerciseOnlyCustom fragmentExerciseOnlyCustom){
        this.context = context;
        exercicesList = list;
        responseEditExercise = fragmentExerciseOnlyCustom ;
        // One fragment fills both callback roles, so FragmentExerciseOnlyCustom must implement
        // both interfaces.
        responseItemClickedExercise = fragmentExerciseOnlyCustom ;
        // A stub drawable appears while loading and an error drawable for an empty URI or a failed
        // load. Images are kept in the memory and disk caches, and EXIF orientation is honoured.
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
     * Called from doInBackground, not on the UI thread. For each photo record of the exercise it
     * forms pathIN + name + ".jpg" and deletes that file if it exists; a record named "a1" maps to
     * ".../images/a1.jpg". No records means no deletions.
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
     * Reads the id first, since removing the entry moves later entries up one place. The
     * background cleanup is started, then the row is removed from the list and the view without
     * waiting for the cleanup.
     */
    private void removeForAllWork(final int posItem){

        final int id_delete = exercicesList.get(posItem).getIdExercise();
        new DeleteCustomExerciseComplete(context,id_delete, PATH).execute();

        exercicesList.remove(posItem);
        notifyItemRemoved(posItem);
        // Rebinding the following rows refreshes their position tags; otherwise their buttons
        // would act on the index each row held before the removal.
        notifyItemRangeChanged(posItem, getItemCount());
    }
    /**
     * Cleans up one exercise id: it takes the exercise out of every custom workout, deletes its
     * picture files and then calls cleanPhotoExercise.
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
            // Must come before cleanPhotoExercise, because the file names are looked up from this
            // id's photo records.
            deleteFiles(path, id) ;
            RetrieveCustomPhoto photo = new RetrieveCustomPhoto(context) ;
            photo.cleanPhotoExercise(id);
            return null;
        }
    }
    /**
     * Stores the tapped position and rebinds just that row.
     */
    private void selectExercise(int position){
        posItem = position;
        notifyItemChanged(posItem);
    }

    @Override
    public int getItemCount () {
        return exercicesList.size() ;
    }
    @Override
    public long getItemId(int position) {
        // Leaves RecyclerView's default in place, so no stable ids are reported.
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
        // Read once before the switch and used by both branches.
        item = exercicesList.get(position);
        int type = holder2.getItemViewType();
        switch(type){
            case TYPE_CUSTOM:
                final ViewHolderCustom custom = (ViewHolderCustom) holder2;
                // Lets the item click listener, created once per holder, know which position it is
                // bound to now.
                custom.title.setTag(position);
                custom.title.setText(item.getNameExercise());
                ImageLoader.getInstance().displayImage("file:///" + Environment.
                                getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName()
                                + "/FemaleFastFitness/images/" + item.getUrlImage()+".jpg",
                        custom.image,optionsCustom,
                        animateFirstListener);
                break;
            case TYPE_CUSTOM_EDIT:
                final ViewHolderCustomEdit customEdit = (ViewHolderCustomEdit) holder2;
                customEdit.drag_item.setTag(position);
                customEdit.title.setTag(position);
                customEdit.title.setText(item.getNameExercise());

                // Each button keeps its own copy of the position, so both are updated on every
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
        switch(viewType){
            case TYPE_CUSTOM:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_exercise_custom, parent, false);
                return new ViewHolderCustom(itemView);
            case TYPE_CUSTOM_EDIT:
                View itemViewCustom = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_exercise_custom_edit, parent, false);
                return new ViewHolderCustomEdit(itemViewCustom);
        }
        // Reached only by a view type other than the two this adapter produces.
        return null;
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
            // Looks up the entry at click time using the tagged position, marks it selected, then
            // reports it to the fragment with the flag true.
            itemClick.setOnClickListener(v -> {
                int pos = (int) title.getTag();
                selectExercise(pos);
                responseItemClickedExercise.responseItemClick(exercicesList.get(pos), pos, true);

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
            // The edit layout's drag handle is kept invisible.
            drag_item.setVisibility(View.INVISIBLE);

            deleteButton = view.findViewById(R.id.deleteButton);
            // Deletion runs through removeForAllWork at once; this adapter asks for no
            // confirmation.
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
                    // Only notifies the fragment with the entry and position; the adapter's list
                    // stays as it is.
                    responseEditExercise.respponseEditClick( exercicesList.get(pos),  pos);
                }
            });
        }
    }
    /**
     * Every row changes view type, so the whole list is refreshed.
     */
    public void setEdit (boolean onEdit ) {
        editMode = onEdit ;
        notifyDataSetChanged();
    }
    public void swap (ArrayList<ExerciseTools> list) {
        // Takes a copy, so deletions made by this adapter afterwards do not reach the list passed
        // in.
        exercicesList = new ArrayList<>(list) ;
        notifyDataSetChanged();
    }
    /**
     * Make fade anim of the imageView
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static and shared by every instance of this listener class. URIs are added and never
         * removed here, and each contains check walks the whole LinkedList.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // With no bitmap decoded there is nothing to fade in and nothing to record.
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // FadeInBitmapDisplayer.animate runs only on the first successful load of a URI. Rebinds after that skip
                // it.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
