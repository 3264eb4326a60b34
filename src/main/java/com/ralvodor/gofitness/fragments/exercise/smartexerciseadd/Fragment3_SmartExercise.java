/*
 * Lists the exercises of one category in a vertical, searchable list and lets the user select
 * several to add to a workout day. onCreate loads the exercises and builds listSelected, which
 * holds one unselected SmartItem per exercise in the same order. onViewCreated gives both lists to
 * the adapter, and the search box filters through the adapter's Filter. Save collects the
 * adapter's selected items and passes them, with the day and workout id, to
 * IndividualWorkout.saveSmartCustomWorkout. Back and save both pop the back stack entry
 * "frag_individual_workout_create". The anim and intrare flags, together with the shared
 * Constant.switchCat, choose the transition animations.
 */
package com.ralvodor.gofitness.fragments.exercise.smartexerciseadd;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSmartExercise;
import com.ralvodor.gofitness.fragments.exercise.smartexerciseadd.adapter.Fragment3_SmartExercisetRecycler;

import java.util.ArrayList;

public class Fragment3_SmartExercise extends Fragment {

    private int idCat;
    private int id_workout;
    private String day;

    private RecyclerView listExercise;
    private LinearLayoutManager mLayoutManager;

    private ImageButton back;
    private ImageButton save;
    private TextView title;
    private SearchView searchView;


    private Typeface typeFace;

    private Fragment3_SmartExercisetRecycler adapterExercise;

    private ArrayList<ExerciseTools> listExerciseCategory;
    private ArrayList<ExerciseTools> listExerciseCategoryCustom;
    private ArrayList<SmartItem> listSelected;

    /**
     * In onCreateAnimation this flag picks between the close and open scale animations on exit and
     * gates the filter animation on enter. The back button and back_pressed set it to true.
     */
    private boolean anim = true;
    /**
     * Records whether the last onCreateAnimation call was for entering. back_pressed only resets
     * anim when it is true.
     */
    private boolean intrare = false;

    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Fragment3_SmartExercise newInstance(int idCat, String day, int id_workout) {

        Fragment3_SmartExercise smartDetails = new Fragment3_SmartExercise();

        Bundle args = new Bundle();
        args.putInt("idCat", idCat);
        args.putString("day", day);
        args.putInt("id_workout", id_workout);
        smartDetails.setArguments(args);
        return smartDetails;
    }

    public void back_pressed() {
        if (intrare) {
            anim = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle arguments = getArguments();
        this.idCat = arguments.getInt("idCat");
        this.day = arguments.getString("day");
        this.id_workout = arguments.getInt("id_workout");


        listExerciseCategory = new ArrayList<>();
        listExerciseCategoryCustom = new ArrayList<>();

        RetrieveSmartExercise retrieveSmartExercise = new RetrieveSmartExercise(getContext());


        // built-in categories load their own exercises; any other id loads all, custom ones included
        if (idCat <= 9) {

            listExerciseCategory =
                    retrieveSmartExercise.getAllExerciseCategory(idCat);

        } else {

            listExerciseCategory =
                    retrieveSmartExercise.getAllExerciseInDb();

            listExerciseCategoryCustom =
                    retrieveSmartExercise.getAllExerciseCustomInDb();

            listExerciseCategory.addAll(listExerciseCategoryCustom);

        }

        listSelected = new ArrayList<>();

        for (ExerciseTools exer : listExerciseCategory) {

            // Each SmartItem carries the exercise id and the custom flag, so save can tell
            // built-in exercises from custom ones without looking back at listExerciseCategory.
            listSelected.add(new SmartItem(exer.getIdExercise(), false, exer.isCustom()));
        }

    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        intrare = enter;

        if (!enter) {

            if (anim) {

                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.activity_close_scale);

            } else {

                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.activity_open_scale);
            }

        } else {

            // Constant.switchCat is shared static state and must not be null here. When it is
            // "attach", entry uses fragment_filtru_exit if anim is set and enter_from_right if
            // not. Any other value is changed to "attach" and null is returned, so this entry uses
            // the default transition and later entries take the "attach" branches.
            if (anim && Constant.switchCat.equals("attach")) {
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.fragment_filtru_exit);
            } else if (Constant.switchCat.equals("attach")) {

                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.enter_from_right);

            } else {
                Constant.switchCat = "attach";
            }


        }

        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_exercise_custom, container,
                false);

        typeFace = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Montserrat-Medium.ttf");

        title = view.findViewById(R.id.title);
        // The title key is built from the category id. Id 88 gives "ex_cat_88", the same key
        // SmartAddExercise uses for the local category's name.
        title.setText(Localizable.getLocale(getContext(), "ex_cat_" + idCat));
        title.setTypeface(typeFace);

        searchView = view.findViewById(R.id.search_view);

        // A tap anywhere on the search view is passed on as a click on its magnifier icon.
        searchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ImageView searchIcon =
                        searchView.findViewById(R.id.search_mag_icon);
                searchIcon.performClick();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // adapterExercise is only assigned in onViewCreated, after this method returns.
                // Text change events come from user typing once the view is shown, so it is set by
                // then.
                adapterExercise.getFilter().filter(newText);
                return false;
            }
        });

        back = view.findViewById(R.id.back_button);

        back.setOnClickListener(v -> {
            anim = true;
            // POP_BACK_STACK_INCLUSIVE also removes the "frag_individual_workout_create"
            // transaction added by SmartAddExercise, which takes the user back to the screen
            // underneath it.
            getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            hide_keyboard_from(getContext(), view);

        });


        save = view.findViewById(R.id.save);

        save.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hide_keyboard_from(getContext(), view);

                ArrayList<SmartItem> toAdd = new ArrayList<>();

                // The selection is read from the adapter's dataset, not from listSelected
                // directly. If nothing is selected, the save call still runs with an empty list.
                for (SmartItem item : adapterExercise.getmDataset()) {

                    if (item.selected) {
                        toAdd.add(item);
                    }

                }

                new IndividualWorkout()
                        .saveSmartCustomWorkout(getActivity(), toAdd, day, String.valueOf(id_workout));

                // The flag value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so this pops the
                // same entry as the back button.
                getParentFragmentManager().popBackStack("frag_individual_workout_create",
                        1);

            }
        });

        return view;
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listExercise =
                view.findViewById(R.id.listExercise);

        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        listExercise.setLayoutManager(mLayoutManager);


        // A new adapter is created each time the view is created, but it always receives the two
        // lists built in onCreate.
        adapterExercise = new Fragment3_SmartExercisetRecycler
                (getContext(), listExerciseCategory, listSelected);

        listExercise.setAdapter(adapterExercise);


    }

}
