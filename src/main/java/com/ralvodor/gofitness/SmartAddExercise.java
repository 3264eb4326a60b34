/*
 * Shows a dialog with no title and a transparent background, holding a grid of exercise categories
 * plus one extra category with id "88". Tapping a tile closes the dialog and replaces the
 * R.id.fragment container with a Fragment3_SmartExercise for that category, passing on the day and
 * workout id from this dialog's own arguments. The transaction goes on the back stack under
 * "frag_individual_workout_create", the name that Fragment3_SmartExercise pops inclusively on back
 * and save.
 */
package com.ralvodor.gofitness;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.ralvodor.gofitness.adapters.Fragment1_CategoryExerciseAdapter;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;

import java.util.ArrayList;

public class SmartAddExercise extends DialogFragment {
    ImageButton cancel;
    String day;
    int id_workout;
    GridView listCategory;


    CategoryExercise exercise;
    ArrayList<CategoryExercise> arrayList_exercise;
    Fragment1_CategoryExerciseAdapter adapter;
    Dialog dialog;

    public SmartAddExercise () {
        // Required empty public constructor
    }


    /**
     * param2 is stored as "day" and param3 as "id_workout"; onCreate reads them back by these
     * keys.
     */
    public static SmartAddExercise newInstance(String param2, int param3) {
        SmartAddExercise frag = new SmartAddExercise();
        final Bundle arguments = new Bundle();

        arguments.putString("day", param2);
        arguments.putInt("id_workout", param3);
        frag.setArguments(arguments);
        return frag;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exercise = new CategoryExercise();
        arrayList_exercise = new ArrayList<>();
        arrayList_exercise = exercise.getAllExercices_types(getActivity());
        // The extra tile's id "88" is above 9, so Fragment3_SmartExercise loads its smart exercise
        // list for it, and "ex_cat_88" fits that fragment's "ex_cat_" title key pattern.
        arrayList_exercise.add(new CategoryExercise("ex_cat_88","cat/cat8_v4_3.png","88"));

        // Arguments exist only when the dialog was made through newInstance; otherwise the reads
        // below throw.
        Bundle arg = getArguments();

        id_workout = arg.getInt("id_workout");
        day = arg.getString("day");



    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field so the grid and cancel listeners can dismiss it.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window.requestFeature has to run before the dialog's content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_add_exercise,container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listCategory = (GridView)view.findViewById(R.id.list_category);

        adapter = new Fragment1_CategoryExerciseAdapter(getContext(), R.layout.item_gridview, arrayList_exercise);
        listCategory.setAdapter(adapter);

        listCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dialog.dismiss();

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // position indexes arrayList_exercise, the same list the adapter shows, so the id
                // is that of the tapped tile.
                Fragment3_SmartExercise exrcise = Fragment3_SmartExercise.newInstance(arrayList_exercise.get(position).id_type_cat,day,id_workout);
                transaction.replace(R.id.fragment, exrcise).addToBackStack("frag_individual_workout_create").commit();
            }
        });


        cancel = (ImageButton)view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Cancel only closes the dialog, with no navigation.
                dialog.dismiss();
            }
        });


    }

}
