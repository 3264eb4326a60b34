/*
 * Lists custom workouts in a vertical RecyclerView and routes taps to creating, renaming or
 * opening one. Adding, from the top button or the footer, opens EditCreateWorkoutFragment in
 * create mode. An item tap in edit mode opens it for renaming with this fragment as target under
 * code 888, and its RESULT_OK reloads the list. A normal tap replaces the container with
 * Fragment3_Individual_Workout_Create_new. The anim flag and Constant.switchCat pick the enter and
 * exit animations, and each view build runs CheckIfModify to patch the adapter with later
 * additions or renames.
 */
package com.ralvodor.gofitness.fragments.workoutsCustom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.adapters.Fragment3_Individual_WorkoutRecycler;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.ResponseFooterWorkout;
import com.ralvodor.gofitness.advanced_class.Response_itemClick_workout;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;

import java.util.ArrayList;

public class Fragment3_Individual_Workout extends Fragment implements ScroolRecyclerView, Response_itemClick_workout, ResponseFooterWorkout {

    TextView title;
    Context context;
    TextView text_create;
    /**
     * Edit-mode toggle stored as the string "yes" or "no"; it is kept on the instance so a rebuilt
     * view restores the right icon and add-button visibility.
     */
    String ed_individual = "no";
    Typeface typeface;
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    ImageButton add_ex_ind;

    ImageButton edit_individual;
    ImageButton menu;
    Fragment3_Individual_WorkoutRecycler adapterWrite;
    ArrayList<IndividualWorkout> array_individual;
    IndividualWorkout func_individual;
    int count;


    View view;
    /**
     * anim selects the upward exit and no enter animation; intrare records whether the last
     * onCreateAnimation call was for entering, which back_pressed checks.
     */
    boolean anim = false;
    boolean intrare = false;


    /**
     * Builds a new adapter over the current array_individual and passes this fragment, which
     * implements the scroll, item-click and footer callbacks.
     */
    private void create_table_exercise() {
        adapterWrite = new Fragment3_Individual_WorkoutRecycler(getContext(), array_individual, this);
        mRecyclerView.setAdapter(adapterWrite);
    }

    /**
     * Mirrors ed_individual as a boolean and is the value passed to the adapter's setEdit.
     */
    boolean edit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        array_individual = new ArrayList<>();
        func_individual = new IndividualWorkout();
        context = getActivity();
        func_individual.createRepsCustomExercise(getContext());

    }

    /**
     * On exit it slides upward if anim is set and downward otherwise. On enter with anim set there
     * is no animation. On enter without anim, the downward slide plays only when
     * Constant.switchCat is already "attach"; any other value suppresses the animation once and is
     * reset to "attach", so the next plain enter slides in.
     */
    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare = enter;

        if (!enter) {
            if (anim) {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom_to_top);

            } else {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top_to_down);
            }
        } else {
            if (anim) {
                if (Constant.switchCat.equals("attach")) {
                    return null;
                } else {
                    Constant.switchCat = "attach";
                    return null;
                }

            } else {
                if (Constant.switchCat.equals("attach")) {
                    return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top_to_down);
                } else {
                    Constant.switchCat = "attach";
                    return null;
                }


            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment3_individual_workout, container, false);
    }

    /**
     * Sets anim only if the last animation request was an entering one, so the following exit
     * slides upward; anim stays set until an add or item tap clears it.
     */
    public void back_pressed() {
        if (intrare)
            anim = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is read before the adapter is built so create_table_exercise gets the current
        // workouts; CheckIfModify later compares this same list with a second read.
        array_individual = func_individual.getWorkouts(getActivity());
        Constant.retruning = 0;
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        title = (TextView) view.findViewById(R.id.title_workout_individual);

        add_ex_ind = view.findViewById(R.id.btn_add_ex_individual);
        add_ex_ind.setOnClickListener(v -> {
            anim = false;
            FragmentTransaction fr = getParentFragmentManager().beginTransaction();
            // Create and show the dialog.
            EditCreateWorkoutFragment newFragment = EditCreateWorkoutFragment.newInstance("", 0, false);
            newFragment.show(fr, "frag_individual_workout");
        });
        edit_individual = view.findViewById(R.id.btn_edit_ex_individual);
        // Toggles edit mode only when the list has items; with no items the mode is forced off and
        // the add button is shown. setEdit(true) is always followed by setEdit(edit), so the
        // adapter ends with the toggled value.
        edit_individual.setOnClickListener(v -> {

            adapterWrite.setEdit(true);
            if (adapterWrite.getItemCount() > 0) {
                if (ed_individual.equals("no")) {

                    ed_individual = "yes";
                    edit_individual.setImageResource(R.drawable.edit_cat_update);
                    add_ex_ind.setVisibility(View.INVISIBLE);
                    edit = true;
                } else {
                    ed_individual = "no";
                    edit_individual.setImageResource(R.drawable.edit_cat_add);
                    add_ex_ind.setVisibility(View.VISIBLE);
                    edit = false;
                }
                adapterWrite.setEdit(edit);
            } else {
                ed_individual = "no";
                edit = false;
                edit_individual.setImageResource(R.drawable.edit_cat_add);
                add_ex_ind.setVisibility(View.VISIBLE);
                adapterWrite.setEdit(edit);
            }

        });
        menu = view.findViewById(R.id.btn_menu_ex_individual);
        menu.setOnClickListener(v -> {
        });


        mRecyclerView = view.findViewById(R.id.recycler_ex_individual);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.add_workout_footer, null, false);
        text_create = v.findViewById(R.id.create_workouts);
        text_create.setTypeface(typeface);

        create_table_exercise();
        mRecyclerView.setAdapter(adapterWrite);

        // The edit button is hidden when there are no workouts, matching the edit toggle, which
        // forces the mode off for an empty list.
        if (adapterWrite.getItemCount() == 0) {
            edit_individual.setVisibility(View.INVISIBLE);
        } else
            edit_individual.setVisibility(View.VISIBLE);

        // ed_individual survives view recreation on the same instance, so the icons and add button
        // are restored from it rather than reset.
        if (ed_individual.equals("no")) {
            edit_individual.setImageResource(R.drawable.edit_cat_add);
            add_ex_ind.setVisibility(View.VISIBLE);
        } else {
            edit_individual.setImageResource(R.drawable.edit_cat_update);
            add_ex_ind.setVisibility(View.INVISIBLE);
        }
        // Runs after the adapter exists, because its onPostExecute inserts or renames entries in
        // adapterWrite.
        new CheckIfModify(getContext(), array_individual).execute();


    }


    /**
     * Jumps to position without smooth scrolling; it is reached through the ScroolRecyclerView
     * callback.
     */
    @Override
    public void RecyclerScrool(int position) {
        mRecyclerView.scrollToPosition(position);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only the rename dialog's RESULT_OK under code 888 is handled: the workouts are read
            // again and swapped into the adapter, and any other code or result leaves the list as
            // it is.
            if (requestCode == 888) {
                array_individual = func_individual.getWorkouts(getActivity());
                adapterWrite.swap(array_individual);
            }
        }

    }

    @Override
    public void respponseItemClick(IndividualWorkout iw, int position, boolean edit) {

        if (!edit) {
            if (adapterWrite.getItemCount() > 0) {
                // A position equal to the item count is skipped: with 3 workouts, positions 0 to 2
                // open the editor and 3 does nothing.
                if (position != adapterWrite.getItemCount()) {
                    adapterWrite.selectWorkout(position);
                    anim = false;
                    Fragment fr_exercise;
                    Bundle b;
                    fr_exercise = new Fragment3_Individual_Workout_Create_new();
                    b = new Bundle();
                    FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                    // id and nmb_days are held as strings and parsed here, so each must hold a
                    // valid integer or parseInt throws NumberFormatException.
                    b.putInt("id_workout", Integer.parseInt(array_individual.get(position).id));
                    b.putInt("nmb_days", Integer.parseInt(array_individual.get(position).nmb_days));
                    // The "no_edit"/"back_no_create" pair marks opening an existing workout, while
                    // the create path in the dialog passes "edit"/"back_yes_create".
                    b.putString("mode", "no_edit");
                    b.putString("back_mode", "back_no_create");

                    fr_exercise.setArguments(b);
                    fragmentTransaction.replace(R.id.layout_fragment, fr_exercise).
                            addToBackStack("frag_individual_workout").commit();
                }

            }
        } else {
            FragmentTransaction fr = getParentFragmentManager().beginTransaction();
            EditCreateWorkoutFragment editWorkoutFragment = EditCreateWorkoutFragment.newInstance(
                    array_individual.get(position).nume_workout,
                    Integer.parseInt(array_individual.get(position).id), true);
            // Code 888 is the value onActivityResult checks, and without this target the dialog's
            // UpdateNameDays would have no fragment to report to.
            editWorkoutFragment.setTargetFragment(this, 888);
            editWorkoutFragment.show(fr, "frag_individual_workout");
        }
    }

    @Override
    public void itemClickedFooter(Boolean isAdd) {
        // A false isAdd does nothing; no target fragment is set here, since the create path
        // navigates on its own instead of returning a result.
        if (isAdd) {
            FragmentTransaction fr = getParentFragmentManager().beginTransaction();
            // Create and show the dialog.
            EditCreateWorkoutFragment newFragment = EditCreateWorkoutFragment.newInstance("", 0, false);
            newFragment.show(fr, "frag_individual_workout");
        }
    }

    // Reloads the workouts and updates the adapter with the first added or renamed entry
    public class CheckIfModify extends AsyncTask<Void, Void, Void> {

        Context context;
        ArrayList<IndividualWorkout> workouts_initial;
        ArrayList<IndividualWorkout> workouts_probable;
        /**
         * want_refresh is set in either case, but workout_add and workout_rename come from
         * separate branches, so at most one is true and list_pos_modify holds positions of that
         * one kind.
         */
        boolean want_refresh = false;
        boolean workout_rename = false;
        boolean workout_add = false;

        String nameW_initial;
        String nameW_probable;

        ArrayList<Integer> list_pos_modify;

        IndividualWorkout func_workout;

        public CheckIfModify(Context context, ArrayList<IndividualWorkout> workouts_initial) {
            this.context = context;
            this.workouts_initial = workouts_initial;
            workouts_probable = new ArrayList<>();
            list_pos_modify = new ArrayList<>();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Compares the passed list with a fresh read. If the count grew, every new index
            // counts as an addition: 3 initial and 5 current gives positions 3 and 4, and names
            // are not compared. Otherwise names are compared index by index over the current
            // count, and each mismatch counts as a rename.
            int count_init = workouts_initial.size();
            func_workout = new IndividualWorkout();
            workouts_probable = func_workout.getWorkouts(getActivity());
            int count_probable = workouts_probable.size();
            if (count_probable > count_init) {
                want_refresh = true;
                for (int i = count_init; i < count_probable; i++) {
                    workout_add = true;
                    list_pos_modify.add(i);
                }
            } else {
                for (int i = 0; i < count_probable; i++) {
                    nameW_initial = workouts_initial.get(i).nume_workout;
                    nameW_probable = workouts_probable.get(i).nume_workout;
                    if (!nameW_initial.equals(nameW_probable)) {
                        want_refresh = true;
                        workout_rename = true;
                        list_pos_modify.add(i);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Changes are applied on the main thread in ascending order, so additions land at the
            // indices they hold in the fresh list. Any exception from an adapter call is caught
            // and dropped, and the remaining positions in that loop are then skipped.
            try {
                if (want_refresh) {
                    if (workout_add) {
                        for (int pos : list_pos_modify) {
                            adapterWrite.add(pos, workouts_probable.get(pos));
                        }
                    }
                    if (workout_rename) {
                        for (int pos : list_pos_modify) {
                            adapterWrite.rename_workout(pos, workouts_probable.get(pos).nume_workout);
                        }
                    }

                }
            } catch (Exception ex) {

            }
        }
    }


}
