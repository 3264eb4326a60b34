/*
 * Shows the exercises recorded on one date, given as the "date" argument, and opens a graph screen
 * for a tapped exercise. onCreate loads the exercises for that date and creates the date
 * formatter, which onCreateView then uses for the title, so onCreate must run first. The adapter
 * is built on the first onCreateView and attached again to each new ListView. A tap passes the
 * exercise's id, name and isCustom flag to Fragment4_My_History_graph, and the back button pops
 * the back stack entry named "frag_exercise_history". The anim and intrare flags choose the
 * transition animation as on the other screens.
 */
package com.ralvodor.gofitness;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvodor.gofitness.adapters.Fragment4_MyHistoryDetailsAdapter;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;

public class Fragment4_My_History_details extends Fragment {
    ArrayList<TypeExercise> arrayList_Exercise;
    TypeExercise func_get_my_exercise;
    Fragment4_MyHistoryDetailsAdapter adapter;
    ListView listView_exercise;
    TextView title;
    ImageButton back;
    String date;
    boolean anim=true;
    boolean intrare=false;

    public void back_pressed() {
        if(intrare)
            anim=true;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "date"; without arguments, args is null and the next line
        // throws.
        Bundle args = getArguments();
        date = args.getString("date");
        func_get_my_exercise = new TypeExercise();
        arrayList_Exercise = new ArrayList<>();
        arrayList_Exercise = func_get_my_exercise.getExeccicesFromHistoryData(date, getActivity());
        // formate is declared further down among the methods but is set here, before onCreateView
        // reads it for the title.
        formate=new FormatDateService();
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare=enter;
        if (!enter) {
            if(anim)
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim);
            else
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim_destroy);
        } else {
            if(anim && Constant.switchCat.equals("attach"))
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.enter_anim);
            else if(Constant.switchCat.equals("attach"))
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim_int);
            else
                Constant.switchCat = "attach";
            return null;
        }


    }

    FormatDateService formate;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment4_my_history_details, null);

        listView_exercise = (ListView) view.findViewById(R.id.history_exerc_list);
        title=(TextView)view.findViewById(R.id.title_t);
        // The stored date is turned into the display text by FormatDateService, using this
        // fragment's context.
        title.setText(formate.get_my_date_format(date,getContext()));


        // The fragment survives on the back stack, so a rebuilt view reuses the first adapter
        // instead of creating a new one.
        if (adapter == null) {
            adapter = new Fragment4_MyHistoryDetailsAdapter(getActivity(), R.layout.fragment1_item, arrayList_Exercise, listView_exercise);
        }
        listView_exercise.setAdapter(adapter);

        back=(ImageButton)view.findViewById(R.id.cancel_);
        back.setOnClickListener(view1 -> {
            back.setAlpha(0.5f);

            anim = true;
            // Pops inclusively up to the entry named "frag_exercise_history", which removes this
            // screen.
            getFragmentManager().popBackStack("frag_exercise_history", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });

        listView_exercise.setOnItemClickListener((parent, view12, position, id) -> {
            adapter.changeItem(position);

            Bundle args = new Bundle();
            Fragment4_My_History_graph fragment4_my_history_graph = new Fragment4_My_History_graph();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            args.putString("id_exerc", arrayList_Exercise.get(position).id_exercise);
            args.putString("nume_exerc", arrayList_Exercise.get(position).nume_exercise);
            // isCustom is passed as an int so the graph screen gets the exercise's flag unchanged.
            args.putInt("isCustom", arrayList_Exercise.get(position).isCustom);
            fragment4_my_history_graph.setArguments(args);

            // Added under the name "frag_exercise_details".
            transaction.replace(R.id.fragment, fragment4_my_history_graph).addToBackStack("frag_exercise_details").commit();
            // Set after commit, which only schedules the transaction, so the exit animation that
            // runs later still sees anim as false and plays exit_anim_destroy.
            anim = false;
        });


        return view;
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
    public void onDestroy() {
        super.onDestroy();

    }

}
