/*
 * Backs a RecyclerView that lists a workout's rows from one shared list. Each row is a day
 * separator, a custom exercise or a normal exercise, and each kind has a plain layout and an edit
 * layout chosen by the edit flag. getItemViewType picks one of six types from the row's custom
 * value and that flag, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it and stores the row position in view tags that the click handlers read back. Taps, deletes,
 * edits, adds and drags go to the fragment given to the constructor. The adapter also keeps one
 * highlighted position, posItem, and keeps it on the same row through removals and moves.
 */
package com.ralvodor.gofitness.adapters;

import androidx.core.view.MotionEventCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.Counter_class.helper.ItemTouchHelperAdapter;
import com.ralvodor.gofitness.Counter_class.helper.OnStartDragListener;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.IndividualWorkoutModify;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.ResponseAddCustomExercise;
import com.ralvodor.gofitness.advanced_class.ResponseCustomExerciseClicked;
import com.ralvodor.gofitness.advanced_class.ResponseDeleteIndividualExercise;
import com.ralvodor.gofitness.advanced_class.ResponseExerciseClicked;
import com.ralvodor.gofitness.daysname.callback.ResponseEditNameDayWorkout;
import com.ralvodor.gofitness.fragments.workoutsCustom.Fragment3_Individual_Workout_Create_new;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements ItemTouchHelperAdapter so a touch helper can call onItemMove while rows are dragged;
 * drags start from the handle touch listeners set in onBindViewHolder.
 */
public class Fragment3_AdapterWorkoutRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter

{

    /**
     * View type codes; getItemViewType returns only these six, and onCreateViewHolder and
     * onBindViewHolder both switch on them.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_NORMAL_EDIT = 2;
    private static final int VIEW_TYPE_CUSTOM = 5;
    private static final int VIEW_TYPE_CUSTOM_EDIT = 6;
    private static final int VIEW_TYPE_SEPARATOR = 7;
    private static final int VIEW_TYPE_SEPARATOR_EDIT = 8;
    private final OnStartDragListener mDragStartListener;
    /**
     * When true every row uses its edit layout; change it through setEdit so the whole list is
     * rebound.
     */
    boolean edit = false;
    DisplayImageOptions options;
    DisplayImageOptions options_cust;
    /**
     * One listener for every image load, so first-time fades are tracked across all rows.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    DisplayImageOptions options_edit;
    /**
     * Scratch field written on each getItemViewType call; it holds the last row asked about, not a
     * selection.
     */
    private IndividualWorkout itemExercise;
    /**
     * Scratch field for the row being bound in onBindViewHolder.
     */
    private IndividualWorkout item;

    private Context context;
    private ResponseExerciseClicked responseItemClickExercise;
    private ResponseCustomExerciseClicked responseCustomExerciseClicked;
    private ResponseAddCustomExercise responseAddCustomExercise;
    private IndividualWorkoutModify workoutModify;
    private ResponseEditNameDayWorkout responseEditNameDayWorkout;
    /**
     * The list every method reads by index; positions stored in view tags index into it, so any
     * change to it must be followed by a notify call.
     */
    private ArrayList<IndividualWorkout> exercisesWorkout;
    private ResponseDeleteIndividualExercise responseDeleteIndividualExercise;
    /**
     * Helper instance used here only for its delete methods.
     */
    private IndividualWorkout workout_func;
    /**
     * Index of the highlighted row, or -1 when no row is selected.
     */
    private int posItem = -1;


    private String PATH;

    /**
     * The fragment is stored under seven callback fields, so it must implement all of those
     * interfaces. The list is kept as given, not copied, so the caller and the adapter share it.
     */
    public Fragment3_AdapterWorkoutRecycler(Context context, ArrayList<IndividualWorkout> exercisesWorkout, Fragment3_Individual_Workout_Create_new currentFragm) {
        this.context = context;
        this.exercisesWorkout = exercisesWorkout;
        this.responseItemClickExercise = currentFragm;
        this.responseCustomExerciseClicked = currentFragm;
        this.responseAddCustomExercise = currentFragm;
        this.workoutModify = currentFragm;
        this.mDragStartListener = currentFragm;
        this.responseDeleteIndividualExercise = currentFragm;
        this.responseEditNameDayWorkout = currentFragm;
        this.workout_func = new IndividualWorkout();

        options = new DisplayImageOptions.Builder() // exercises
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.question_mark)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();


        // Same as the other two option sets except for the extra displayer(...) call with 200; normal rows
        // use this one.
        options_cust = new DisplayImageOptions.Builder() // exercises
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.question_mark)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Used for custom rows, which load from a local file; same settings as the rounded set but
        // with no displayer.
        options_edit = new DisplayImageOptions.Builder() // exercises
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.question_mark)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Built from the external storage root and the package name; custom rows build the same
        // folder inline when they load images.
        PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/";

        // Logs each row's id and custom value once, when the adapter is made.
        for (IndividualWorkout item : exercisesWorkout) {
            Log.e("TestCustom", "Custom id==>" + item.id_exercices + " custom==>" + item.custom);
        }
    }


    public void add(int position, IndividualWorkout item) {
        // Intentionally does nothing.
    }


    @Override
    public int getItemViewType(int position) {

        // Also stores the row in the itemExercise field as a side effect.
        itemExercise = exercisesWorkout.get(position);

        // A custom value of -1 marks a day separator and 1 a custom exercise; any other value is a
        // normal exercise. For example custom 1 with edit on gives VIEW_TYPE_CUSTOM_EDIT (6), and
        // custom 0 with edit off gives VIEW_TYPE_NORMAL (1).
        if (!edit) {
            if (Integer.valueOf(itemExercise.custom) == -1) {
                return VIEW_TYPE_SEPARATOR;
            } else if (Integer.valueOf(itemExercise.custom) == 1) {
                return VIEW_TYPE_CUSTOM;
            }
            return VIEW_TYPE_NORMAL;
        }
        if (Integer.valueOf(itemExercise.custom) == -1) {
            return VIEW_TYPE_SEPARATOR_EDIT;
        } else if (Integer.valueOf(itemExercise.custom) == 1) {
            return VIEW_TYPE_CUSTOM_EDIT;
        }
        return VIEW_TYPE_NORMAL_EDIT;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Plain row for a normal exercise; a tap selects it and reports it to the fragment.
     */
    public class ViewHolder_Normal extends RecyclerView.ViewHolder {

        View my_divider;
        ImageView image;
        TextView title;
        private View itemClick;
        TextView repetitions;

        public ViewHolder_Normal(View v) {
            super(v);
            my_divider = v.findViewById(R.id.my_divider);
            image = (ImageView) v.findViewById(R.id.image_exercise_custom);
            title = (TextView) v.findViewById(R.id.title);
            itemClick = v.findViewById(R.id.itemClick);
            // The position comes from the title tag set at bind time, so the tag must be refreshed
            // whenever rows shift. Selecting first moves the highlight before the fragment is
            // told.
            itemClick.setOnClickListener(view -> {
                int position = (int) title.getTag();
                selectWorkout(position);
                responseItemClickExercise.respponseItemClick(exercisesWorkout.get(position), position);
            });
            repetitions = (TextView) v.findViewById(R.id.repetitions);
            itemClick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edit-mode row for a normal exercise, with delete and edit buttons and a drag handle.
     */
    public class ViewHolder_NormalEdit extends RecyclerView.ViewHolder {

        View my_divider;
        ImageView image;
        TextView title;
        Button deleteButton;
        Button editButton;
        ImageView drag_item;
        private TextView repetitions;

        public ViewHolder_NormalEdit(View v) {
            super(v);
            my_divider = v.findViewById(R.id.my_divider);
            image = (ImageView) v.findViewById(R.id.image_exercise_custom_edit);
            title = (TextView) v.findViewById(R.id.title);
            deleteButton = (Button) v.findViewById(R.id.IndexDelete);
            drag_item = (ImageView) v.findViewById(R.id.drag_item);
            // The fragment gets the item before remove drops it from the list; with the calls
            // swapped, get(posCache) would return the next row, or throw on the last row.
            deleteButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int posCache = (int) deleteButton.getTag();
                    responseDeleteIndividualExercise.deleteIndividualExercise(exercisesWorkout.get(posCache));
                    remove(posCache);
                }
            });

            editButton = (Button) v.findViewById(R.id.IndexEdit);
            editButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Reads the delete button's tag; onBindViewHolder gives both buttons the same
                    // position, so this is the row on screen.
                    int posCache = (int) deleteButton.getTag();
                    responseCustomExerciseClicked.respponseCustomItemClick(exercisesWorkout.get(posCache), posCache);
                }
            });
            repetitions = (TextView) v.findViewById(R.id.repetitions);

        }
    }

    /**
     * Plain row for a custom exercise; it inflates the same layout as the normal row and handles
     * taps the same way.
     */
    public class ViewHolder_Custom extends RecyclerView.ViewHolder {

        View my_divider;
        ImageView image;
        TextView title;
        private TextView repetitions;

        private View itemClick;

        public ViewHolder_Custom(View v) {
            super(v);
            my_divider = v.findViewById(R.id.my_divider);
            image = (ImageView) v.findViewById(R.id.image_exercise_custom);
            title = (TextView) v.findViewById(R.id.title);
            itemClick = v.findViewById(R.id.itemClick);

            itemClick.setOnClickListener(view -> {
                int position = (int) title.getTag();
                selectWorkout(position);
                responseItemClickExercise.respponseItemClick(exercisesWorkout.get(position), position);
            });

            repetitions = (TextView) v.findViewById(R.id.repetitions);

            itemClick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edit-mode row for a custom exercise; its delete and edit clicks work as in
     * ViewHolder_NormalEdit.
     */
    public class ViewHolder_CustomEdit extends RecyclerView.ViewHolder {

        View my_divider;
        ImageView image;
        TextView title;
        Button deleteButton;
        ImageView drag_item;
        Button editButton;
        TextView repetitions;

        public ViewHolder_CustomEdit(View v) {
            super(v);
            my_divider = v.findViewById(R.id.my_divider);
            image = (ImageView) v.findViewById(R.id.image_exercise_custom_edit);
            title = (TextView) v.findViewById(R.id.title);
            drag_item = (ImageView) v.findViewById(R.id.drag_item);
            deleteButton = (Button) v.findViewById(R.id.IndexDelete);
            deleteButton.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    int posCache = (int) deleteButton.getTag();
                    responseDeleteIndividualExercise.deleteIndividualExercise(exercisesWorkout.get(posCache));
                    remove(posCache);
                }
            });
            editButton = (Button) v.findViewById(R.id.IndexEdit);
            editButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int posCache = (int) deleteButton.getTag();
                    responseCustomExerciseClicked.respponseCustomItemClick(exercisesWorkout.get(posCache), posCache);
                }
            });


            repetitions = (TextView) v.findViewById(R.id.repetitions);
        }
    }

    /**
     * Plain day separator showing the day and its name; it sets no click handlers.
     */
    public class ViewHolder_Separator extends RecyclerView.ViewHolder {

        TextView title;
        TextView nameDay;

        public ViewHolder_Separator(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            nameDay = (TextView) v.findViewById(R.id.nameDay);
        }
    }

    /**
     * Edit-mode separator with an add button and a rename button.
     */
    public class ViewHolder_SeparatorEdit extends RecyclerView.ViewHolder {

        TextView title;
        TextView nameDay;
        ImageButton addButton;
        private Button editButton;

        public ViewHolder_SeparatorEdit(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            nameDay = (TextView) v.findViewById(R.id.nameDay);
            addButton = (ImageButton) v.findViewById(R.id.addButton);
            addButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The add button's tag holds this separator's position; the fragment gets the
                    // separator item and that position.
                    int posCache = (int) addButton.getTag();
                    responseAddCustomExercise.respponseDayItemClick(exercisesWorkout.get(posCache), posCache);
                }
            });

            editButton = (Button) v.findViewById(R.id.IndexEdit);
            editButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The rename click also reads the add button's tag, which bind sets to this
                    // row's position.
                    int posCache = (int) addButton.getTag();
                    responseEditNameDayWorkout.respponseDayNameClick(exercisesWorkout.get(posCache), posCache);
                    Log.e("ClickedSeparator", "Edit name day==>" + exercisesWorkout.get(posCache).day);
                }
            });

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Normal and custom plain rows share one layout but get different holders; the two edit
        // types use different layouts.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                View v_normal = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.delete_item_individual_workout_view, parent, false);
                return new ViewHolder_Normal(v_normal);
            case VIEW_TYPE_NORMAL_EDIT:
                View v_normal_edit = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.edit_individual_workout_view_boolean, parent, false);
                return new ViewHolder_NormalEdit(v_normal_edit);

            case VIEW_TYPE_SEPARATOR:
                View v_sep = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ind_worout_separator_view, parent, false);
                return new ViewHolder_Separator(v_sep);

            case VIEW_TYPE_SEPARATOR_EDIT:
                View v_sep_edit = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ind_worout_separator_view_edit, parent, false);
                return new ViewHolder_SeparatorEdit(v_sep_edit);

            case VIEW_TYPE_CUSTOM:
                View v_cust = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.delete_item_individual_workout_view, parent, false);
                return new ViewHolder_Custom(v_cust);

            case VIEW_TYPE_CUSTOM_EDIT:
                View v_custom_edit = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.edit_individual_workout_view, parent, false);
                return new ViewHolder_CustomEdit(v_custom_edit);

        }
        // Reached only for a type outside the six that getItemViewType returns.
        return null;
    }

    @Override
    public int getItemCount() {
        return exercisesWorkout.size();
    }


    /**
     * Fades an image in only the first time its URI loads. The list is static and synchronized, so
     * every adapter instance shares it and loader threads can add to it; entries are never
     * removed, so each URI fades once while the class stays loaded.
     */
    private static class AnimateFirstDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves nothing to animate, and its URI is not recorded.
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
     * Tags the views with the row position so click handlers can find the row; it runs on every
     * bind, so recycled views get the current position.
     */
    private void connectViewToHolder(View my_divider, TextView title, ImageView image, int position) {
        my_divider.setTag(position);
        title.setTag(position);
        image.setTag(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cases below read this row through the item field.
        item = exercisesWorkout.get(position);

        // Switches on the holder's type, which is the type getItemViewType chose for this
        // position.
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_NORMAL:
                ViewHolder_Normal viewHolderNormal = (ViewHolder_Normal) holder;

                connectViewToHolder(viewHolderNormal.my_divider, viewHolderNormal.title, viewHolderNormal.image, position);
                // Digits are stripped from normal exercise names, so "Squat 2" shows as "Squat ";
                // custom rows show the name as stored.
                viewHolderNormal.title.setText(item.nume_exercitiu.replaceAll("[0-9]", ""));
                String imageUriNormal = item.foto;
                // item.foto is used as the full URI here, loaded with the rounded option set.
                ImageLoader.getInstance().displayImage(imageUriNormal, viewHolderNormal.image, options_cust, animateFirstListener);
                // Colours the title by whether this row is posItem.
                selectExercise(viewHolderNormal.title, position);

                viewHolderNormal.repetitions.setTag(position);
                setReps(viewHolderNormal.repetitions, position);
                break;

            case VIEW_TYPE_NORMAL_EDIT:
                ViewHolder_NormalEdit viewHolderNormalEdit = (ViewHolder_NormalEdit) holder;
                connectViewToHolder(viewHolderNormalEdit.my_divider, viewHolderNormalEdit.title, viewHolderNormalEdit.image, position);
                viewHolderNormalEdit.drag_item.setTag(position);
                // The drag starts as soon as the handle is pressed; returning false leaves the
                // touch unconsumed.
                viewHolderNormalEdit.drag_item.setOnTouchListener((v, event) -> {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder);
                    }
                    return false;
                });
                viewHolderNormalEdit.title.setText(item.nume_exercitiu.replaceAll("[0-9]", ""));

                // Both buttons get the position, though the edit click reads it from the delete
                // button.
                viewHolderNormalEdit.deleteButton.setTag(position);
                viewHolderNormalEdit.editButton.setTag(position);

                viewHolderNormalEdit.repetitions.setTag(position);
                setReps(viewHolderNormalEdit.repetitions, position);

                break;

            case VIEW_TYPE_SEPARATOR_EDIT:
                ViewHolder_SeparatorEdit viewHolderSeparatorEdit = (ViewHolder_SeparatorEdit) holder;
                viewHolderSeparatorEdit.title.setTag(position);
                viewHolderSeparatorEdit.nameDay.setTag(position);

                viewHolderSeparatorEdit.title.setText(item.day);
                viewHolderSeparatorEdit.nameDay.setText(item.nume_exercitiu);
                // Both of this row's click handlers read the add button's tag.
                viewHolderSeparatorEdit.addButton.setTag(position);
                break;

            case VIEW_TYPE_SEPARATOR:
                ViewHolder_Separator viewHolderSeparator = (ViewHolder_Separator) holder;
                viewHolderSeparator.title.setTag(position);
                viewHolderSeparator.nameDay.setTag(position);


                viewHolderSeparator.title.setText(item.day);
                viewHolderSeparator.nameDay.setText(item.nume_exercitiu);
                break;


            case VIEW_TYPE_CUSTOM:
                ViewHolder_Custom viewHolderCustom = (ViewHolder_Custom) holder;
                connectViewToHolder(viewHolderCustom.my_divider, viewHolderCustom.title, viewHolderCustom.image, position);
                viewHolderCustom.title.setText(item.nume_exercitiu);

                // Custom images are local files named by item.foto plus ".jpg" in the app's images
                // folder; a foto of "abc" loads .../FemaleFastFitness/images/abc.jpg.
                String imageUriCust = "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/" + item.foto + ".jpg";
                ImageLoader.getInstance().displayImage(imageUriCust, viewHolderCustom.image, options_edit, animateFirstListener);
                selectExercise(viewHolderCustom.title, position);

                viewHolderCustom.repetitions.setTag(position);
                setReps(viewHolderCustom.repetitions, position);
                break;

            case VIEW_TYPE_CUSTOM_EDIT:
                ViewHolder_CustomEdit viewHolderCustomEdit = (ViewHolder_CustomEdit) holder;
                connectViewToHolder(viewHolderCustomEdit.my_divider, viewHolderCustomEdit.title, viewHolderCustomEdit.image, position);
                viewHolderCustomEdit.drag_item.setTag(position);
                viewHolderCustomEdit.drag_item.setOnTouchListener((v, event) -> {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder);
                    }
                    return false;
                });
                viewHolderCustomEdit.title.setText(item.nume_exercitiu);

                viewHolderCustomEdit.deleteButton.setTag(position);
                viewHolderCustomEdit.editButton.setTag(position);


                viewHolderCustomEdit.repetitions.setTag(position);
                setReps(viewHolderCustomEdit.repetitions, position);
                break;


        }
    }


    /**
     * Every bound row is recoloured, so a recycled view never keeps an old highlight.
     */
    private void selectExercise(TextView txt_title, int position) {
        if (posItem == position) {
            txt_title.setTextColor(context.getResources().getColor(R.color.quantum_googblue800));
        } else {
            txt_title.setTextColor(context.getResources().getColor(R.color.white));
        }
    }


    /**
     * The previously chosen row and the newly chosen row are rebound here.
     */
    public void selectWorkout(int posit) {
        // Example: with posItem 3, selecting 5 rebinds rows 3 and 5; selecting 5 again rebinds
        // only row 5.
        int oldPos = posItem;
        posItem = posit;
        if (oldPos != -1 && oldPos != posit) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(posit);
    }


    /**
     * Deletes the stored workout by the row's id first, then drops the row from the list and
     * shifts posItem so it stays on the same row.
     */
    public void remove(int position) {
        workout_func.deleteCustomWorkout(context,  exercisesWorkout.get(position).id);
        exercisesWorkout.remove(position);
        // Example: with posItem 4, removing row 2 leaves it at 3, removing row 4 clears the
        // selection, and removing row 6 leaves it at 4.
        if (position == posItem) {
            posItem = -1;
        } else if (position < posItem) {
            posItem--;
        }
        notifyItemRemoved(position);
        // Rebinds the rows from the removed index on, so their view tags take the new, lower
        // positions.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // No row may be moved into index 0; the list is then left as is, but true is still
        // returned.
        if (toPosition != 0) {
            Collections.swap(exercisesWorkout, fromPosition, toPosition);
            // posItem follows the swapped rows; with posItem 2, a move from 3 to 2 leaves the
            // selected row at 3.
            if (posItem == fromPosition) {
                posItem = toPosition;
            } else if (posItem == toPosition) {
                posItem = fromPosition;
            }
            notifyItemMoved(fromPosition, toPosition);
            // Both rows are rebound so their tags and highlight match their new positions.
            notifyItemChanged(toPosition);
            notifyItemChanged(fromPosition);
            // Tells the fragment the order of rows changed.
            workoutModify.responseModify(true);
        }
        return true;
    }


    public void rename_workout(int position, String name) {
        // Only the id, the new name and nmb_days are passed to the new item; its other fields are
        // whatever that constructor sets.
        exercisesWorkout.set(position, new IndividualWorkout(exercisesWorkout.get(position).id, name, exercisesWorkout.get(position).nmb_days));
        notifyItemChanged(position);
    }

    /**
     * Removes an exercise from every custom workout and deletes its photo file off the main
     * thread; it is started with execute. Its context field shadows the adapter's.
     */
    public class DeleteWorkoutExerciseComplete extends AsyncTask<Void, Void, Void> {

        String nameFoto;
        Context context;
        int id;

        public DeleteWorkoutExerciseComplete(Context context, int id, String nameFoto) {
            this.context = context;
            this.id = id;
            this.nameFoto = nameFoto;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The workout data is removed first, then the photo file.
            workout_func.deleteExerciseFromAllCustomWorkout(context, id);
            deleteFiles(nameFoto);
            return null;
        }
    }

    /**
     * Exists is checked first so the delete is only tried for a path that is there. A failed
     * delete is silent.
     */
    private void deleteFiles(String photoName) {
        // photoName is used as a full path; it is not joined to PATH.
        File image = new File(photoName);
        if (image.exists()) {
            image.delete();
        }
    }

    /**
     * INVISIBLE keeps the space the text takes, and the text is cleared so a recycled view shows
     * no old count.
     */
    private void setReps(TextView rep_tv, int position) {
        if (exercisesWorkout.get(position).repetition != null) {
            rep_tv.setVisibility(View.VISIBLE);
            rep_tv.setText(exercisesWorkout.get(position).repetition);
        } else {
            rep_tv.setVisibility(View.INVISIBLE);
            rep_tv.setText("");
        }
    }

    public void setEdit(boolean edit) {
        // notifyDataSetChanged makes the RecyclerView ask getItemViewType again, so every row
        // switches between its plain and edit layout.
        this.edit = edit;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes to it reach the adapter without any notify call.
     */
    public ArrayList<IndividualWorkout> getmDataset() {
        return exercisesWorkout;
    }

    /**
     * Copies the given list, so later changes to elem do not reach the adapter; posItem is kept as
     * is.
     */
    public void swap(ArrayList<IndividualWorkout> elem) {
        exercisesWorkout = new ArrayList<>(elem);
        notifyDataSetChanged();
    }

}
