/*
 * Shows a full-screen list of user-made exercises for one category, with a title, back,
 * edit-toggle and create controls. As in the other custom list, data is loaded in onCreate, bound
 * in onViewCreated and reloaded after an OK result with code 777. Here, edit mode is held in a
 * local flag flipped by the edit button rather than set through EventBus. Tapping a row replaces
 * the content of R.id.layout_bigger with FragmentExerciseMakingR, sent the exercise's video path,
 * id, name and custom flag. Back pops the back stack through the entry named "customExercise".
 */
package com.ralvodor.gofitness.fragments.exercise.main;

import android.app.Activity;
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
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
import com.ralvodor.gofitness.fragments.exercise.main.adapter.AdapterExerciseOnlyCustom;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSmartExercise;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingR;

import java.util.ArrayList;

public class FragmentExerciseOnlyCustom extends Fragment implements ResponseAddExercise, ResponseEditExercise, ResponseItemClickedExercise {


    private SharedPreferance sh;
    /**
     * Typed ExerciseTools rows from getAllExerciseCustomCategory, unlike the Object rows in the
     * other lists; its size drives setNoExerciseStatus.
     */
    private ArrayList<ExerciseTools> listExerciseCustom;
    private int idCategory;
    private Button createNew;
    private Typeface typeFaceBold;



    private RecyclerView recyclerView;
    private TextView noExercise, title;
    private AdapterExerciseOnlyCustom mAdapter;

    private ImageButton editExercise, back;

    /**
     * Starts false and changes only in the edit button's handler, which also sets the button icon
     * and the adapter's edit state to match.
     */
    private boolean isEdit = false;

    /**
     * idCategory must already be set; the placeholder list is replaced by the query result.
     */
    private void getListExercise() {
        listExerciseCustom = new ArrayList<>();
        RetrieveSmartExercise retrieveSmartExercise = new RetrieveSmartExercise(getContext());
        listExerciseCustom = retrieveSmartExercise.getAllExerciseCustomCategory(idCategory);
    }

    /**
     * Stores the category under "id", read back in onCreate.
     */
    public static FragmentExerciseOnlyCustom newInstance(int idCategory) {
        Bundle args = new Bundle();
        FragmentExerciseOnlyCustom fragment = new FragmentExerciseOnlyCustom();
        args.putInt("id", idCategory);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs first so that swap and setNoExerciseStatus both see the new list.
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
        // Needs arguments from newInstance; loading before the view lets onViewCreated build the
        // adapter with data.
        getListExercise();

        sh = new SharedPreferance();
        typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_exercise_only_custom, container, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createNew = view.findViewById(R.id.create_new_exercise);
        // The create button goes straight to respponseAddClick, the same path the add callback
        // uses.
        createNew.setOnClickListener(v -> {
            respponseAddClick();
        });
        createNew.setText(TranslatorService.getValue("create_new_exercise"));
        createNew.setTypeface(typeFaceBold);
        // The adapter gets this fragment as its click, add and edit callback.
        mAdapter = new AdapterExerciseOnlyCustom(getContext(), listExerciseCustom, this);

        recyclerView = view.findViewById(R.id.recyclerview_frag);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        noExercise = view.findViewById(R.id.text_no_exercise);

        title = view.findViewById(R.id.title);
        // The title text is looked up in TranslatorService under the "others" key.
        title.setText(TranslatorService.getValue("others"));
        title.setTypeface(typeFaceBold);

        editExercise = view.findViewById(R.id.edit_exercise);
        editExercise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap inverts the flag. For example, false becomes true, which shows the save
                // icon and turns adapter editing on; the next tap restores the edit icon and turns
                // editing off.
                isEdit = !isEdit;
                editExercise.setImageResource(isEdit ? R.drawable.btn_save_selector : R.drawable.btn_selector_edit);
                mAdapter.setEdit(isEdit);

            }
        });

        back =  view.findViewById(R.id.close_window);
        back.setOnClickListener(v -> {
            FragmentManager fm = getParentFragmentManager();
            // POP_BACK_STACK_INCLUSIVE pops every entry above the one named "customExercise" and
            // that entry too. If no entry has that name, nothing is popped.
            fm.popBackStack("customExercise", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });


        // Called only after noExercise has been found, since it sets that view's visibility.
        setNoExerciseStatus();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }

    public void openFragment(ExerciseTools exerciseTools) {

        Bundle fragmentDetails = new Bundle();
        // A new FragmentExerciseMakingR is made for each tap and receives all its input through
        // the bundle below.
        Fragment frag = new FragmentExerciseMakingR();
        FragmentTransaction fTransaction = getParentFragmentManager().beginTransaction();
        //set data to send
        String pathVideo = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+getActivity().getPackageName()+"/FastFitness/"+exerciseTools.getIdExercise()+".mp4";
        // The path joins the external storage root, the package name and the exercise id plus
        // ".mp4". For example, id 12 gives ".../Android/data/<package>/FastFitness/12.mp4".
        // getActivity() must be non-null.
        fragmentDetails.putString("path", pathVideo);
        fragmentDetails.putInt("id", exerciseTools.getIdExercise());
        // The "cat" key carries the exercise's name, not a category id.
        fragmentDetails.putString("cat", exerciseTools.getNameExercise());
        fragmentDetails.putString("type_menu", "type_menu_exercise");
        // The custom flag is taken from the exercise itself, not from the isCustom parameter of
        // responseItemClick.
        fragmentDetails.putBoolean("isCustom", exerciseTools.isCustom());
        frag.setArguments(fragmentDetails);
        // Replace removes this list from layout_bigger; because the transaction is on the back
        // stack as "frag_exer_make", Back reverses it and restores the list.
        fTransaction.replace(R.id.layout_bigger, frag).addToBackStack("frag_exer_make").commit();
    }

    @Override
    public void responseItemClick(ExerciseTools exerciseTools, int index, boolean isCustom) {
        // index and isCustom are ignored; everything needed is read from exerciseTools.
        openFragment(exerciseTools);
    }

    @Override
    public void respponseAddClick() {
        // Opens the editor in "new" mode with exercise id 0. Target code 777 matches the check in
        // onActivityResult.
        FragmentTransaction ftransaction = getParentFragmentManager().beginTransaction();
        Fragment3_Individual_Workout_CustomExercise frag = Fragment3_Individual_Workout_CustomExercise.newInstance("new", 0, idCategory);
        frag.setTargetFragment(this, 777);
        frag.show(ftransaction, "frag_individual_workout_create");
    }


    @Override
    public void respponseEditClick(ExerciseTools exerciseTools, int index) {
        FragmentTransaction ftransaction = getParentFragmentManager().beginTransaction();
        // Edit mode sends the tapped exercise's id with the current category, and uses the same
        // 777 target so that saving triggers a reload.
        Fragment3_Individual_Workout_CustomExercise frag = Fragment3_Individual_Workout_CustomExercise.newInstance("edit", exerciseTools.getIdExercise(), idCategory);
        frag.setTargetFragment(this, 777);
        frag.show(ftransaction, "frag_individual_workout_create");
    }

    /**
     * Hides the empty text only when the list has at least one item. An empty list shows the
     * empty text. Needs listExerciseCustom and noExercise to be non-null.
     */
    public void setNoExerciseStatus() {
        if(listExerciseCustom.size() > 0) {
            noExercise.setVisibility(View.GONE);
        } else {
            noExercise.setVisibility(View.VISIBLE);
        }
    }
}
