/*
 * Shows the user's stored custom workouts in a vertical RecyclerView and lets them open, create or
 * rename entries. onCreate builds the Individual_Workout helper and calls
 * createRepsCustomExercise. onViewCreated then loads the workouts, wires the add, edit-toggle and
 * drawer buttons, builds the adapter and starts CheckIfModify, which re-reads storage and patches
 * the adapter. Item clicks come back through respponseItemClick: in normal mode they replace the
 * container with a detail fragment, and in edit mode they open a rename dialog whose result, with
 * request code 888, reloads the list in onActivityResult. onCreateAnimation chooses transitions
 * from the anim flag and the shared Constants.switch_cat value.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvodor.gofitness.adapters.Fragment3_Individual_WorkoutRecycler;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ResponseFooterWorkout;
import com.ralvodor.gofitness.advanced_class.Response_itemClick_workout;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;

import java.util.ArrayList;

public class Fragment3_Individual_Workout extends Fragment implements ScroolRecyclerView, Response_itemClick_workout, ResponseFooterWorkout{
    Individual_Workout func_individual;
    Fragment3_Individual_WorkoutRecycler adapterWrite;
    ImageButton edit_individual,add_ex_ind,menu;
    /**
     * Holds "no" or "yes" for the edit-mode toggle; the boolean edit mirrors it and is what the
     * adapter receives.
     */
    String ed_individual="no";
    private LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    ArrayList<Individual_Workout> array_individual;
    Context context;
    Typeface typeface;
    View view;
    TextView title;
    /**
     * Chooses between the two exit animations; back_pressed sets it, and every forward navigation
     * clears it first.
     */
    boolean anim=false;
    int count;
    TextView text_create;
    /**
     * intrare keeps the enter flag from the latest onCreateAnimation call, so back_pressed only
     * acts after this fragment has animated in.
     */
    boolean  intrare=false, edit=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment3_individual_workout, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // func_individual is created in onCreate, which runs before onViewCreated, so it is set by
        // this point.
        array_individual=func_individual.getWorkouts(getActivity());

        // Resets the shared static Constants.retruning to 0 every time this view is built.
        Constants.retruning=0;

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        title=(TextView)view.findViewById(R.id.top_title);
        add_ex_ind=(ImageButton)view.findViewById(R.id.add_btn);
        add_ex_ind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim=false;

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // An empty name, id 0 and false ask the dialog to create a workout; unlike the
                // rename path, no target fragment is set here.
                EditCreateWorkoutFragment.newInstance("",0,false).show(ft, "frag_individual_workout");
            }
        });



        edit_individual=(ImageButton)view.findViewById(R.id.edit_workout);
        edit_individual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adapterWrite.setEdit(true);

                // The toggle only flips when there are rows; with an empty list it falls through
                // and forces normal mode.
                if(adapterWrite.getItemCount()>0){
                    if(ed_individual.equals("no")){
                        ed_individual="yes";
                        edit_individual.setImageResource(R.drawable.btn_save_selector);

                        // The add button stays hidden while edit mode is on, so creating and
                        // editing cannot overlap.
                        add_ex_ind.setVisibility(View.INVISIBLE);


                        edit=true;

                    }else{
                        ed_individual="no";
                        edit_individual.setImageResource(R.drawable.btn_selector_edit);

                        add_ex_ind.setVisibility(View.VISIBLE);
                        edit=false;
                    }

                    // Pushes the toggled state to the adapter. For example, with three rows and
                    // ed_individual "no", the state becomes "yes", the save icon shows, add is
                    // hidden and setEdit(true) is called.
                    adapterWrite.setEdit(edit);

                }else{
                    ed_individual="no";
                    edit_individual.setImageResource(R.drawable.btn_selector_edit);

                    add_ex_ind.setVisibility(View.VISIBLE);
                    edit=false;
                    adapterWrite.setEdit(edit);

                }



            }
        });

        menu=(ImageButton) view.findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the static drawer layout in MainFemaleFt having been set by its
                // activity.
                MainFemaleFt.mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View footer = inflater.inflate(R.layout.fragment3_individual_workout_footer_3, null, false);

        text_create = (TextView) footer.findViewById(R.id.create_);
        text_create.setTypeface(typeface);



        // Builds the adapter over array_individual and passes this fragment as its listener for
        // item clicks, scrolling and footer clicks.
        create_table_exercise();
        mRecyclerView.setAdapter(adapterWrite);


        // With no workouts there is nothing to edit, so the edit button is hidden.
        if(adapterWrite.getItemCount()==0){
            edit_individual.setVisibility(View.INVISIBLE);
        }else{
            edit_individual.setVisibility(View.VISIBLE);
        }

        // Reapplies the icon and add-button visibility from ed_individual, which keeps its value
        // when the view is rebuilt on the same fragment instance.
        if(ed_individual.equals("no")){
            edit_individual.setImageResource(R.drawable.btn_selector_edit);
            add_ex_ind.setVisibility(View.VISIBLE);
        }else{
            edit_individual.setImageResource(R.drawable.btn_save_selector);
            add_ex_ind.setVisibility(View.INVISIBLE);
        }




        // CheckIfModify receives the same list object the adapter was built from and compares it
        // with a fresh read.
        new CheckIfModify(getContext(),array_individual).execute();



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
        array_individual=new ArrayList<>();

        func_individual=new Individual_Workout();
        context=getActivity();

        // Runs once per fragment creation, before any view or workout list is loaded.
        func_individual.createRepsCustomExercise(getContext());

    }

    private void create_table_exercise(){

        adapterWrite=new Fragment3_Individual_WorkoutRecycler(getContext(),array_individual,Fragment3_Individual_Workout.this);
        mRecyclerView.setAdapter(adapterWrite);

    }

    @Override
    public void respponseItemClick(Individual_Workout workout, int pos,boolean edit) {


        if(!edit){

            // A position equal to the item count is ignored. For example, with 3 rows, positions 0
            // to 2 open a workout and position 3 does nothing.
            if(adapterWrite.getItemCount()>0 && pos!=adapterWrite.getItemCount()){
                adapterWrite.selectWorkout(pos);
                anim=false;
                Bundle args = new Bundle();
                Fragment3_Individual_Workout_Create_new contact=new Fragment3_Individual_Workout_Create_new();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // id and nmb_days are stored as strings and parsed here, so a non-numeric value
                // throws NumberFormatException.
                args.putInt("id_workout",Integer.parseInt(array_individual.get(pos).id));
                args.putInt("nmb_days",Integer.parseInt(array_individual.get(pos).nmb_days));
                args.putString("mode","no_edit");
                args.putString("back_mode","back_no_create");
                contact.setArguments(args);
                // Adds the replacement to the back stack under "frag_individual_workout", so Back
                // returns to this list.
                ft.replace(R.id.fragment,contact).addToBackStack("frag_individual_workout").commit();




            }

        }else{
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            EditCreateWorkoutFragment smart_ex=EditCreateWorkoutFragment.newInstance(array_individual.get(pos).nume_workout, Integer.parseInt(array_individual.get(pos).id), true);
            // Request code 888 makes the dialog's OK result reach the reload branch in
            // onActivityResult.
            smart_ex.setTargetFragment(this, 888);
            smart_ex.show(ft, "frag_individual_workout");

        }


    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();




    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Only marks anim when the last transition was an enter, so the next exit uses exit_anim
     * instead of exit_anim_destroy.
     */
    public void back_pressed(){

        if(intrare){
            anim=true;

        }
    }



    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim_in=null;
        intrare=enter;


        // On exit, anim picks between the plain exit animation and the destroy variant.
        if (!enter) {

            if (anim) {
                anim_in = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            }else{
                anim_in = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);}


        }else  if(enter==true && anim && Constants.switch_cat.equals("attach")){

        }else{
            // On enter, a switch_cat of "attach" loads exit_anim_int. Otherwise no animation is
            // used and the value is set to "attach", so later entries animate.
            if (Constants.switch_cat.equals("attach")) {
                anim_in = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
            } else {
                Constants.switch_cat="attach";
            }
        }

        // Null lets the fragment manager use its default behaviour; the empty enter branch above
        // also leaves it null.
        return anim_in;
    }

    @Override
    public void RecyclerScrool(int pos) {
        mRecyclerView.scrollToPosition(pos);
    }

    @Override
    public void itemClickedFooter(Boolean exista) {

        if(exista){
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            EditCreateWorkoutFragment.newInstance("",0,false).show(ft, "frag_individual_workout");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Reloads the whole list from storage and swaps it into the adapter, replacing the
        // fragment's list reference as well.
        if (resultCode == Activity.RESULT_OK && requestCode == 888) {

            array_individual=func_individual.getWorkouts(getActivity());
            adapterWrite.swap(array_individual);

        }

    }


    // Compares the shown workouts with the stored ones and updates the adapter for an added or renamed entry.
    public class CheckIfModify extends AsyncTask<Void, Void, Void> {
        Context context;
        /**
         * Names at the same index in the shown list and the stored list, reused on each
         * comparison.
         */
        String nameW_initial, nameW_probable;
        /**
         * workout_add and workout_rename are set in separate branches, so at most one is true for
         * a run.
         */
        boolean want_refresh = false, workout_rename=false,workout_add=false;
        Individual_Workout func_workout;
        ArrayList<Individual_Workout> workouts_initial,workouts_probable;
        ArrayList<Integer> list_pos_modify;

        public CheckIfModify(Context context, ArrayList<Individual_Workout> workouts) {
            this.context=context;
            // Keeps a reference to the caller's list rather than a copy.
            this.workouts_initial=workouts;

            workouts_probable=new ArrayList<>();
            list_pos_modify=new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... params) {

            int nmb_workouts_initial=workouts_initial.size();

            func_workout=new Individual_Workout();

            workouts_probable=func_workout.getWorkouts(getActivity());
            int nmb_workouts_probable=workouts_probable.size();


            // More stored than shown counts only as additions, and names are not compared. For
            // example, with 2 shown and 4 stored, positions 2 and 3 are queued.
            if(nmb_workouts_probable>nmb_workouts_initial){

                want_refresh=true;

                for(int i=nmb_workouts_initial;i<nmb_workouts_probable;i++){
                    workout_add=true;
                    list_pos_modify.add(i);
                }

            }else{

                // Otherwise names are compared index by index up to the stored count. With 3 shown
                // and 3 stored, a different name at index 1 queues only index 1, and shown entries
                // beyond the stored count are not checked.
                for(int i=0;i<nmb_workouts_probable;i++){
                    nameW_initial=workouts_initial.get(i).nume_workout;
                    nameW_probable=workouts_probable.get(i).nume_workout;
                    if(!nameW_initial.equals(nameW_probable)){
                        want_refresh=true;
                        workout_rename=true;
                        list_pos_modify.add(i);
                    }

                }
            }





            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try{

                if (want_refresh) {

                    if(workout_add){
                        // Positions are ascending, so each insert lands right after the previous
                        // one and matches its stored index.
                        for(int pos : list_pos_modify){
                            adapterWrite.add(pos, workouts_probable.get(pos));
                        }

                    }

                    if(workout_rename){
                        for(int pos : list_pos_modify){
                            // Only the name is updated at each position; the rest of the row keeps
                            // its shown data.
                            adapterWrite.rename_workout(pos, workouts_probable.get(pos).nume_workout);
                        }
                    }

                }
            }catch (Exception e){}


        }

    }
}
