/*
 * Shows one individual workout as a RecyclerView list in which each day gets a header row followed
 * by that day's exercises, and the rows can be dragged into a new order while in edit mode.
 * onCreate reads the workout arguments, onViewCreated builds the list with getExerciseWorkout and
 * attaches the adapter and drag helper, and the adapter calls back into the response methods for
 * clicks, edits and deletions. Editor dialogs opened with request code 777 trigger a full reload
 * in onActivityResult. When the adapter reports a change, Update_Workouts_drag writes the
 * reordered rows back on leaving edit mode, on back, or through back_pressed.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvodor.gofitness.Counter_class.helper.OnStartDragListener;
import com.ralvodor.gofitness.Counter_class.helper.SimpleItemTouchHelperCallback;
import com.ralvodor.gofitness.adapters.Fragment3_AdapterWorkoutRecycler;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.IndividualWorkoutModify;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.ResponseAddCustomExercise;
import com.ralvodor.gofitness.advanced_class.ResponseCustomExerciseClicked;
import com.ralvodor.gofitness.advanced_class.ResponseDeleteCustomExercise;
import com.ralvodor.gofitness.advanced_class.ResponseDeleteIndividualExercise;
import com.ralvodor.gofitness.advanced_class.ResponseExerciseClicked;
import com.ralvodor.gofitness.advanced_class.RestoreDialog;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.daysname.DialogSetNameDay;
import com.ralvodor.gofitness.daysname.callback.ResponseEditNameDayWorkout;
import com.ralvodor.gofitness.daysname.services.DaysName;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as the adapter's callback target for exercise, custom exercise, day and day-name clicks,
 * for modification and deletion notices, and for drag starts, so the adapter never opens screens
 * or touches storage itself.
 */
public class Fragment3_Individual_Workout_Create_new extends Fragment implements ResponseExerciseClicked,
        ResponseCustomExerciseClicked, ResponseAddCustomExercise, ResponseDeleteCustomExercise,
        ResponseDeleteIndividualExercise,ResponseEditNameDayWorkout,IndividualWorkoutModify,OnStartDragListener {

    /**
     * Holds the enter flag of the last animation request; back_pressed only resets anim while this
     * is true.
     */
    boolean intrare = false;
    /**
     * Chooses the exit animation: true gives the normal exit, false, set before opening another
     * screen on top, gives exit_anim_destroy.
     */
    private boolean anim = true;

    /**
     * Decides which back-stack entry the back button pops; only "back_yes_create" differs from the
     * default.
     */
    private String back_mode;
    /**
     * Either "edit" or any other value meaning view mode; it is compared with equals, so the
     * argument must be present.
     */
    private String mode;
    Typeface typeFace;

    ImageButton back, edit_done;
    private int id_workout;
    private Individual_Workout func_workout;
    private ArrayList<Individual_Workout> array_exer;
    private ArrayList<Individual_Workout> array_custom;
    /**
     * Playlist handed to the exercise timer; it is cleared and refilled on every exercise start.
     */
    private ArrayList<ItemPlay> list_play;
    /**
     * Copy of array_custom passed through DaysName.getNameDay at load time; it supplies the stored
     * row ids, in their original order, when the new order is saved.
     */
    private ArrayList<Individual_Workout> array_customModyfed;
    /**
     * Base folder for the playlist video files; each file name is the exercise id plus ".mp4", or
     * plus "xxxx.mp4" for custom exercises.
     */
    private String path;
    private SharedPreferance sh;
    private int nmb_days;
    private TextView titleWorkout;
    View view;
    private Fragment3_AdapterWorkoutRecycler adapterWorkout;
    RecyclerView listExerciseWorkout;
    private LinearLayoutManager mLayoutManager;
    /**
     * Adapter position to reselect after returning from the timer, either the clicked row or a row
     * derived from the timer's result.
     */
    private int position_change = 0;
    private boolean is_navigate = false;
    private int posSelected = 0;
    /**
     * Offset from a playlist index to an adapter position, set in getArrayToPlay and added to the
     * index the timer returns.
     */
    private int size_list_before = 0;
    /**
     * Set by the adapter through responseModify and cleared after a save, so an unchanged list is
     * never rewritten.
     */
    private boolean isModdifyWorkout = false;
    private ItemTouchHelper mItemTouchHelper;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3_individual_workout_create_new, container, false);
        // Font applied to the buttons of the add-exercise dialog.
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");
        titleWorkout = view.findViewById(R.id.title);
        back = view.findViewById(R.id.back_b);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim = true;
                back.setAlpha(0.5f);
                // Leaving a freshly created workout pops up to and including
                // "frag_individual_workout_add" and sets Constants.retruning; otherwise the pop
                // reaches "frag_individual_workout".
                if (back_mode.equals("back_yes_create")) {
                    getFragmentManager().popBackStack("frag_individual_workout_add", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Constants.retruning = 1;
                } else {
                    getFragmentManager().popBackStack("frag_individual_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                // The pending order is saved while the fragment is being popped; the save reads
                // the adapter's current dataset.
                if(isModdifyWorkout)
                    new Update_Workouts_drag(context,adapterWorkout.getmDataset()).execute();
            }
        });
        edit_done =  view.findViewById(R.id.edit_workouta);
        edit_done.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Leaving edit mode switches the icon back and disables editing in the adapter,
                // then saves only if something changed; entering edit mode saves nothing.
                if (mode.equals("edit")) {
                    mode = "no_edit";
                    edit_done.setImageResource(R.drawable.btn_selector_edit);
                    adapterWorkout.setEdit(false);
                    if(isModdifyWorkout)
                        new Update_Workouts_drag(context,adapterWorkout.getmDataset()).execute();
                } else {
                    mode = "edit";
                    edit_done.setImageResource(R.drawable.btn_save_selector);
                    adapterWorkout.setEdit(true);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title comes from stored data for id_workout, and the rows must be built before the
        // adapter below receives array_custom.
        titleWorkout.setText(func_workout.getNameWorkout(getContext(), id_workout));
        getExerciseWorkout();
        listExerciseWorkout = (RecyclerView) view.findViewById(R.id.list_exercise_work);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listExerciseWorkout.setLayoutManager(mLayoutManager);
        // The adapter gets the array_custom instance itself, and this fragment as its listener for
        // clicks, drags and modification notices.
        adapterWorkout = new Fragment3_AdapterWorkoutRecycler(getContext(), array_custom, this);
        listExerciseWorkout.setAdapter(adapterWorkout);
        // The drag helper works on the adapter; onStartDrag forwards the adapter's drag requests
        // to it.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapterWorkout);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(listExerciseWorkout);
        // The initial mode comes from the arguments, so the screen can open already in edit mode
        // with the save icon shown.
        if (mode.equals("edit")) {
            adapterWorkout.setEdit(true);
            edit_done.setImageResource(R.drawable.btn_save_selector);
        } else {
            adapterWorkout.setEdit(false);
            edit_done.setImageResource(R.drawable.btn_selector_edit);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        intrare = enter;
        // On exit, anim picks the animation: false after opening the timer or smart add, true
        // after back.
        if (!enter) {
            if (anim) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
            }
        } else if (enter && anim && Constants.switch_cat.equals("attach")) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        } else {
            if (Constants.switch_cat.equals("attach")) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
            } else {
                // When switch_cat is anything else, no animation is returned and the flag is reset
                // to "attach", so only this one transition is skipped.
                Constants.switch_cat = "attach";
            }
        }
        return animation;
    }

    private void getExerciseWorkout() {
        int k = 0;
        String day = Localizable.getLocale(getContext(), "day");
        // array_custom is cleared in place because the adapter holds the same list instance.
        array_custom.clear();
        array_exer = func_workout.getWorkoutsExercices(String.valueOf(id_workout), getContext());
        // Days are stored as numeric strings and compared as integers, so the exercises of each
        // day end up next to each other and in day order.
        Collections.sort(array_exer, new Comparator<Individual_Workout>() {
            public int compare(Individual_Workout o1, Individual_Workout o2) {
                return (Integer.parseInt(o1.day) - Integer.parseInt(o2.day));
            }
        });
        for (int i = 1; i < nmb_days + 1; i++) {
            // Each day from 1 to nmb_days gets a header row with id and id_exercices "-1", the
            // localized word plus the number as its day text, and the number as num_day; a day
            // with no exercises still gets its header.
            array_custom.add(new Individual_Workout("-1", day + " " + i, "-1", "", "-1", "-1", "-1", "-1", String.valueOf(i), "-1", false,""));
            // k counts the exercises of days 1..i; with the list sorted by day, k - 1 is the index of day i's last exercise
            for (int l = 0; l < array_exer.size(); l++) {
                if (array_exer.get(l).day.equals(String.valueOf(i))) {
                    k++;
                }
            }
            for (int j = 0; j < array_exer.size(); j++) {
                if (array_exer.get(j).day.equals(String.valueOf(i))) {
                    Individual_Workout item = array_exer.get(j);
                    // The second-to-last flag is false for the day's last exercise and true for
                    // the others. For example, with days 1,1,2 and i = 2, k is 3, so only index 2
                    // gets false.
                    if (j == k - 1) {
                        array_custom.add(new Individual_Workout(item.id, item.day, item.editable, item.nume_exercitiu,
                                item.nume_tip, item.nume_workout, item.foto, item.id_exercices, item.num_day, item.custom, false,item.repetition));
                    } else {
                        array_custom.add(new Individual_Workout(item.id, item.day, item.editable, item.nume_exercitiu,
                                item.nume_tip, item.nume_workout, item.foto, item.id_exercices, item.num_day, item.custom, true,item.repetition));
                    }
                }
            }
        }
        // The named copy is rebuilt from the same rows on every load, so its order of stored ids
        // matches the list the adapter starts from.
        array_customModyfed.clear();
        array_customModyfed.addAll(new DaysName(getContext()).getNameDay(array_custom,id_workout));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any editor or name dialog opened with 777 reloads the whole list from storage and
            // swaps it into the adapter.
            if (requestCode == 777) {
                getExerciseWorkout();
                adapterWorkout.swap(array_custom);
            } else {
                // Any other successful result carries the playlist index the timer ended on in
                // "asd". For example, if the clicked row was adapter position 7 and playlist index
                // 2, size_list_before is 5, and a returned index of 4 gives position 9.
                position_change = size_list_before + data.getIntExtra("asd", -1);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // The arguments bundle must hold id_workout, nmb_days, mode and back_mode; the two strings
        // are later compared with equals.
        id_workout = arg.getInt("id_workout");
        nmb_days = arg.getInt("nmb_days");
        mode = arg.getString("mode");
        back_mode = arg.getString("back_mode");
        func_workout = new Individual_Workout();
        array_exer = new ArrayList<>();
        array_custom = new ArrayList<>();
        array_customModyfed = new ArrayList<>();
        // External-storage folder used for playlist videos; startExercise builds its own "path"
        // argument from a different folder.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + getActivity().getPackageName() + "/FemaleFastFitness/";
        list_play = new ArrayList<>();
        sh = new SharedPreferance();
        context=getContext();
        // Runs before onViewCreated loads any list, so the day-name storage is in place when
        // getNameDay runs.
        new DaysName(getContext()).existTableDaysName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // is_navigate is set only by startExercise, so a reselection happens once, after
            // returning from the timer; any exception in the selection is ignored.
            if (is_navigate) {
                adapterWorkout.selectWorkout(position_change);
                is_navigate = false;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void back_pressed() {
        // Resets the normal exit animation only if the last animation request was an enter.
        if (intrare) {
            anim = true;
        }
        // Saves the dragged order on back, the same way the back button and the done button do.
        if(isModdifyWorkout)
            new Update_Workouts_drag(context,adapterWorkout.getmDataset()).execute();
    }

    /**
     * Builds the playlist from array_custom, keeping only rows whose day equals id_day. Headers
     * never match, because their day text contains the localized word and a space, while exercise
     * days are plain numbers.
     */
    private ArrayList<ItemPlay> getArrayToPlay(String id_day, String id_exer, int pos) {
        Boolean selected = false, custom;
        ArrayList<ItemPlay> arrayList = new ArrayList<ItemPlay>();
        String thumb;
        String path_custom;
        int pos_selected_item = 0;
        for (int x = 0; x < array_custom.size(); x++) {
            Individual_Workout item = array_custom.get(x);
            // Default thumbnail is an asset PNG named from foto plus "1".
            thumb = "assets://images/" + item.foto + "1.png";
            // Exercise ids above 149 take their thumbnail from the extraExercises assets as a JPG
            // instead.
            if (Integer.valueOf(item.id_exercices) > 149) {
                thumb = "assets://extraExercises/" + item.foto + "1.jpg";
            }
            // Custom exercises, custom "1", use an image from the external images folder when that
            // file exists; otherwise they keep the asset thumbnail chosen above.
            if (item.custom.equals("1")) {
                custom = true;
                path_custom = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                        + getContext().getPackageName() + "/FemaleFastFitness/images/" + item.foto + "1.jpg";
                if (new File(path_custom).exists()) {
                    thumb = "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                            + getContext().getPackageName() + "/FemaleFastFitness/images/" + item.foto + "1.jpg";
                }
            } else {
                custom = false;
            }

            // An exercise id can appear more than once, so the row counts as selected only when
            // its adapter position x also matches pos.
            if (item.id_exercices.equals(id_exer) && pos == x) {
                selected = true;
            } else {
                selected = false;
            }
            if (item.day.equals(id_day)) {
                if (selected) {
                    // Records the selected row's index within the playlist being built, before it
                    // is added.
                    pos_selected_item = arrayList.size();
                }
                if (!custom) {
                    arrayList.add(new ItemPlay(item.id_exercices, path + item.id_exercices + ".mp4", custom, selected, thumb, item.nume_exercitiu,item.repetition));
                } else {
                    arrayList.add(new ItemPlay(item.id_exercices, path + item.id_exercices + "xxxx.mp4", custom, selected, thumb, item.nume_exercitiu,item.repetition));
                }
            }
        }
        // For example, a clicked row at adapter position 7 that is third in its day's playlist
        // gives size_list_before 7 - 2 = 5.
        size_list_before = posSelected - pos_selected_item;
        return arrayList;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter when a drag handle is touched; the drag itself goes through the
        // helper attached in onViewCreated.
        mItemTouchHelper.startDrag(viewHolder);
    }
    
    @Override
    public void respponseItemClick(Individual_Workout item, int position) {
        // Header rows have id "-1" and do not start an exercise.
        if (!item.id.equals("-1")) {
            Integer.parseInt(item.id_exercices);
            {
                startExercise(item, position);
            }
        }
    }

    public void startExercise(Individual_Workout item, int position) {
        // posSelected must be set before getArrayToPlay, which reads it to compute
        // size_list_before.
        posSelected = position;
        list_play.clear();
        list_play.addAll(getArrayToPlay(item.day, item.id_exercices, position));
        // The timer replaces this fragment, so the exit animation switches to the destroy variant.
        anim = false;
        // Stored so that onResume reselects the clicked row when the user returns.
        position_change = position;
        is_navigate = true;
        Bundle arguments = new Bundle();
        Fragment1_Exercise_making_timer dialogFragment = new Fragment1_Exercise_making_timer();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Request code 300 sends the timer's result into the non-777 branch of onActivityResult.
        dialogFragment.setTargetFragment(Fragment3_Individual_Workout_Create_new.this, 300);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + getActivity().getPackageName() + "/FastFitness/" + item.id_exercices + ".mp4";
        arguments.putString("path", path);
        arguments.putString("id", item.id_exercices);
        arguments.putString("type_menu", "type_menu_individual");
        // custom is parsed as an integer here, so it must be numeric for exercise rows.
        if (Integer.parseInt(item.custom) == 1) {
            arguments.putString("my_custom_exer", "yes");
        } else {
            arguments.putString("my_custom_exer", "no");
        }
        arguments.putParcelableArrayList("playlist", list_play);
        if (item.custom.equals("1")) {
            arguments.putString("cat", item.nume_exercitiu);
        }else {
            arguments.putString("cat", item.nume_exercitiu);
        }
        dialogFragment.setArguments(arguments);
        // Replaces the container rather than adding a dialog, under the back-stack name
        // "frag_exer_make".
        ft.replace(R.id.fragment, dialogFragment).addToBackStack("frag_exer_make").commit();
    }

    @Override
    public void respponseCustomItemClick(Individual_Workout item, int position) {
        if (item != null) {
            // Custom exercises open the custom editor and other exercises the standard editor,
            // both in "edit" mode for this row's id and day.
            if (Integer.parseInt(item.custom) == 1) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Fragment3_Individual_Workout_Custom_new fragment_individual_workout = Fragment3_Individual_Workout_Custom_new.newInstance(
                        "edit", array_custom.get(position).id_exercices, item.num_day, id_workout, item.id);
                // Request code 777 makes onActivityResult reload the list after the editor
                // returns.
                fragment_individual_workout.setTargetFragment(this, 777);
                fragment_individual_workout.show(transaction, "frag_individual_workout_create");
            } else {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Fragment3_Individual_Workout_Standart fragment_individual_workout_standart = Fragment3_Individual_Workout_Standart.newInstance(
                        "edit", array_custom.get(position).id_exercices, item.num_day, id_workout, item.id,item.repetition == null ? false : true);
                fragment_individual_workout_standart.setTargetFragment(this, 777);
                fragment_individual_workout_standart.show(transaction, "frag_individual_workout_create");
            }
        }
    }


    @Override
    public void respponseDayItemClick(final Individual_Workout item, int position) {
        final String days = item.num_day;
        // Day-header action dialog offering Cancel, smart add for this day, and creating a custom
        // exercise for this day.
        final Dialog dialog = new Dialog(getContext(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_add_exercices);
        Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button smartAdd = (Button) dialog.findViewById(R.id.smart_add);
        smartAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Smart add opens without a target fragment, so no 777 reload follows it here.
                anim = false;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                SmartAddExercise smartAddDialog = SmartAddExercise.newInstance(days, id_workout);
                smartAddDialog.show(transaction, "fragment_edit_name");
                dialog.dismiss();
            }
        });
        Button camera = (Button) dialog.findViewById(R.id.create_exercices);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Fragment3_Individual_Workout_Create_new fragment3_individual_workout_custom_new= Fragment3_Individual_Workout_Create_new.this;
                // "new" with exercise id "0" asks the custom editor for a new exercise in this
                // day; the 777 target reloads the list afterwards.
                Fragment3_Individual_Workout_Custom_new fragment_individual_workout = Fragment3_Individual_Workout_Custom_new.newInstance(
                        "new", "0", days, id_workout, item.id);
                fragment_individual_workout.setTargetFragment(fragment3_individual_workout_custom_new, 777);
                fragment_individual_workout.show(transaction, "frag_individual_workout_create");
                dialog.dismiss();
            }
        });
        btn_cancel.setText(getContext().getResources().getString(R.string.cancel));
        btn_cancel.setTypeface(typeFace);
        smartAdd.setText(getContext().getResources().getString(R.string.title_1));
        smartAdd.setTypeface(typeFace);
        camera.setText(getContext().getResources().getString(R.string.camera));
        camera.setTypeface(typeFace);
        // The dialog can be closed only through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void responseModify(Boolean isModify) {
        // Called by the adapter; the next save path runs Update_Workouts_drag only while this is
        // true.
        isModdifyWorkout=isModify;
    }

    @Override
    public void deleteCustomExercise(int position) {
    }

    @Override
    public void deleteIndividualExercise(Individual_Workout item) {
        // The deleted item is found by indexOf, so it must be present in the named copy. Removing
        // it keeps the stored ids in step with the adapter's rows for the next save.
        int posDelete=array_customModyfed.indexOf(item);
        this.array_customModyfed.remove(posDelete);
    }

    @Override
    public void respponseDayNameClick(Individual_Workout item, int position) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        DialogSetNameDay dayWorkout = DialogSetNameDay.newInstance(
                 item,id_workout);
        // A renamed day also comes back through 777 and reloads the list, which rebuilds the names
        // through getNameDay.
        dayWorkout.setTargetFragment(this, 777);
        dayWorkout.show(transaction, "frag_individual_workout_create");
    }

    /**
     * Saves a reordered list by giving each stored row id, in its original order, to the exercise
     * that now occupies that rank, together with its new day number. For example, if rows 10 and
     * 11 held exercises 5 and 7 and the user swaps them, row 10 gets exercise 7 and row 11 gets
     * exercise 5.
     */
    public class Update_Workouts_drag extends AsyncTask<Void, Void, Void> {
        Context context;
        /**
         * The adapter's dataset in its new order, headers included.
         */
        ArrayList<Individual_Workout> arrayList_update_sql;
        /**
         * The exercises of the new order with their new day numbers, later given the stored ids.
         */
        ArrayList<Individual_Workout> modify_list;
        /**
         * Stored ids from array_customModyfed in their loaded order.
         */
        ArrayList<Individual_Workout> arrayList_id;
        RestoreDialog restoreDialog;

        public Update_Workouts_drag(Context context, ArrayList<Individual_Workout> arrayList_update_sql) {
            this.context = context;
            this.arrayList_update_sql = arrayList_update_sql;
            modify_list = new ArrayList<>();
            arrayList_id = new ArrayList<>();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog is shown on the UI thread before the background work starts.
            restoreDialog = new RestoreDialog();
            restoreDialog.setDialog(getActivity(), "Update Workouts...");
        }
        @Override
        protected Void doInBackground(Void... params) {
            Individual_Workout item;
            // l is the number of day headers seen so far, used as the day of the following exercises
            int l = 0;
            // Headers are recognised by id_exercices "-1"; the counter l is reused for the day in
            // the second loop after being reset.
            for (int i = 0; i < arrayList_update_sql.size(); i++) {
                item = arrayList_update_sql.get(i);
                if (Integer.parseInt(item.id_exercices) != -1) {
                    modify_list.add(new Individual_Workout(item.id, String.valueOf(l), item.id_exercices, item.editable, id_workout,item.repetition));
                } else {
                    l++;
                }
            }
            l = 0;
            // Here the rows with id "-1" act as headers; array_customModyfed must hold at least as
            // many exercise rows as modify_list, or arrayList_id.get(i) fails.
            for (int i = 0; i < array_customModyfed.size(); i++) {
                item = array_customModyfed.get(i);
                if (Integer.parseInt(item.id) != -1) {
                    arrayList_id.add(new Individual_Workout(item.id, String.valueOf(l), item.id_exercices, item.editable, id_workout,item.repetition));
                } else {
                    l++;
                }
            }
            // Pairs the two lists by rank: the i-th exercise in the new order receives the i-th
            // stored id.
            for (int i = 0; i < modify_list.size(); i++) {
                item = modify_list.get(i);
                modify_list.set(i, new Individual_Workout(arrayList_id.get(i).id, item.day, item.id_exercices, item.editable, id_workout,item.repetition));
            }
            // A list with no exercises writes nothing.
            if (modify_list.size() > 0) {
                func_workout.update_drag_and_drop(context, modify_list);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            restoreDialog.DestroyDialog();
            // Clearing the flag means a later exit does not save the same order again until the
            // adapter reports another change.
            isModdifyWorkout=false;
        }
    }
}
