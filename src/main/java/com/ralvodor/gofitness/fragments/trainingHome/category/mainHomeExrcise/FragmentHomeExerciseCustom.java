/*
 * Lists the user-created exercises of one category, lets the user add or edit them in a dialog,
 * and forwards a tapped exercise over EventBus. The category id from newInstance drives loading in
 * onCreate, and onViewCreated builds the adapter, the create button and the empty-list message on
 * top of that list. Add and edit open FragmentIndividualHomeExercise with this fragment as target
 * and request code 777. onActivityResult checks for that code before reloading the list, swapping
 * it into the adapter and updating the message. While started, the fragment is registered on
 * EventBus and receives edit-mode toggles for the adapter.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.callbacks.ResponseAddExercise;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.fragments.trainingHome.category.createCustomHomeExercise.FragmentIndividualHomeExercise;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter.AdapterExerciseHomeCustom;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.EditHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ExerciseCustomHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ResponseHomeEditExercise;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ResponseItemClickedHomeExercise;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.model.NativeHomeExercise;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHomeExerciseCustom extends Fragment implements ResponseAddExercise, ResponseHomeEditExercise, ResponseItemClickedHomeExercise {
    private AdapterExerciseHomeCustom mAdapter;
    private RecyclerView recyclerView;
    private Button createNew;
    private TextView noExercise;
    private SharedPreferance sh;
    private ArrayList<Object> listExerciseCustom;
    private int idCategory;
    private Context context;
    private Typeface typeFaceBold;

    /**
     * Replaces the field with the list the service returns for the current category. The adapter
     * only sees the new list after swap.
     */
    private void getListExercise(){
        listExerciseCustom = new ArrayList<>();
        ExerciseService exerciseService = new ExerciseService(new DatabaseHelper(context));
        this.listExerciseCustom = exerciseService.getAllExerciseCustomCategoryObject(idCategory);
    }

    public static FragmentHomeExerciseCustom newInstance(int id) {
        Bundle b = new Bundle();
        FragmentHomeExerciseCustom h = new FragmentHomeExerciseCustom();
        b.putInt("id", id);
        h.setArguments(b);
        return h;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload, swap and message update run together so the message matches the list the adapter
        // now shows. Example: after the first exercise is created, the list grows from 0 to 1 and
        // the message is hidden.
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            getListExercise();
            mAdapter.swap(listExerciseCustom);
            setNoExerciseStatus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        this.idCategory = getArguments().getInt("id");
        getListExercise();
        sh = new SharedPreferance();

        // Loaded here in onCreate because onViewCreated, which runs afterwards, applies it to the
        // create button.
        typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Montserrat-Bold.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_exercise_custom, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(EditHomeEvents event) {
        if(mAdapter != null){
            if (event.eventData != null) {
                mAdapter.setEdit((boolean) event.eventData);
            }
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
        // Registration lasts from onStart to onStop, so edit events posted while the fragment is
        // stopped are not delivered.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createNew = view.findViewById(R.id.createNewExercise);
        createNew.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            respponseAddClick();
        });
        // The label text is looked up by key through TranslatorService rather than taken from a
        // resource string.
        createNew.setText(TranslatorService.getValue("create_new_exercise"));
        createNew.setTypeface(typeFaceBold);
        mAdapter = new AdapterExerciseHomeCustom(getContext(), listExerciseCustom, this);

        recyclerView = view.findViewById(R.id.my_recycler_view);
        LinearLayoutManager livm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(livm);
        recyclerView.setAdapter(mAdapter);

        noExercise = view.findViewById(R.id.noExercise);
        // Called only after noExercise has been found, since it changes that view's visibility.
        setNoExerciseStatus();
    }


    public void openFragment(NativeHomeExercise nativeHomeExercise) {
        EventBus.getDefault().post(new ExerciseCustomHomeEvents(nativeHomeExercise));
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

    @Override
    public void respponseAddClick() {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        // Mode "new" with id 0 opens the dialog for a fresh exercise in this category. The target
        // and request code 777 tie its result back to onActivityResult.
        FragmentIndividualHomeExercise frag_workout = FragmentIndividualHomeExercise.newInstance("new", 0, idCategory);
        frag_workout.setTargetFragment(this, 777);

        frag_workout.show(ft, "frag_individual_workout_create");
    }

    @Override
    public void respponseEditClick(Exercise exercise, int pos) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        // Passes mode "edit", the exercise id cast to int and the current category to the dialog's
        // factory.
        FragmentIndividualHomeExercise frag_workout = FragmentIndividualHomeExercise.newInstance("edit",
                (int)exercise.getExerciseId(), idCategory);
        frag_workout.setTargetFragment(this, 777);

        frag_workout.show(ft, "frag_individual_workout_create");
    }


    /**
     * Hides the message when the list has exercises and shows it when the list is empty.
     */
    public void setNoExerciseStatus(){
        if(listExerciseCustom.size() > 0){
            noExercise.setVisibility(View.GONE);
        } else {
            noExercise.setVisibility(View.VISIBLE);
        }
    }

}
