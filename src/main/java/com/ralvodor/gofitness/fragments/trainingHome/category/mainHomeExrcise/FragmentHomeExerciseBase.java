/*
 * Lists the built-in exercises of one category and forwards a tapped exercise over EventBus. The
 * category id comes from the arguments written by newInstance. onCreate loads the exercises from
 * the database, and onViewCreated later builds the adapter over that loaded list, so the load must
 * happen first. A successful result with request code 777 reloads the list and swaps it into the
 * adapter. A click from the adapter is packed into a NativeHomeExercise together with the row's
 * name and image views and posted as an ExerciseNativeHomeEvents.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter.AdapterHomeExerciseBase;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ExerciseNativeHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ResponseItemClickedHomeExercise;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.model.NativeHomeExercise;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FragmentHomeExerciseBase extends Fragment implements ResponseItemClickedHomeExercise {

    private AdapterHomeExerciseBase mAdapter;
    private RecyclerView recyclerView;
    private SharedPreferance sh;
    private ArrayList<Object> listExercise;
    private int idCategory;
    private Context context;

    /**
     * Copies the category's exercises into a fresh ArrayList of Object, the element type the
     * adapter takes. Each call replaces the field with a new list.
     */
    private void getListExercise(){
        listExercise = new ArrayList<>();
        ExerciseService exerciseService = new ExerciseService(new DatabaseHelper(context));
        this.listExercise = new ArrayList<>(exerciseService.loadExercisesByCategoryId(idCategory));
    }

    /**
     * Stores the category id under the key "id", which onCreate reads back. The fragment needs
     * these arguments to load its exercises.
     */
    public static FragmentHomeExerciseBase newInstance(int id) {
        Bundle b = new Bundle();
        FragmentHomeExerciseBase h = new FragmentHomeExerciseBase();
        b.putInt("id", id);
        h.setArguments(b);
        return h;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, and any other result leaves the displayed list as it is. The
        // reload builds a new list, and swap hands that new instance to the adapter.
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            getListExercise();
            mAdapter.swap(listExercise);

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        this.idCategory = getArguments().getInt("id");
        getListExercise();
        sh = new SharedPreferance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_exercise_base, container, false);


        return v;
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter receives the list loaded in onCreate and this fragment as its click
        // callback, which routes taps to responseItemClick.
        mAdapter = new AdapterHomeExerciseBase(getContext(), listExercise, this);

        recyclerView = view.findViewById(R.id.my_recycler_view);
        LinearLayoutManager livm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(livm);
        recyclerView.setAdapter(mAdapter);

    }

    public void openFragment(NativeHomeExercise nativeHomeExercise) {
        EventBus.getDefault().post(new ExerciseNativeHomeEvents(nativeHomeExercise));
    }

    @Override
    public void responseItemClick(Exercise exercise, String exerciseName, TextView workoutExerciseName, ImageView workoutExercisImage) {
        NativeHomeExercise nativeHomeExercise = new NativeHomeExercise();
        nativeHomeExercise.setExercise(exercise);
        nativeHomeExercise.setNameExercise(exerciseName);
        nativeHomeExercise.setWorkoutExerciseName(workoutExerciseName);
        nativeHomeExercise.setWorkoutExerciseImage(workoutExercisImage);

        openFragment(nativeHomeExercise);
    }

}
