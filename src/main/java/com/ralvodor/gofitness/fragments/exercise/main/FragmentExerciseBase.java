/*
 * Loads the exercises of one category in onCreate and binds them to an AdapterExerciseBase in a
 * vertical RecyclerView in onViewCreated, so a filled list is ready before the adapter exists. The
 * category id travels only through the "id" argument set by newInstance. The adapter calls back
 * into responseItemClick, which passes the tapped exercise to openFragment. An OK result under
 * request code 777 reloads the list and swaps it into the existing adapter.
 */
package com.ralvodor.gofitness.fragments.exercise.main;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.callbacks.ResponseItemClickedExercise;
import com.ralvodor.gofitness.fragments.exercise.main.adapter.AdapterExerciseBase;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.ExerciseNativeEvents;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSmartExercise;

import java.util.ArrayList;

/**
 * Lists the exercises of one category. A tapped row is not opened here; it is wrapped in an
 * ExerciseNativeEvents and handed to EventBus.getDefault(), so what opens next depends on the subscriber.
 */
public class FragmentExerciseBase extends Fragment implements ResponseItemClickedExercise {


    private SharedPreferance sh;
    /**
     * Rows as plain Objects from getAllExerciseCategoryObject; the adapter receives this reference
     * in onViewCreated, and each reload assigns a new list rather than clearing this one.
     */
    private ArrayList<Object> listExercise;
    private int idCategory;


    private RecyclerView recyclerView;

    private AdapterExerciseBase mAdapter;


    /**
     * The empty list made first is replaced by whatever getAllExerciseCategoryObject returns for
     * idCategory, so idCategory must be set before this runs, as onCreate does.
     */
    private void getListExercise() {
        listExercise = new ArrayList<>();
        RetrieveSmartExercise retrieveSmartExercise = new RetrieveSmartExercise(getContext());

        listExercise = retrieveSmartExercise.getAllExerciseCategoryObject(idCategory);

    }

    /**
     * Creates the fragment with the category id stored under the "id" argument.
     */
    public static FragmentExerciseBase newInstance(int idCategory) {

        // The "id" key must match the one read back in onCreate.
        Bundle args = new Bundle();
        FragmentExerciseBase fragment = new FragmentExerciseBase();
        args.putInt("id", idCategory);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Returns the list it was given, unchanged.
     */
    public ArrayList<Object> adjustNativeAds(ArrayList<Object> listNativeAdsELemtn) {
        getActivity();

        return listNativeAdsELemtn;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 777 reloads; mAdapter is created in onViewCreated, so
        // this relies on the view having been made.
        if(resultCode == Activity.RESULT_OK && requestCode == 777) {
            getListExercise();
            mAdapter.swap(listExercise);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get all exercise of the category

            idCategory = getArguments().getInt("id");
            // getArguments() is read without a null check, so the fragment must come from
            // newInstance; loading here, before any view exists, gives onViewCreated a list to
            // hand to the adapter.
            getListExercise();

        sh = new SharedPreferance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_exercise_base, container, false);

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
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passing this as the callback routes row taps back into responseItemClick.
        mAdapter = new AdapterExerciseBase(getContext(), listExercise, this);

        recyclerView = view.findViewById(R.id.recyclerview_frag);
        // A default LinearLayoutManager stacks the rows in one vertical list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);


    }


    public void openFragment(ExerciseTools exerciseTools) {
        ExerciseNativeEvents exerciseNativeEvents  = new ExerciseNativeEvents(exerciseTools);
        EventBus.getDefault().post(exerciseNativeEvents);
    }

    @Override
    public void responseItemClick(ExerciseTools exerciseTools, int index, boolean isCustom) {
        // Only the ExerciseTools is forwarded; index and isCustom are not used.
        openFragment(exerciseTools);
    }
}
