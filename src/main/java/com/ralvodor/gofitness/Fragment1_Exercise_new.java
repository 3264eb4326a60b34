/*
 * Shows the exercises of one category in a RecyclerView and opens either a timed exercise screen
 * or an add/edit dialog from it. onCreate reads the category id and the other arguments, builds
 * the list through getListExercise and resolves the title key. onCreateView then sets up the
 * title, the back button and the adapter. The dialogs opened by respponseAddClick and
 * respponseEditClick report back through onActivityResult with request code 777, which rebuilds
 * the list. The anim flag and the shared Constants.switch_cat decide which transition
 * onCreateAnimation returns.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvodor.gofitness.adapters.Fragment1_ExerciseRecycler;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.advanced_class.TypeExercise;
import com.ralvodor.gofitness.fragments.exercise.customexercise.Fragment3_Individual_Workout_CustomExercise;
import com.ralvodor.gofitness.take_screenshot.Screen;

import java.util.ArrayList;

public class Fragment1_Exercise_new extends Fragment {
    /**
     * When true, this fragment exits with exit_anim; openFragment and respponseItemClick clear it
     * before opening the timer screen, so the exit uses exit_anim_destroy instead.
     */
    boolean anim = true;
    /**
     * Read from the "nested" argument; a value of 0 hides the back button.
     */
    int nested;
    /**
     * The last enter flag seen by onCreateAnimation.
     */
    boolean intrare = false;
    ImageButton back;
    TextView title;
    Typeface typeFace;
    private String nameCat;
    String id_type_cat, nume_cat, edit;
    ArrayList<TypeExercise> arrayPeview;
    TypeExercise func;
    private CategoryExercise funcCateg;
    SharedPreferance sh;
    Screen sc;
    Fragment1_ExerciseRecycler mAdapter;
    private RecyclerView recyclerView;
    ArrayList<TypeExercise> arrayList_specific_cat;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1_exercise_recycle, container, false);
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");
        title = (TextView) view.findViewById(R.id.exercise);
        // nameCat is set in onCreate, which runs before this method.
        title.setText(Localizable.getLocale(getContext(), nameCat));
        title.setTypeface(typeFace);
        back = (ImageButton) view.findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back.setAlpha(0.5f);
                // Setting anim makes the exit use exit_anim; the pop then removes every back-stack
                // entry down to and including the one named "frag".
                anim = true;
                getFragmentManager().popBackStack("frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // Visibility is changed in a posted Runnable, so it takes effect after this method
        // returns, when the thread handles its next message.
        if (nested == 0) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    back.setVisibility(View.INVISIBLE);
                }
            });
        } else {

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    back.setVisibility(View.VISIBLE);
                }
            });
        }
        // The adapter receives this fragment as well as the list, including the placeholder row
        // built in getListExercise.
        mAdapter = new Fragment1_ExerciseRecycler(getContext(), arrayList_specific_cat, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleExercise);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // The id must parse as an int, because onCreate, getListExercise and the click handlers
        // all call Integer.parseInt on it.
        id_type_cat = arg.getString("id");
        nume_cat = arg.getString("cat");
        edit = arg.getString("edit");
        nested = arg.getInt("nested");
        // Must follow reading id_type_cat. A non-numeric id makes getListExercise throw
        // NumberFormatException.
        getListExercise();
        sc = new Screen();
        sh = new SharedPreferance();
        funcCateg = new CategoryExercise();
        // Ids below 10 name a built-in category, and any higher id uses the fixed key "ex_cat_88";
        // getListExercise splits on the same boundary with <= 9.
        if (Integer.parseInt(id_type_cat) < 10) {
            nameCat = funcCateg.getNameCategory(getContext(), Integer.parseInt(id_type_cat));
        } else {
            nameCat = "ex_cat_88";
        }

    }

    /**
     * Rebuilds both lists from scratch and inserts one placeholder TypeExercise("-1", "-1", "-1").
     * The placeholder goes before the first entry whose foto_exercise contains "my_", or at the
     * end if no entry does. For [a, my_b, my_c] the result is [a, -1, my_b, my_c], and for [a, b]
     * it is [a, b, -1]. An empty source gives an empty list with no placeholder.
     */
    private void getListExercise() {
        func = new TypeExercise();
        arrayPeview = new ArrayList<>();
        arrayList_specific_cat = new ArrayList<>();
        if (Integer.parseInt(id_type_cat) <= 9) {
            arrayPeview = func.getAllExercicesTypes(Integer.valueOf(id_type_cat), getActivity());
        } else {
            arrayPeview = func.getAllSmartExercicesTypes(getActivity());
        }
        int i = 0;
        boolean marker = false;
        for (TypeExercise d : arrayPeview) {


            if (d.foto_exercise.contains("my_")) {
                if (!marker) {
                    arrayList_specific_cat.add(new TypeExercise("-1", "-1", "-1"));
                    marker = true;
                }

            }
            arrayList_specific_cat.add(d);

            // Checked only at the last element: adds the trailing placeholder when none was
            // inserted earlier.
            if (i == arrayPeview.size() - 1) {
                if (!marker) {
                    arrayList_specific_cat.add(new TypeExercise("-1", "-1", "-1"));
                }
            }
            i++;
        }

    }

    /**
     * Restores the normal exit animation only when this fragment's latest transition was an enter.
     */
    public void back_pressed() {
        if (intrare) {
            anim = true;
        }

    }

    /**
     * An exit uses exit_anim or exit_anim_destroy, depending on anim. On enter with switch_cat
     * equal to "attach", anim true gives enter_anim and anim false gives exit_anim_int. Any other
     * switch_cat value gives no animation once and resets switch_cat to "attach", so the next
     * transition animates.
     */
    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        Animation anim = null;
        intrare = enter;

        if (!enter) {
            if (this.anim) {
                anim = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim);

            } else {
                anim = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim_destroy);
            }
        } else if (enter && this.anim && Constants.switch_cat.equals("attach")) {

            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        } else if (Constants.switch_cat.equals("attach")) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
        } else {
            Constants.switch_cat = "attach";

        }

        return anim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 777 is the request code set on both dialogs; the list is rebuilt as a new object and
        // handed to the adapter.
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            getListExercise();
            mAdapter.swap(arrayList_specific_cat);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void respponseAddClick(TypeExercise item, int position) {
        FragmentTransaction fragmentTransaction;
        Fragment3_Individual_Workout_CustomExercise fragment2;
        fragmentTransaction = this.getFragmentManager().beginTransaction();
        // "new" with id 0 opens the dialog to create an exercise in this category, with this
        // fragment as its target for code 777.
        fragment2 = Fragment3_Individual_Workout_CustomExercise.newInstance("new", 0, Integer.parseInt(id_type_cat));
        fragment2.setTargetFragment(this, 777);
        fragment2.show(fragmentTransaction, "frag_individual_workout_create");
    }

    public void respponseEditClick(TypeExercise item, int position) {
        FragmentTransaction fragmentTransaction;
        Fragment3_Individual_Workout_CustomExercise fragment2;
        fragmentTransaction = this.getFragmentManager().beginTransaction();
        // Edit mode passes the clicked item's id, which must parse as an int.
        fragment2 = Fragment3_Individual_Workout_CustomExercise.newInstance("edit", Integer.parseInt(item.id_exercise), Integer.parseInt(id_type_cat));
        fragment2.setTargetFragment(this, 777);
        fragment2.show(fragmentTransaction, "frag_individual_workout_create");
    }


    public void openFragment(TypeExercise item, int position, boolean add) {
        anim = false;
        {
            Bundle arguments = new Bundle();
            Fragment1_Exercise_making_timer newFragment = new Fragment1_Exercise_making_timer();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Builds <external storage>/Android/data/<package>/FastFitness/<id>.mp4, so id 12
            // gives .../FastFitness/12.mp4. The entry is read by position from
            // arrayList_specific_cat, not from item.
            arguments.putString("path", Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + getActivity().getPackageName() + "/FastFitness/" + arrayList_specific_cat.get(position).id_exercise + ".mp4");
            arguments.putString("id", arrayList_specific_cat.get(position).id_exercise);
            arguments.putString("cat", arrayList_specific_cat.get(position).nume_exercise);
            arguments.putString("type_menu", "type_menu_exercise");
            newFragment.setArguments(arguments);
            // Replaces the content of R.id.fragment and records the step as "frag_exer_make", so
            // back navigation returns here.
            transaction.replace(R.id.fragment, newFragment).addToBackStack(
                    "frag_exer_make").commit();
        }
    }

    /**
     * The id is parsed before navigating, so a non-numeric id aborts before any fragment
     * transaction begins.
     */
    public void respponseItemClick(TypeExercise item, int position, boolean add) {
        anim = false;
        // fails with NumberFormatException for a non-numeric id
        Integer.parseInt(arrayList_specific_cat.get(position).id_exercise);
        openFragment(item, position, add);
    }
}
