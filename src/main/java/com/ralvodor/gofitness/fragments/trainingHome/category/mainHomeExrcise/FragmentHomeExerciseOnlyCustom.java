/*
 * Shows the custom exercises of one category as a list and lets the user open, add or edit them.
 * The category id comes from the fragment arguments, and onCreate loads the list for that id
 * before any view exists. onViewCreated then hands the list to the adapter, which calls back into
 * this fragment for item taps, edit taps and the create button. Add and edit open a dialog with
 * this fragment as target and request code 777. A RESULT_OK for that code reloads the list, swaps
 * it into the adapter and updates the empty-list label.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise;

import static android.app.Activity.RESULT_OK;
import static androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.callbacks.ResponseAddExercise;
import com.ralvodor.gofitness.callbacks.ResponseEditExercise;
import com.ralvodor.gofitness.callbacks.ResponseItemClickedExercise;
import com.ralvodor.gofitness.fragments.exercise.customexercise.Fragment3_Individual_Workout_CustomExercise;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSmartExercise;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMaking;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter.AdapterExerciseHomeOnlyCustom;

import java.util.ArrayList;

public class FragmentHomeExerciseOnlyCustom extends Fragment implements ResponseAddExercise, ResponseEditExercise, ResponseItemClickedExercise {
    private SharedPreferance sh;
    private AdapterExerciseHomeOnlyCustom mAdapter;
    private RecyclerView recyclerView;
    private ArrayList<ExerciseTools> listExerciseCustom;
    private int idCategory;
    private Typeface typeFaceBold ;
    private boolean isEdit=false;
    private  ImageButton editExercise;
    private ImageButton back;
    private TextView title;
    private Button createNew;
    private TextView noExercise;
    /**
     * Replaces listExerciseCustom with a fresh list for idCategory. Callers that already gave the
     * old list to the adapter must swap the new one in afterwards.
     */
    private void getListExercise() {
        listExerciseCustom = new ArrayList<>();
        listExerciseCustom = new RetrieveSmartExercise(getContext()).getAllExerciseCustomCategory(idCategory);

    }

    public static FragmentHomeExerciseOnlyCustom newInstance(int id) {
        Bundle bundle = new Bundle();
        FragmentHomeExerciseOnlyCustom fragmentHomeExerciseOnlyCustom = new FragmentHomeExerciseOnlyCustom();
        bundle.putInt("id", id);
        fragmentHomeExerciseOnlyCustom.setArguments(bundle);
        return fragmentHomeExerciseOnlyCustom;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 777 triggers a reload; 777 is the code both dialogs
        // are targeted with. Reload, swap and label update run in that order, because the swap and
        // the label both read the newly loaded field.
        if (resultCode == RESULT_OK) {
            if (requestCode == 777) {
                getListExercise();
                mAdapter.swap(listExerciseCustom);
                setNoExerciseStatus();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // idCategory must be read before getListExercise, because the query is filtered by it.
        // getArguments() is dereferenced without a check, so the fragment is expected to be built
        // through newInstance.
        idCategory = getArguments().getInt("id");
        getListExercise();
        sh = new SharedPreferance();
         typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_home_list_only_custom, container, false);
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createNew = view.findViewById(R.id.frag_home_exercise_create_new);
        createNew.setOnClickListener(view1 -> respponseAddClick());
        createNew.setText(TranslatorService.getValue("create_new_exercise"));
        createNew.setTypeface(typeFaceBold);

        // The adapter gets the list loaded in onCreate and this fragment as its callback for item,
        // add and edit clicks.
        mAdapter = new AdapterExerciseHomeOnlyCustom(getContext(), listExerciseCustom, this);
        recyclerView = view.findViewById(R.id.frag_exercise_home_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        noExercise = view.findViewById(R.id.frag_home_exercise_no_exercise_tv);

        title = view.findViewById(R.id.exercise_title_frag_home);

        title.setText(TranslatorService.getValue("others"));
        title.setTypeface(typeFaceBold);


        editExercise =view.findViewById(R.id.frag_exercise_edit);

        editExercise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap flips edit mode. The icon shows accept while editing and edit
                // otherwise, and the adapter is told the new state.
                isEdit=!isEdit;
                editExercise.setImageResource(isEdit?R.mipmap.accept:R.mipmap.edit);
                mAdapter.setEdit(isEdit);
            }
        });



        back = view.findViewById(R.id.back);

        back.setOnClickListener((v)->{
            // Pops every back stack entry down to and including the one named "customExercise".
            getParentFragmentManager().popBackStack("customExercise", POP_BACK_STACK_INCLUSIVE);
        });


        // Runs last because it needs noExercise, which is only looked up a few lines above.
        setNoExerciseStatus();

    }

    /**
     * Opens the exercise player in frag_container and adds it to the back stack as
     * "frag_exer_make". The video path is built from the external storage root, the app's package
     * folder and the exercise id. For example, id 42 becomes
     * "<storage>/Android/data/<package>/FastFitness/42.mp4".
     */
    public void openFragment(ExerciseTools exerciseTools) {
        Bundle bundle = new Bundle();
        Fragment fragment = new FragmentExerciseMaking();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        String pathFile = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + getActivity().getPackageName() + "/FastFitness/" + exerciseTools.getIdExercise() + ".mp4";
        bundle.putString("path", pathFile);
        bundle.putInt("id", exerciseTools.getIdExercise());
        bundle.putString("cat", exerciseTools.getNameExercise());
        bundle.putString("type_menu", "type_menu_exercise");
        bundle.putBoolean("isCustom", exerciseTools.isCustom());
        fragment.setArguments(bundle);
        transaction.replace(R.id.frag_container, fragment).addToBackStack("frag_exer_make").commit();
    }

    @Override
    public void responseItemClick(ExerciseTools exerciseTools, int adapterPosition, boolean isDoubleClick) {
        // Every tap opens the exercise; adapterPosition and isDoubleClick are not used.
        openFragment(exerciseTools);
    }


    @Override
    public void respponseAddClick() {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // "new" mode with exercise id 0 and the current category. Targeting this fragment with
        // code 777 makes onActivityResult refresh the list once the dialog returns RESULT_OK.
        Fragment3_Individual_Workout_CustomExercise fragment3_individual_workout_customExercise = Fragment3_Individual_Workout_CustomExercise.newInstance("new", 0, idCategory);
        fragment3_individual_workout_customExercise.setTargetFragment(this, 777);
        fragment3_individual_workout_customExercise.show(transaction, "frag_individual_workout_create");
    }

    @Override
    public void respponseEditClick(ExerciseTools exerciseTools, int adapterPosition) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Same dialog as for adding, but in "edit" mode with the chosen exercise's id. It reuses
        // code 777, so a successful edit also reloads the list.
        Fragment3_Individual_Workout_CustomExercise fragment3_individual_workout_customExercise = Fragment3_Individual_Workout_CustomExercise.newInstance("edit", exerciseTools.getIdExercise(), idCategory);
        fragment3_individual_workout_customExercise.setTargetFragment(this, 777);
        fragment3_individual_workout_customExercise.show(transaction, "frag_individual_workout_create");
    }

    /**
     * Hides the empty-list label when the list has items and shows it when the list is empty.
     */
    public void setNoExerciseStatus() {
        // Needs both noExercise, set in onViewCreated, and listExerciseCustom to be non-null when
        // called.
        if (listExerciseCustom.size() > 0) {
            noExercise.setVisibility(View.GONE);
        } else {
            noExercise.setVisibility(View.VISIBLE);
        }
    }

}
