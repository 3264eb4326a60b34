/*
 * Shows the user-made exercises of one category, with a create button and an empty-state text. The
 * list is loaded in onCreate and bound in onViewCreated. Add and edit both open
 * Fragment3_Individual_Workout_CustomExercise with this fragment as target under request code 777.
 * An OK result with that code reloads the list, swaps it into the adapter and refreshes the empty
 * text. Between onStart and onStop the fragment is subscribed on the default EventBus, where
 * EditEvents switch the adapter's edit mode. A row tap posts an ExerciseCustomEvents and opens
 * nothing here.
 */
package com.ralvodor.gofitness.fragments.exercise.main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.callbacks.ResponseAddExercise;
import com.ralvodor.gofitness.callbacks.ResponseEditExercise;
import com.ralvodor.gofitness.callbacks.ResponseItemClickedExercise;
import com.ralvodor.gofitness.fragments.exercise.customexercise.Fragment3_Individual_Workout_CustomExercise;
import com.ralvodor.gofitness.fragments.exercise.main.adapter.AdapterExerciseCustom;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.EditEvents;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.ExerciseCustomEvents;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSmartExercise;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class FragmentExerciseCustom extends Fragment implements ResponseAddExercise, ResponseEditExercise, ResponseItemClickedExercise {


    private SharedPreferance sh;
    /**
     * Rows as Objects from getAllExerciseCustomCategoryObject; its size decides the empty text,
     * and each reload replaces the reference.
     */
    private ArrayList<Object> listExerciseCustom;
    private int idCategory;
    private Button createNew;
    /**
     * Made once in onCreate from the bundled font asset and applied to the create button.
     */
    private Typeface typeFaceBold;



    private RecyclerView recyclerView;
    private TextView noExercise;
    private AdapterExerciseCustom mAdapter;

    /**
     * Requires idCategory to be set first; the placeholder list is overwritten by the query
     * result.
     */
    private void getListExercise() {
        listExerciseCustom = new ArrayList<>();
        RetrieveSmartExercise retrieveSmartExercise = new RetrieveSmartExercise(getContext());
        listExerciseCustom = retrieveSmartExercise.getAllExerciseCustomCategoryObject(idCategory);
    }

    /**
     * Stores the category under "id", the key onCreate reads.
     */
    public static FragmentExerciseCustom newInstance(int idCategory) {
        Bundle args = new Bundle();
        FragmentExerciseCustom fragment = new FragmentExerciseCustom();
        args.putInt("id", idCategory);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded before swap and setNoExerciseStatus, because both read the field;
        // calling setNoExerciseStatus first would show the old count, e.g. still "empty" after the
        // first exercise is created.
        if(resultCode == Activity.RESULT_OK && requestCode == 777) {
            getListExercise();
            mAdapter.swap(listExerciseCustom);
            setNoExerciseStatus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get all custom exercise of the category

        idCategory = getArguments().getInt("id");
        // getArguments() is used without a null check, so creation must go through newInstance;
        // loading here means the adapter made in onViewCreated starts with data.
        getListExercise();

        sh = new SharedPreferance();
        typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_exercise_custom, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes the adapter. A null payload, or an event that
     * arrives before onViewCreated, is ignored. The payload is cast to boolean, so any non-Boolean
     * value throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(EditEvents editEvent) {
        Object eventData = editEvent.eventData;
        if(mAdapter != null && eventData != null) {
            mAdapter.setEdit((boolean) eventData);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means edit events are received only
        // while the fragment is started. EventBus accepts the registration because onEditEvent
        // carries @Subscribe.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createNew = view.findViewById(R.id.create_new_exercise);

        View.OnClickListener toExecute = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives haptic feedback before the create dialog opens.
                VibrateHepatic.setHaptic(v);
                respponseAddClick();
            }
        };

        createNew.setOnClickListener(toExecute);
        // The label comes from TranslatorService by key rather than from a string resource.
        createNew.setText(TranslatorService.getValue("create_new_exercise"));
        createNew.setTypeface(typeFaceBold);
        // The adapter gets this fragment, which implements the item-click, add and edit callbacks,
        // so those actions all return here.
        mAdapter = new AdapterExerciseCustom(getContext(), listExerciseCustom, this);

        recyclerView = view.findViewById(R.id.recyclerview_frag);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        noExercise = view.findViewById(R.id.text_no_exercise);

        // Must run after noExercise is looked up; called earlier, it would touch a null view.
        setNoExerciseStatus();


    }

    public void openFragment(ExerciseTools exerciseTools) {
        // Posts a different event type from the one in FragmentExerciseBase, so a subscriber can
        // tell custom rows apart by type.
        ExerciseCustomEvents eventsCustom  = new ExerciseCustomEvents(exerciseTools);
        EventBus.getDefault().post(eventsCustom);
    }

    @Override
    public void responseItemClick(ExerciseTools exerciseTools, int index, boolean isCustom) {
        openFragment(exerciseTools);
    }



    @Override
    public void respponseAddClick() {
        // Opens the editor in "new" mode with exercise id 0 and the current category. Target code
        // 777 is the one onActivityResult checks before it reloads.
        FragmentTransaction ftransaction = getParentFragmentManager().beginTransaction();
        Fragment3_Individual_Workout_CustomExercise frag = Fragment3_Individual_Workout_CustomExercise.newInstance("new", 0, idCategory);
        frag.setTargetFragment(this, 777);
        frag.show(ftransaction, "frag_individual_workout_create");
    }


    @Override
    public void respponseEditClick(ExerciseTools exerciseTools, int index) {
        FragmentTransaction ftransaction = getParentFragmentManager().beginTransaction();
        // Edit mode passes the tapped exercise's id; index is not used.
        Fragment3_Individual_Workout_CustomExercise frag = Fragment3_Individual_Workout_CustomExercise.newInstance("edit", exerciseTools.getIdExercise(), idCategory);
        frag.setTargetFragment(this, 777);
        frag.show(ftransaction, "frag_individual_workout_create");
    }

    /**
     * Hides the empty-state text once at least one exercise exists and shows it when the list is
     * empty. Assumes both the list and noExercise are non-null.
     */
    public void setNoExerciseStatus() {
        if(listExerciseCustom.size() > 0) {
            noExercise.setVisibility(View.GONE);
        } else {
            noExercise.setVisibility(View.VISIBLE);
        }
    }
}
