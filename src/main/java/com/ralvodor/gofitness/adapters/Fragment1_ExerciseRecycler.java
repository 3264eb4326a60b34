/*
 * Binds a RecyclerView of exercises in which each entry's numeric id and the edit flag choose one
 * of several row layouts: built-in exercises with asset images, user-made exercises with photos on
 * external storage, edit rows with delete and edit buttons, and a separator row with add and
 * edit-mode buttons. Each row's clicks read its adapter position from a view tag set in
 * onBindViewHolder, then call back into the Fragment1_Exercise_new passed to the constructor.
 * Selection is kept in posItem; selectExercise stores it and asks for the old and new rows to be
 * rebound so their styling follows it. Deleting an exercise hands the workout cleanup and photo
 * removal to an AsyncTask, then drops the entry from the list and renumbers the rows after it.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.Fragment1_Exercise_new;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment1_ExerciseRecycler extends RecyclerView.Adapter {
    private ArrayList<TypeExercise> exercicesList;
    private TypeExercise item;
    private static final int TYPE_STANDART = 1;
    private static final int TYPE_EXTRA = 2;
    private static final int TYPE_CUSTOM = 3;
    private static final int TYPE_CUSTOM_EDIT = 4;
    private static final int TYPE_SEPARATOR = 5;

    /**
     * The constructor sets all three fields to the same callback object; each one is used for a
     * single kind of event: add, edit or item click.
     */
    private Fragment1_Exercise_new responseAddExercise;
    private Fragment1_Exercise_new responseEditExercise;
    private Fragment1_Exercise_new responseItemClickedExercise;

    /**
     * Folder on external storage that holds the photos of user-made exercises; removeForAllWork
     * appends a photo file name to it to find the file to delete.
     */
    private final String PATH;
    Context context;
    DisplayImageOptions options;
    DisplayImageOptions optionsCustom;
    /**
     * Adapter position of the selected exercise, -1 while none is selected.
     */
    int posItem = -1;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private boolean editMode = false;

    public Fragment1_ExerciseRecycler(Context context, ArrayList<TypeExercise> exercices_Array, Fragment1_Exercise_new callback) {
        this.context = context;
        this.exercicesList = exercices_Array;
        responseAddExercise = callback;
        responseEditExercise = callback;
        responseItemClickedExercise = callback;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Used for user photos: unlike options, it has no rounded displayer, and it shows no_photo
        // when a file cannot be loaded.
        optionsCustom = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.no_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Standard and extra types share one layout and one holder class, and differ only in the
        // image path chosen in onBindViewHolder.
        switch (viewType) {
            case TYPE_STANDART:
                holder = new ViewHolderStandart(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment1_item_st, parent, false));
                break;
            case TYPE_EXTRA:
                holder = new ViewHolderStandart(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment1_item_st, parent, false));
                break;
            case TYPE_CUSTOM:
                holder = new ViewHolderCustom(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment2_item_training_edit, parent, false));
                break;
            case TYPE_CUSTOM_EDIT:
                holder = new ViewHolderCustomEdit(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment3_individual_workout_item_exercise_edit, parent, false));
                break;
            case TYPE_SEPARATOR:
                holder = new ViewHolderSeparator(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_separator_exercise, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Stored in a field, and the image and text calls below read it, so it always refers to
        // the row currently being bound.
        item = exercicesList.get(position);

        switch (holder.getItemViewType()){
            case TYPE_STANDART:
                ViewHolderStandart viewHolderStandart = (ViewHolderStandart) holder;

                // The click listeners built in the holders read their position back from these
                // tags, so each bind must refresh them for the row the recycled holder now shows.
                viewHolderStandart.title.setTag(position);
                viewHolderStandart.baza.setTag(position);
                viewHolderStandart.imageExercise.setTag(position);

                // Built-in images are PNGs under assets/images, named by foto_exercise plus
                // "1.png".
                ImageLoader.getInstance().displayImage("assets://images/" + item.foto_exercise + "1.png", viewHolderStandart.imageExercise, options, animateFirstListener);
                viewHolderStandart.title.setText(Localizable.getLocale(context, "ex_name_" + item.id_exercise));

                selectExercise(viewHolderStandart.baza, viewHolderStandart.title, position);
                break;
            case TYPE_EXTRA:
                ViewHolderStandart viewHolderExtra = (ViewHolderStandart) holder;

                viewHolderExtra.title.setTag(position);
                viewHolderExtra.baza.setTag(position);
                viewHolderExtra.imageExercise.setTag(position);

                // Extra exercises use JPEGs from a separate assets folder, named by foto_exercise
                // plus "1.jpg".
                ImageLoader.getInstance().displayImage("assets://extraExercises/" + item.foto_exercise + "1.jpg", viewHolderExtra.imageExercise, options, animateFirstListener);
                viewHolderExtra.title.setText(Localizable.getLocale(context, "ex_name_" + item.id_exercise));

                selectExercise(viewHolderExtra.baza, viewHolderExtra.title, position);
                break;
            case TYPE_CUSTOM:
                ViewHolderCustom viewHolderCustom = (ViewHolderCustom) holder;

                viewHolderCustom.title.setTag(position);
                viewHolderCustom.title.setText(item.nume_exercise);

                // Loaded as a file URI under the same folder as PATH, so the photo shown here is
                // the one removeForAllWork deletes.
                ImageLoader.getInstance().displayImage("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName()
                        + "/FemaleFastFitness/images/" + item.foto_exercise + "1.jpg", viewHolderCustom.image, optionsCustom, animateFirstListener);

                selectExercise(viewHolderCustom.baza, viewHolderCustom.title, position);
                break;
            case TYPE_CUSTOM_EDIT:
                ViewHolderCustomEdit viewHolderCustomEdit = (ViewHolderCustomEdit) holder;

                // Edit rows get no selection styling, only tags for the drag handle, title and
                // both buttons.
                viewHolderCustomEdit.drag_item.setTag(position);
                viewHolderCustomEdit.title.setTag(position);
                viewHolderCustomEdit.title.setText(item.nume_exercise);
                viewHolderCustomEdit.deleteButton.setTag(position);
                viewHolderCustomEdit.editButton.setTag(position);
                break;
            case TYPE_SEPARATOR:
                ViewHolderSeparator viewHolderSeparator = (ViewHolderSeparator) holder;

                viewHolderSeparator.title.setTag(position);
                viewHolderSeparator.title.setText(Localizable.getLocale(context, "title_3"));
                viewHolderSeparator.addButton.setTag(position);
                viewHolderSeparator.editExercise.setTag(position);

                // The icon reflects the current mode: save while editing, edit otherwise. setEdit
                // rebinds every row, so it switches together with the rows.
                viewHolderSeparator.editExercise.setImageResource(editMode ? R.drawable.btn_save_selector : R.drawable.btn_selector_edit);
                break;
        }
    }

    /**
     * Applies the selected or plain look to one bound row by comparing its position with posItem:
     * a visible highlight layout and the selected text color, or a hidden layout and grey text.
     */
    private void selectExercise (RelativeLayout baza, TextView title, int position) {
        if (posItem == position) {
            baza.setVisibility(View.VISIBLE);
            title.setTextColor(context.getResources().getColor(R.color.selected_item));
        }
        else {
            baza.setVisibility(View.INVISIBLE);
            title.setTextColor(context.getResources().getColor(R.color.grey));
        }
    }

    public class ViewHolderStandart extends RecyclerView.ViewHolder {
        private TextView title;
        private RelativeLayout baza;
        private ImageView imageExercise;
        private View itemClick;

        public ViewHolderStandart(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            baza = (RelativeLayout) itemView.findViewById(R.id.my_l);
            imageExercise = (ImageView) itemView.findViewById(R.id.image_exercices);

            itemClick = itemView.findViewById(R.id.item_view_click);
            itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the title's tag, not from the holder, so it is only
                    // as current as the last bind of this holder.
                    int pos = (int) title.getTag();

                    selectExercise(pos);
                    // The last argument is false for built-in rows; ViewHolderCustom passes true
                    // for user-made ones.
                    responseItemClickedExercise.respponseItemClick(exercicesList.get(pos), pos, false);
                }

            });
            itemClick.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolderCustom extends RecyclerView.ViewHolder {
        RelativeLayout baza;
        ImageView image;
        TextView title;
        private View itemClick;

        public ViewHolderCustom(View itemView) {
            super(itemView);
            baza = (RelativeLayout) itemView.findViewById(R.id.my_l);
            image = (ImageView) itemView.findViewById(R.id.image_exercices);
            title = (TextView) itemView.findViewById(R.id.title);

            itemClick = itemView.findViewById(R.id.item_view_click);
            itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) title.getTag();

                    selectExercise(pos);
                    responseItemClickedExercise.respponseItemClick(exercicesList.get(pos), pos, true);
                }

            });
            itemClick.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolderCustomEdit extends RecyclerView.ViewHolder {
        RelativeLayout baza;
        ImageView image;
        TextView title;
        ImageView drag_item;
        Button deleteButton;
        Button editButton;

        public ViewHolderCustomEdit(View itemView) {
            super(itemView);
            baza = (RelativeLayout) itemView.findViewById(R.id.my_l);
            image = (ImageView) itemView.findViewById(R.id.image_guides);
            title = (TextView) itemView.findViewById(R.id.title);
            drag_item = (ImageView) itemView.findViewById(R.id.drag_handle);

            // The drag handle is hidden for every edit row.
            drag_item.setVisibility(View.INVISIBLE);

            deleteButton = (Button) itemView.findViewById(R.id.delete_btn);
            deleteButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int pos = (int) deleteButton.getTag();

                    // Removes the exercise from the list and from every custom workout, and
                    // deletes its photo.
                    removeForAllWork(pos);
                }
            });

            editButton = (Button) itemView.findViewById(R.id.edit_bnt);
            editButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int pos = (int) editButton.getTag();

                    responseEditExercise.respponseEditClick(exercicesList.get(pos), pos);
                }
            });
        }
    }

    public class ViewHolderSeparator extends RecyclerView.ViewHolder {
        TextView title;
        ImageButton addButton;
        ImageButton editExercise;

        public ViewHolderSeparator(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);

            addButton = (ImageButton) itemView.findViewById(R.id.add);
            addButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int pos = (int) addButton.getTag();

                    // Passes the separator's own entry and position to the add callback.
                    responseAddExercise.respponseAddClick(exercicesList.get(pos), pos);
                }
            });

            editExercise = (ImageButton) itemView.findViewById(R.id.edit_exercise);
            editExercise.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int pos = (int) editExercise.getTag();

                    // Flips edit mode; setEdit then rebinds every row so custom rows change
                    // layout.
                    setEdit(!editMode);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ids must be numeric strings; the ranges choose the layout: 1 to 69 is a built-in
        // exercise, any other positive id is a user-made one, and 0 or below is the separator. For
        // example "45" gives TYPE_STANDART, "150" gives TYPE_CUSTOM, or TYPE_CUSTOM_EDIT while
        // editing, and "0" gives TYPE_SEPARATOR. An id that does not parse throws
        // NumberFormatException.
        int idExercise = Integer.parseInt(exercicesList.get(position).id_exercise);

        return idExercise <= 69 && idExercise > 0 ? TYPE_STANDART
                :idExercise > 69 && idExercise < 1000 ?
                (!editMode) ? TYPE_CUSTOM : TYPE_CUSTOM_EDIT
                :idExercise > 0 ? (!editMode) ? TYPE_CUSTOM : TYPE_CUSTOM_EDIT
                :TYPE_SEPARATOR;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return exercicesList.size();
    }

    /**
     * Marks the exercise at the given position as selected and refreshes it and the previously
     * selected item.
     *
     * @param position
     */
    public void selectExercise (int position) {
        // The old position is saved before it is overwritten, so both the old and the new row can
        // be rebound: selecting 7 while 3 is selected rebinds 3 and then 7. When nothing was
        // selected, or the same row is tapped again, only one row is rebound.
        int oldPos = this.posItem;
        this.posItem = position;

        if (oldPos != -1 && oldPos != position) {
            this.notifyItemChanged(oldPos);
        }
        this.notifyItemChanged(position);
    }

    public void setEdit(boolean bEdit) {
        // A full refresh is needed because the mode changes the view type of every custom row, and
        // so its holder class.
        this.editMode = bEdit;
        this.notifyDataSetChanged();
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Shared by all instances, so a given URI fades in only the first time its bitmap loads;
         * later loads appear at once.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // A duration of 0 is passed, so the image is shown at once rather than faded
                    // over time.
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Deletes the exercise from all custom workouts, removes its photo and drops it from the list.
     *
     * @param position
     */
    public void removeForAllWork(int position) {
        /** delete exercise from other custom workouts */
        int id = Integer.valueOf(exercicesList.get(position).id_exercise);
        // The id and photo path are read before the entry is removed below; the task works with
        // those copies on a background thread while the list is updated right away.
        new DeleteCustomExerciseComplete(context, id, PATH + exercicesList.get(position).foto_exercise + "1.jpg").execute();
        exercicesList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one, and rebinding them refreshes the position
        // tags their click listeners rely on.
        notifyItemRangeChanged(position, getItemCount());
    }

    public void swap(ArrayList<TypeExercise> exercicesData){

        // The adapter keeps its own copy, so later changes to the caller's list do not show until
        // swap is called again.
        this.exercicesList = new ArrayList<>(exercicesData);

        notifyDataSetChanged();
    }

    public class DeleteCustomExerciseComplete extends AsyncTask<Void, Void, Void> {
        Context context;
        int id;
        String nameFoto;

        public DeleteCustomExerciseComplete(Context context, int id, String nameFoto) {
            this.context = context;
            this.id = id;
            this.nameFoto = nameFoto;
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread: the exercise is first removed from every custom
            // workout, then its photo file is deleted.
            Individual_Workout workout_func = new Individual_Workout();

            workout_func.deleteExerciseFromAllCustomWorkout(context, id);

            deleteFiles(nameFoto);
            return null;
        }
    }

    private void deleteFiles(String filePath) {
        File file = new File(filePath);
        // A missing file is skipped, so deleting an exercise that has no photo still completes.
        if(file.exists()) {
            // A failed delete is ignored.
            file.delete();
        }
    }
}
