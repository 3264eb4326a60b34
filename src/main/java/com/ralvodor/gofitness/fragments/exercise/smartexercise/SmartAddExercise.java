/*
 * Shows the exercise categories as a transparent, untitled dialog with a three-column grid.
 * onCreate loads the categories, puts a local category with id 88 at index 9, and reads the day
 * and workout id that newInstance stored in the arguments. The grid's adapter reports taps by
 * position through itemClicked. itemClicked closes the dialog and replaces screen_area with
 * Fragment3_SmartExercise for that category. That transaction goes on the back stack under the
 * name "frag_individual_workout_create", which the next screen pops to return.
 */
package com.ralvodor.gofitness.fragments.exercise.smartexercise;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.category.callback.ItemCategoryClicked;
import com.ralvodor.gofitness.fragments.category.service.CategoryDataRetrieve;
import com.ralvodor.gofitness.fragments.exercise.smartexercise.adapter.SmartAdapterRecycler;
import com.ralvodor.gofitness.fragments.exercise.smartexerciseadd.Fragment3_SmartExercise;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;

import java.util.ArrayList;

public class SmartAddExercise extends DialogFragment implements ItemCategoryClicked {

    private ArrayList<CategoryData> listCategory;
    private CategoryExercise exercise;
    private ImageButton cancel;

    /**
     * Set in onCreateDialog. It must exist before itemClicked or the cancel button dismiss it.
     */
    private Dialog dialog;

    private int id_workout;
    private String day;

    private RecyclerView recyclerView;
    private SmartAdapterRecycler adapter;

    /**
     * The values travel in the arguments Bundle so they survive the fragment being recreated.
     * onCreate reads them back under the same keys.
     */
    public static SmartAddExercise newInstance(String day, int id_workout) {
        SmartAddExercise smartAddExercise = new SmartAddExercise();
        Bundle args = new Bundle();
        args.putString("day", day);
        args.putInt("id_workout", id_workout);
        smartAddExercise.setArguments(args);
        return smartAddExercise;
    }


    @Override
    public void itemClicked(int position) {
        dialog.dismiss();

        // The position indexes the same listCategory the adapter displays, so a grid cell maps to
        // its category id. For example, the cell at position 9 opens category 88.
        Fragment fragment = Fragment3_SmartExercise.newInstance(listCategory.get(position).getIdCategory(), day, id_workout);

        FragmentManager fragmentManager = getParentFragmentManager();

        // The back stack name must match the one Fragment3_SmartExercise passes to popBackStack.
        // Otherwise its back and save buttons would not return past this transaction.
        fragmentManager.beginTransaction().replace(R.id.screen_area, fragment).addToBackStack("frag_individual_workout_create").commit();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exercise = new CategoryExercise();

        CategoryDataRetrieve categoryDataRetrieve =
                new CategoryDataRetrieve(getContext());
        listCategory = categoryDataRetrieve.giveAllCategory();
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it is
        // called here.
        setStyle(STYLE_NORMAL, R.style.Theme_Transparent);

        // the tenth category is replaced by a local entry with a bundled image
        CategoryData cat = new CategoryData();
        cat.setIdCategory(88);
        cat.setImage("cat/cat8_v4_3.png");
        cat.setName(TranslatorService.getValue("ex_cat_88"));
        cat.setOrderC(10);

        // set(9, …) needs at least ten categories from giveAllCategory. With fewer, it throws
        // IndexOutOfBoundsException.
        listCategory.set(9, cat);

        Bundle arguments = getArguments();
        id_workout = arguments.getInt("id_workout");
        day = arguments.getString("day");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog's content is set. Doing it here, while
        // the dialog is still being created, meets that order.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.smart_exercise_add, container);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built only once and reused if the view is created again. It keeps the
        // same listCategory reference.
        if (adapter == null) {

            adapter = new SmartAdapterRecycler(getContext(), listCategory, this);
        }


        recyclerView = view.findViewById(R.id.recycler);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        recyclerView.setAdapter(adapter);

        cancel = view.findViewById(R.id.canceled);

        cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View ve) {
                dialog.dismiss();
            }

        });

    }

}
