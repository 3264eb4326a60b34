/*
 * Shows history graphs and grouped datasets for one exercise, given by the arguments id_exerc,
 * nume_exerc and isCustom. onCreate reads them and loads the exercise's records into array.
 * onCreateView sets the title, adds a graph child fragment to R.id.my_graph (graph 1 automatically
 * the first time, otherwise the one whose button is tapped), and highlights the chosen button
 * through setSelectGraph. It then joins the record ids into one query, splits the returned records
 * into runs of equal consecutive ids and hands those runs to HistoryDataSetsGraphAdapter. The anim
 * and intrare flags pick animations in the same way as the other screens.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvodor.gofitness.adapters.HistoryDataSetsGraphAdapter;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.graph_history.Graph1_window_new;
import com.ralvodor.gofitness.graph_history.Graph2_window_new;
import com.ralvodor.gofitness.graph_history.Graph3WindowNew;
import com.ralvodor.gofitness.take_screenshot.Screen;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class Fragment4_My_History_graph extends Fragment {
    /**
     * anim true gives exit_anim on exit and enter_anim on a normal entry; intrare holds the last
     * enter value seen by onCreateAnimation.
     */
    private boolean anim = true, intrare = false;

    private TextView title_txt;
    private Button graph1, graph2, graph3;
    private ListView list_datasets;
    private HistoryExercise history;
    /**
     * One inner list per run of consecutive records with the same id; rebuilt each time the
     * adapter data is prepared.
     */
    private ArrayList<ArrayList<HistoryExercise>> full_data_history;

    /**
     * Records for this exercise id; their ids are joined into the query that fills
     * full_data_history.
     */
    public static ArrayList<HistoryExercise> array;
    private Typeface typeFace;
    private HistoryDataSetsGraphAdapter adapter;

    private String id_ex, nume_ex;
    /**
     * Read from the arguments and passed to getHistoryById and to graph 1 only; graphs 2 and 3
     * receive just the id.
     */
    private int isCustom;

    private ImageButton back;
    /**
     * Holds 1, 2 or 3, the graph most recently added.
     */
    public int postion_graph;
    /**
     * Set true only in onCreate, so graph 1 is auto-added on the first onCreateView of this
     * instance and not again when the view is rebuilt while the instance lives on.
     */
    private boolean first_create;
    private DisplayMetrics dm;
    private Screen sc;

    public Fragment4_My_History_graph() {
        // Required empty public constructor
    }

    public void back_pressed() {
        if (intrare)
            anim = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must set arguments; with none, arg is null and the reads below throw.
        Bundle arg = getArguments();
        id_ex = arg.getString("id_exerc");
        nume_ex = arg.getString("nume_exerc");
        isCustom = arg.getInt("isCustom");
        first_create = true;
        array = new ArrayList<>();
        history = new HistoryExercise();
        full_data_history = new ArrayList<>();
        array = history.getHistoryById(getActivity(), id_ex, isCustom);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;
        // enter = true - > intrare in fragment
        this.intrare = enter;
        // Exit uses exit_anim normally and exit_anim_destroy when anim is false.
        if (!enter) {
            if (this.anim) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
                return anim;
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
                return anim;
            }
        } else {
            // Unlike the exercise list, a normal entry here plays enter_anim; a returning entry
            // plays exit_anim_int, and a switchCat other than "attach" is reset and gets no
            // animation.
            if (this.anim && Constant.switchCat.equals("attach")) {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
            } else {
                if (Constant.switchCat.equals("attach")) {
                    return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
                } else {
                    Constant.switchCat = "attach";
                    return null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment4_my_history_graph, null);


        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        title_txt = (TextView) v.findViewById(R.id.title_t);
        title_txt.setTypeface(typeFace);

        // The title is looked up by key "ex_name_" plus the id (id "12" gives "ex_name_12"); any
        // exception falls back to the name passed in the arguments.
        try {
            title_txt.setText(Localizable.getLocale(getActivity(), "ex_name_" + id_ex));
        } catch (Exception e) {
            title_txt.setText(nume_ex);

        }

        title_txt.setSelected(true);
        list_datasets = (ListView) v.findViewById(R.id.list_datasets);

        back = (ImageButton) v.findViewById(R.id.back_btn);
        // Pops the back stack up to and including the entry named "frag_exercise_details".
        back.setOnClickListener(v12 -> {
            anim = true;
            getFragmentManager().popBackStack("frag_exercise_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });

        graph1 = (Button) v.findViewById(R.id.graph1);
        // Each graph button adds a new child fragment on top of what R.id.my_graph already holds
        // and pushes it on the child back stack, so earlier graphs stay underneath.
        graph1.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle args = new Bundle();

                Graph1_window_new account = new Graph1_window_new();
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                args.putString("id_exerc", id_ex);
                args.putInt("isCustom", isCustom);
                account.setArguments(args);
                transaction.add(R.id.my_graph, account).addToBackStack(null).commit();
                // Cleared here too, although only the automatic first graph below reads it.
                first_create = false;

                postion_graph = 1;
                setSelectGraph(postion_graph);
            }
        });
        graph2 = (Button) v.findViewById(R.id.graph2);
        graph2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle args = new Bundle();

                Graph2_window_new account = new Graph2_window_new();
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                args.putString("id_exerc", id_ex);
                account.setArguments(args);
                transaction.add(R.id.my_graph, account).addToBackStack(null).commit();
                first_create = false;

                postion_graph = 2;
                setSelectGraph(postion_graph);
            }
        });
        graph3 = (Button) v.findViewById(R.id.graph3);
        graph3.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle args = new Bundle();

                Graph3WindowNew account = new Graph3WindowNew();
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                args.putString("id_exerc", id_ex);
                account.setArguments(args);
                transaction.add(R.id.my_graph, account).addToBackStack(null).commit();
                first_create = false;

                postion_graph = 3;
                setSelectGraph(postion_graph);
            }
        });

        // First view of this instance: show graph 1 and mark its button without a tap.
        if (first_create) {
            Bundle args = new Bundle();

            Graph1_window_new account = new Graph1_window_new();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            args.putString("id_exerc", id_ex);
            args.putInt("isCustom", isCustom);
            account.setArguments(args);

            transaction.add(R.id.my_graph, account).addToBackStack(null).commit();
            first_create = false;

            postion_graph = 1;
            setSelectGraph(postion_graph);
        }
        // Must run before the adapter is built, because it replaces full_data_history and the
        // adapter is given the list the field points to at that moment.
        get_my_new_implemementation_adapter();
        adapter = new HistoryDataSetsGraphAdapter(getActivity(), R.layout.item_history_old, list_datasets, dm, full_data_history, 2);
        list_datasets.setAdapter(adapter);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * adapterul implementat dupa 1 vs mai multe dataseturi
     */
    private void get_my_new_implemementation_adapter() {
        // Ids 3, 7 and 9 give "3, 7, 9"; an empty array gives an empty string.
        String id_exercitii = "";
        for (int i = 0; i < array.size(); i++) {
            id_exercitii += array.get(i).id;
            if (i != array.size() - 1) {
                id_exercitii += ", ";
            }
        }
        ArrayList<HistoryExercise> data_exercise_history = history.getHistorynew(getActivity(), id_exercitii);

        // currentRun collects the current run. full_data_history gets one list per run of consecutive
        // records with the same id, so ids A, A, B, A give [[A, A], [B], [A]]. Non-adjacent equal
        // ids stay in separate groups, and no records give no groups.
        ArrayList<HistoryExercise> currentRun = new ArrayList<>();
        full_data_history = new ArrayList<>();
        int prevIndex = 0;
        // grupeaza inregistrarile consecutive cu acelasi id
        for (int i = 0; i < data_exercise_history.size(); i++) {
            // prevIndex is always i - 1 here, so each record is compared with the one before it.
            if (i != 0 && data_exercise_history.get(i).id.equals(data_exercise_history.get(prevIndex).id) == false) {
                // On a change of id the finished run is stored before the current record starts
                // the next run.
                prevIndex++;

                // A copy is stored because currentRun is cleared and reused for the next run.
                full_data_history.add(new ArrayList<>(currentRun));
                currentRun.clear();
            } else if (i != 0) {
                prevIndex++;
            }

            // Each record is copied into a new object with its id, data, weight and repetitions.
            currentRun.add(new HistoryExercise(data_exercise_history.get(i).id,
                    data_exercise_history.get(i).data,
                    data_exercise_history.get(i).weight,
                    data_exercise_history.get(i).repetitions));

            // The last record closes the final run, since no later id change would store it.
            if (i == data_exercise_history.size() - 1) {
                full_data_history.add(new ArrayList<>(currentRun));
                currentRun.clear();
            }
        }


    }

    /**
     * selecteaza tipul de grafic pe care il doresti
     */
    public void setSelectGraph(int i) {
        // Posting to a Handler delays the pressed states until the current click handling has
        // returned; a value other than 1, 2 or 3 changes no button.
        if (i == 1)
            new Handler().post(() -> {
                graph1.setPressed(true);
                graph2.setPressed(false);
                graph3.setPressed(false);
            });
        if (i == 2)
            new Handler().post(() -> {
                graph1.setPressed(false);
                graph2.setPressed(true);
                graph3.setPressed(false);
            });
        if (i == 3)
            new Handler().post(() -> {
                graph1.setPressed(false);
                graph2.setPressed(false);
                graph3.setPressed(true);
            });

        sc = new Screen();
    }


}
