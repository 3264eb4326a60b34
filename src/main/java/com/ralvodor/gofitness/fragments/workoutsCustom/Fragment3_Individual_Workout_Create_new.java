/*
 * Shows one workout as a list of days, each a header row followed by that day's exercises, and
 * lets the user open, add, edit, rename and reorder them. onViewCreated builds the rows through
 * getExerciseWorkout into array_custom, and the adapter shows that list. Dialogs opened with
 * request code 777 report back through onActivityResult, which rebuilds the rows. Tapping an
 * exercise builds a playlist of its day and opens the timer screen; the index that screen returns
 * is mapped back to a list position for onResume to select. Reordering sets isModdifyWorkout, and
 * leaving the screen or edit mode then runs Update_Workouts_drag to save the new order.
 */
package com.ralvodor.gofitness.fragments.workoutsCustom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.Counter_class.helper.OnStartDragListener;
import com.ralvodor.gofitness.Counter_class.helper.SimpleItemTouchHelperCallback;
import com.ralvodor.gofitness.adapters.Fragment3_AdapterWorkoutRecycler;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.IndividualWorkoutModify;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.ResponseAddCustomExercise;
import com.ralvodor.gofitness.advanced_class.ResponseCustomExerciseClicked;
import com.ralvodor.gofitness.advanced_class.ResponseDeleteIndividualExercise;
import com.ralvodor.gofitness.advanced_class.ResponseExerciseClicked;
import com.ralvodor.gofitness.advanced_class.RestoreDialog;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.daysname.DialogSetNameDay;
import com.ralvodor.gofitness.daysname.callback.ResponseEditNameDayWorkout;
import com.ralvodor.gofitness.daysname.services.DaysName;
import com.ralvodor.gofitness.fragments.exercise.smartexercise.SmartAddExercise;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.Fragment1_Exercise_making_timer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the adapter's listener for exercise, day-header and day-name taps, for drag starts and
 * reorder notices, and as the target fragment of the dialogs it opens.
 */
public class Fragment3_Individual_Workout_Create_new extends Fragment implements ResponseExerciseClicked, ResponseCustomExerciseClicked
        , ResponseAddCustomExercise, ResponseDeleteIndividualExercise, ResponseEditNameDayWorkout, IndividualWorkoutModify, OnStartDragListener {
    private Fragment3_AdapterWorkoutRecycler adapterWorkout;
    View view;
    private IndividualWorkout func_workout;
    private int id_workout;
    Typeface typeFace;
    private TextView titleWorkout;
    ImageButton back, edit_done;
    RecyclerView listExerciseWorkout;
    private String mode, back_mode;
    private int nmb_days;
    private SharedPreferance sh;
    private Context context;
    /**
     * True when leaving by going back (slide out to the right); set false before opening a screen
     * on top (slide out to the left).
     */
    private boolean anim = true;
    /**
     * List position to highlight when this screen returns from the exercise timer; set in
     * startExercise and corrected in onActivityResult.
     */
    private int position_change = 0;
    /**
     * Set when the timer screen is opened so that onResume selects position_change only once, on
     * the way back.
     */
    private boolean is_navigate = false;
    /**
     * Holds the enter flag of the last animation request; back_pressed reads it.
     */
    boolean intrare = false;
    /**
     * array_exer holds the stored exercises, array_custom the displayed rows with day headers, and
     * array_customModyfed the same rows as returned by DaysName.getNameDay, kept to recover the
     * stored row ids when saving a new order.
     */
    private ArrayList<IndividualWorkout> array_exer, array_custom, array_customModyfed;
    private String path;
    /**
     * Adapter position of the last exercise started, used to turn playlist indexes back into list
     * positions.
     */
    private int posSelected = 0;
    private ArrayList<ItemPlay> list_play;
    private LinearLayoutManager mLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Difference between an adapter position and the matching playlist index for the day being
     * played.
     */
    private int size_list_before = 0;
    /**
     * Set by the adapter through responseModify after a drag; while true, leaving the screen or
     * edit mode writes the order to storage.
     */
    private boolean isModdifyWorkout = false;

    @Override
    public android.view.animation.Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare = enter;
        // Exit animations depend only on anim: going back slides right, opening another screen
        // slides left.
        if (enter == false) {
            if (anim == true) {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_to_right);


            } else {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_to_left);

            }
        } else {
            // Enter animations play only while Constant.switchCat is "attach"; any other value
            // skips exactly one enter animation and is reset here so the next one plays.
            if (anim == true && Constant.switchCat.equals("attach")) {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_left);
            } else if (Constant.switchCat.equals("attach")) {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_right);
            } else {
                Constant.switchCat = "attach";
            }

        }

        return null;


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments bundle must be present and carry id_workout, nmb_days, mode and back_mode;
        // mode and back_mode are later compared with equals, so they must not be null.
        Bundle b = getArguments();

        id_workout = b.getInt("id_workout");
        nmb_days = b.getInt("nmb_days");
        mode = b.getString("mode");
        back_mode = b.getString("back_mode");
        func_workout = new IndividualWorkout();
        array_exer = new ArrayList<>();
        array_custom = new ArrayList<>();
        array_customModyfed = new ArrayList<>();
        // Base folder for the playlist video files built in getArrayToPlay.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/";
        list_play = new ArrayList<>();
        sh = new SharedPreferance();
        context = getContext();

        // Runs before getExerciseWorkout, which reads day names through DaysName.getNameDay.
        new DaysName(getContext()).existTableDaysName();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_individual_workout_create, container, false);

        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");

        titleWorkout = (TextView) view.findViewById(R.id.title_workout);


        back = (ImageButton) view.findViewById(R.id.back_button);
        // Pops back to the entry that opened this screen, chosen by back_mode, then saves the
        // order if it was changed by dragging.
        back.setOnClickListener((View v) -> {
            anim = true;
            back.setAlpha(0.5f);

            // Coming from the create flow pops that whole flow and sets Constant.retruning to 1.
            if (back_mode.equals("back_yes_create")) {
                getParentFragmentManager().popBackStack("frag_individual_workout_add", getParentFragmentManager().POP_BACK_STACK_INCLUSIVE);
                Constant.retruning = 1;
            } else {

                getParentFragmentManager().popBackStack("frag_individual_workout", getParentFragmentManager().POP_BACK_STACK_INCLUSIVE);
            }

            if (isModdifyWorkout)
                new Update_Workouts_drag(context, adapterWorkout.getmDataset()).execute();
        });

        edit_done = (ImageButton) view.findViewById(R.id.edit_done);
        // Toggles between "edit" and "no_edit"; leaving edit mode saves a changed order, and
        // entering it only switches the adapter and icon.
        edit_done.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mode.equals("edit")) {
                    mode = "no_edit";
                    edit_done.setImageResource(R.drawable.btn_selector_edit);
                    adapterWorkout.setEdit(false);

                    if (isModdifyWorkout)
                        new Update_Workouts_drag(context, adapterWorkout.getmDataset()).execute();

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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The rows are built before the adapter is created, because the adapter is given the
        // array_custom list itself.
        titleWorkout.setText(func_workout.getNameWorkout(getContext(), id_workout));

        getExerciseWorkout();

        listExerciseWorkout = (RecyclerView) view.findViewById(R.id.list_view_exercise_workout);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listExerciseWorkout.setLayoutManager(mLayoutManager);
        adapterWorkout = new Fragment3_AdapterWorkoutRecycler(getContext(), array_custom, Fragment3_Individual_Workout_Create_new.this);
        listExerciseWorkout.setAdapter(adapterWorkout);

        // Drag-and-drop moves go through the adapter via this callback; onStartDrag starts a drag
        // when the adapter asks.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapterWorkout);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(listExerciseWorkout);


        // Matches the adapter and the icon to the mode passed in the arguments; later changes come
        // from the edit_done button.
        if (mode.equals("edit")) {
            adapterWorkout.setEdit(true);
            edit_done.setImageResource(R.drawable.btn_save_selector);

        } else {
            adapterWorkout.setEdit(false);
            edit_done.setImageResource(R.drawable.btn_selector_edit);
        }
    }

    /**
     * Rebuilds array_custom in display order. For each day 1 to nmb_days it adds a header row
     * whose id and exercise id are "-1", with the localized label "day i" and the day number in
     * num_day, followed by the exercises stored for that day. Each exercise row is a copy whose
     * flag is false only for the day's last exercise. For example, days 1,1,2 with nmb_days 2
     * give: header 1, exercise (true), exercise (false), header 2, exercise (false).
     */
    private void getExerciseWorkout() {
        String day = Localizable.getLocale(getContext(), "day");
        array_custom.clear();
        array_exer = func_workout.getWorkoutsExercices(String.valueOf(id_workout), getContext());
        // Sorted by numeric day so each day's exercises are contiguous, which the running count
        // below relies on; a day that is not an integer makes parseInt throw.
        Collections.sort(array_exer, (IndividualWorkout arg0, IndividualWorkout arg1) ->
                Integer.parseInt(arg0.day) - Integer.parseInt(arg1.day));
        // running total over the sorted list, so count - 1 is the index of the current day's last exercise
        int count = 0;

        for (int i = 1; i < nmb_days + 1; i++) {
            array_custom.add(new IndividualWorkout("-1", day + " " + i, "-1", "", "-1", "-1", "-1", "-1", String.valueOf(i), "-1", false, ""));

            for (int j = 0; j < array_exer.size(); j++) {
                if (array_exer.get(j).day.equals(String.valueOf(i))) {
                    count++;
                }
            }

            for (int j = 0; j < array_exer.size(); j++) {
                if (array_exer.get(j).day.equals(String.valueOf(i))) {
                    IndividualWorkout individualWorkout = array_exer.get(j);
                    if (j == count - 1) {
                        array_custom.add(new IndividualWorkout(individualWorkout.id, individualWorkout.day, individualWorkout.editable, individualWorkout.nume_exercitiu,
                                individualWorkout.nume_tip, individualWorkout.nume_workout, individualWorkout.foto, individualWorkout.id_exercices, individualWorkout.num_day,
                                individualWorkout.custom, false, individualWorkout.repetition));
                    } else {
                        array_custom.add(new IndividualWorkout(individualWorkout.id, individualWorkout.day, individualWorkout.editable, individualWorkout.nume_exercitiu,
                                individualWorkout.nume_tip, individualWorkout.nume_workout, individualWorkout.foto, individualWorkout.id_exercices, individualWorkout.num_day,
                                individualWorkout.custom, true, individualWorkout.repetition));
                    }
                }
            }
        }

        // Rebuilt on every reload so the saved-id list matches the rows now shown.
        array_customModyfed.clear();
        array_customModyfed.addAll(new DaysName(getContext()).getNameDay(array_custom, id_workout));

    }


    @Override
    public void respponseItemClick(IndividualWorkout individualWorkout, int pos) {
        // Header rows have id "-1" and do nothing here; they are handled by respponseDayItemClick
        // instead.
        if (!individualWorkout.id.equals("-1")) {

            Integer.parseInt(individualWorkout.id_exercices);

            startExercise(individualWorkout, pos);
        }
    }

    @Override
    public void respponseCustomItemClick(IndividualWorkout individualWorkout, int position) {
        if (individualWorkout != null) {
            if (Integer.parseInt(individualWorkout.custom) == 1) {

                FragmentManager fm = getParentFragmentManager();
                FragmentTransaction fts = fm.beginTransaction();
                // The exercise id is read from array_custom at the tapped position, not from the
                // passed object, so position must index array_custom.
                Fragment3_Individual_Workout_Custom_new addCustomExercise = Fragment3_Individual_Workout_Custom_new.newInstance("edit",
                        Integer.parseInt(array_custom.get(position).id_exercices), individualWorkout.num_day, id_workout, individualWorkout.id);

                addCustomExercise.setTargetFragment(this, 777);
                addCustomExercise.show(fts, "frag_individual_workout_create");
            } else {
                FragmentManager fm = getParentFragmentManager();
                FragmentTransaction fts = fm.beginTransaction();
                Fragment3_Individual_Workout_Standart addCustomExercise = Fragment3_Individual_Workout_Standart.newInstance("edit",
                        Integer.parseInt(array_custom.get(position).id_exercices), individualWorkout.num_day, id_workout, individualWorkout.id, individualWorkout.repetition == null ? false : true);

                addCustomExercise.setTargetFragment(this, 777);
                addCustomExercise.show(fts, "frag_individual_workout_create");
            }

        }

    }

    /**
     * Opens the timer screen for one exercise with its whole day as the playlist. anim false makes
     * this screen slide out left, and position_change with is_navigate make onResume reselect the
     * row on return. Request code 300 routes the timer's result to the position mapping in
     * onActivityResult.
     */
    public void startExercise(final IndividualWorkout individualWorkout, int pos) {
        this.posSelected = pos;
        list_play.clear();

        list_play.addAll(getArrayToPlay(individualWorkout.day, individualWorkout.id_exercices, pos));
        anim = false;
        position_change = pos;
        is_navigate = true;
        Bundle extras = new Bundle();
        Fragment fm = new Fragment1_Exercise_making_timer();
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        fm.setTargetFragment(this, 300);
        extras.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FastFitness/" + individualWorkout.id_exercices + ".mp4");
        extras.putInt("id", Integer.valueOf(individualWorkout.id_exercices));
        // custom "1" marks a user-made exercise; parseInt below also requires custom to be an
        // integer.
        extras.putBoolean("isCustom", individualWorkout.custom.equals("1"));
        extras.putString("type_menu", "type_menu_individual");

        if (Integer.parseInt(individualWorkout.custom) == 1) {
            extras.putString("my_custom_exer", "yes");

        } else {
            extras.putString("my_custom_exer", "no");
        }


        extras.putParcelableArrayList("playlist", list_play);


        if (individualWorkout.custom.equals("1")) {
            extras.putString("cat", individualWorkout.nume_exercitiu);
        } else {
            extras.putString("cat", individualWorkout.nume_exercitiu);
        }


        fm.setArguments(extras);

        ft.replace(R.id.mainLayout, fm).addToBackStack("frag_exer_make").commit();
    }


    /**
     * Collects, in list order, every row whose day equals the given day; header rows carry the
     * "day i" label there, so only that day's exercises match. The played item is the row at the
     * given position with the given exercise id, and its playlist index gives the offset
     * size_list_before. For example, rows [header 1, A, B, C, header 2, D, E] and a tap on E at
     * position 6 give playlist [D, E], index 1, and offset 6 - 1 = 5.
     */
    private ArrayList<ItemPlay> getArrayToPlay(String day, String id_exercise, int position) {
        boolean is_playing = false;
        boolean isCustom;
        ArrayList<ItemPlay> items = new ArrayList<>();


        int curr_position = 0;

        for (int i = 0; i < array_custom.size(); i++) {
            IndividualWorkout exercise = array_custom.get(i);
            isCustom = (exercise.custom.equals("1"));
            is_playing = (exercise.id_exercices.equals(id_exercise)) && (position == i);

            if (exercise.day.equals(day)) {

                if (is_playing) {
                    curr_position = items.size();
                }


                // Standard exercises map to <id>.mp4 and custom ones to <id>xxxx.mp4 in the same
                // folder.
                if (isCustom == false) {
                    items.add(new ItemPlay(exercise.id_exercices, path + exercise.id_exercices + ".mp4", isCustom, is_playing, exercise.foto, exercise.nume_exercitiu,exercise.repetition));
                } else {
                    items.add(new ItemPlay(exercise.id_exercices, path + exercise.id_exercices + "xxxx.mp4", isCustom, is_playing, exercise.foto, exercise.nume_exercitiu,exercise.repetition));
                }

            }
        }

        // Uses posSelected, so startExercise must set it before calling this method.
        size_list_before = posSelected - curr_position;

        return items;
    }

    @Override
    public void respponseDayItemClick(IndividualWorkout individualWorkout, int pos) {
        String day = individualWorkout.num_day;
        final Dialog dialog = new Dialog(getContext(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_add_exercise_type);


        Button cancel = (Button) dialog.findViewById(R.id.btnAddExerciseCancel);
        cancel.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        Button btnAddSmart = (Button) dialog.findViewById(R.id.btnAddExerciseSmartExercise);
        btnAddSmart.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                anim = false;
                FragmentManager fm = getParentFragmentManager();
                FragmentTransaction fts = fm.beginTransaction();
                // This dialog is given no target fragment, so no 777 result from it reloads the
                // list here.
                SmartAddExercise newFragment = SmartAddExercise.newInstance(day, id_workout);
                newFragment.show(fts, "fragment_edit_name");
                dialog.dismiss();
            }
        });

        Button btnAddExercise = (Button) dialog.findViewById(R.id.btnAddExerciseAddExercise);
        btnAddExercise.setOnClickListener((View view) -> {
            FragmentManager fm = getParentFragmentManager();
            FragmentTransaction fts = fm.beginTransaction();
            // "new" mode with exercise id 0 asks for a fresh custom exercise for this day; the 777
            // result triggers a reload.
            Fragment3_Individual_Workout_Custom_new addCustomExercise = Fragment3_Individual_Workout_Custom_new.newInstance("new", 0, day, id_workout, individualWorkout.id);
            addCustomExercise.setTargetFragment(this, 777);
            addCustomExercise.show(fts, "frag_individual_workout_create");
            dialog.dismiss();
        });


        cancel.setText(getContext().getResources().getString(R.string.cancel));
        cancel.setTypeface(typeFace);

        btnAddSmart.setText(getContext().getResources().getString(R.string.title_1));
        btnAddSmart.setTypeface(typeFace);

        btnAddExercise.setText(getContext().getResources().getString(R.string.camera));
        btnAddExercise.setTypeface(typeFace);


        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void respponseDayNameClick(IndividualWorkout individualWorkout, int pos) {
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction fts = fm.beginTransaction();
        DialogSetNameDay dialogSetNameDay = DialogSetNameDay.newInstance(individualWorkout, id_workout);

        dialogSetNameDay.setTargetFragment(this, 777);
        dialogSetNameDay.show(fts, "frag_individual_workout_create");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 777) {
                    getExerciseWorkout();
                    adapterWorkout.swap(array_custom);

                } else {
                    position_change = data.getIntExtra("asd", -1) + size_list_before;
                }
                break;
        }
    }

    /**
     * Handles the back key: if the last animation request was an enter, the exit slides right; a
     * changed order is saved as with the back button.
     */
    public void back_pressed() {
        if (intrare == true)
            anim = true;

        if (isModdifyWorkout)
            new Update_Workouts_drag(context, adapterWorkout.getmDataset()).execute();
    }

    /**
     * Keeps array_customModyfed in step with the adapter after a delete, so that the saved ids and
     * the displayed exercises still pair up one to one in Update_Workouts_drag.
     */
    @Override
    public void deleteIndividualExercise(IndividualWorkout individualWorkout) {
        int position = array_customModyfed.indexOf(individualWorkout);
        array_customModyfed.remove(position);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception from selecting the row is ignored, and is_navigate then stays true.
        try {
            if (is_navigate == true) {
                adapterWorkout.selectWorkout(position_change);
                is_navigate = false;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void responseModify(Boolean isModify) {
        isModdifyWorkout = isModify;
    }

    /**
     * Saves the displayed order in the background while a progress dialog is shown, then clears
     * isModdifyWorkout.
     */
    public class Update_Workouts_drag extends AsyncTask<Void, Void, Void> {
        Context context;
        RestoreDialog restoreDialog;
        ArrayList<IndividualWorkout> arrayList_update_sql, modify_list, arrayList_id;

        /**
         * The list is the adapter's dataset as displayed, with header rows included.
         */
        public Update_Workouts_drag(Context context, ArrayList<IndividualWorkout> arrayList) {
            this.context = context;
            arrayList_update_sql = arrayList;
            modify_list = new ArrayList<>();
            arrayList_id = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            restoreDialog = new RestoreDialog();
            restoreDialog.setDialog(getActivity(), "Update WorkoutsFragment...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each header row (exercise id -1) increments count, so every exercise gets the number
            // of headers before it as its day. For example, [header, A, B, header, C] gives A and
            // B day "1" and C day "2".
            int count = 0;
            int count_day_name = 0;
            for (int i = 0; i < arrayList_update_sql.size(); i++) {
                IndividualWorkout individualWorkout = arrayList_update_sql.get(i);

                if (Integer.parseInt(individualWorkout.id_exercices) != -1) {
                    modify_list.add(new IndividualWorkout(individualWorkout.id, String.valueOf(count), individualWorkout.id_exercices, individualWorkout.editable, id_workout, individualWorkout.repetition));
                } else {
                    count++;
                }
            }

            // Collects the stored row ids in their earlier order, skipping header rows (id -1);
            // only the id of each entry is used below.
            for (int i = 0; i < array_customModyfed.size(); i++) {
                IndividualWorkout individualWorkout = array_customModyfed.get(i);

                if (Integer.parseInt(individualWorkout.id) != -1) {
                    arrayList_id.add(new IndividualWorkout(individualWorkout.id, String.valueOf(count_day_name), individualWorkout.id_exercices, individualWorkout.editable, id_workout, individualWorkout.repetition));
                } else {
                    count_day_name++;
                }
            }

            // Gives the i-th exercise in the new order the i-th stored row id, so existing rows
            // are rewritten in place rather than added. Both lists must hold the same number of
            // exercise rows, or get(i) goes out of range.
            for (int i = 0; i < modify_list.size(); i++) {
                IndividualWorkout individualWorkout = modify_list.get(i);
                modify_list.set(i, new IndividualWorkout(arrayList_id.get(i).id, individualWorkout.day, individualWorkout.id_exercices, individualWorkout.editable, id_workout, individualWorkout.repetition));
            }

            // An empty workout writes nothing.
            if (modify_list.size() > 0)
                func_workout.update_drag_and_drop(context, modify_list);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the main thread after the write; clearing the flag stops a second save
            // unless another drag sets it again.
            restoreDialog.DestroyDialog();
            isModdifyWorkout = false;
        }
    }

}
