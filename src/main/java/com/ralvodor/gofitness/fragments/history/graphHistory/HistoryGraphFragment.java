/*
 * Shows one exercise's history as a horizontal list of past sessions above a child area that holds
 * one of three graph windows, picked by three tabs. onCreate reads the exercise id, name and
 * custom flag from the arguments, starts the history fetch through the presenter and loads fonts.
 * The list comes back through allHistoryExercise, which may run before or after the view exists,
 * so it keeps the list and pushes it into the adapter only when one has been made. onViewCreated
 * binds the views, builds or reuses the adapter and wires the back button and the three graph
 * tabs. Each tab swaps the child window in R.id.my_graph, and the first view adds the weight graph
 * by default.
 */
package com.ralvodor.gofitness.fragments.history.graphHistory;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.tabs.TabLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.adapter.HistoryAdapterView;
import com.ralvodor.gofitness.fragments.history.graphHistory.structure.HistoryGraphFragmentPresenter;
import com.ralvodor.gofitness.fragments.history.graphHistory.structure.HistoryGraphFragmentView;
import com.ralvodor.gofitness.fragments.history.service.ServiceHistoryTab;
import com.ralvodor.gofitness.graph_history.Graph1_window_new;
import com.ralvodor.gofitness.graph_history.Graph2_window_new;
import com.ralvodor.gofitness.graph_history.Graph3WindowNew;

import java.util.ArrayList;

public class HistoryGraphFragment extends Fragment implements HistoryGraphFragmentView {

    @BindView(R.id.recyclerHistory)
    RecyclerView recyclerHistory;
    @BindView(R.id.current_name)
    TextView currentName;
    @BindView(R.id.graph1)
    TextView graph1;
    @BindView(R.id.graph2)
    TextView graph2;
    @BindView(R.id.graph3)
    TextView graph3;
    @BindView(R.id.back_button)
    ImageButton backButton;
    @BindView(R.id.expandEdit)
    ExpandableRelativeLayout expandEdit;
    @BindView(R.id.expandWrite)
    ExpandableRelativeLayout expandWrite;
    @BindView(R.id.weightWrite)
    EditText weightWrite;
    @BindView(R.id.repetitionsWrite)
    EditText repetitionsWrite;
    @BindView(R.id.weightWriteToday)
    EditText weightWriteToday;
    @BindView(R.id.repetitionsWriteToday)
    EditText repetitionsWriteToday;
    @BindView(R.id.graph_main_container)
    RelativeLayout mainContainer;
    @BindView(R.id.add_write)
    ImageButton addWrite;
    @BindView(R.id.add_write_today)
    ImageButton addWriteToday;
    @BindView(R.id.cancel_edit_write)
    TextView cancelWriteEdit;
    @BindView(R.id.refresh_write)
    ImageButton refreshWrite;
    @BindView(R.id.today_write)
    TextView todayWrite;
    @BindView(R.id.nested_scroolview)
    NestedScrollView nestedScroolview;
    @BindView(R.id.navGraphLayout)
    LinearLayout navGraphLayout;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactCalendarView;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.container_calendar)
    RelativeLayout containerCalendar;
    @BindView(R.id.calendar_write)
    Button calendarWrite;
    @BindView(R.id.finish_calendar)
    TextView finishCalendar;
    @BindView(R.id.top_navigation)
    RelativeLayout topNavigation;
    @BindView(R.id.t_r)
    TextView tR;
    @BindView(R.id.t_r2)
    TextView tR2;
    @BindView(R.id.indicator)
    View mIndicator;
    @BindView(R.id.vp_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.t_w)
    TextView tW;
    @BindView(R.id.t_w2)
    TextView tW2;

    /**
     * Stays true until a graph window has first been shown, so the default weight graph is added
     * at most once per instance.
     */
    private boolean first_create = true;
    private String idHistExercise, nameExercise;
    private boolean isCustom;
    private Context context;
    /**
     * Holds the last selected graph tab: 1 weight, 2 repetitions, 3 performance, matching the
     * values passed to setSelectGraph.
     */
    public int postionGraph;
    private Typeface typeMontserratBold, typeMontserratMediu;
    /**
     * Starts empty so the adapter can be built before the fetch returns, and is replaced by
     * reference in allHistoryExercise.
     */
    private ArrayList<ArrayList<HistoryExercise>> listHistoryExercise = new ArrayList<>();
    private LinearLayoutManager mLayoutManagerHorizontal;
    private HistoryGraphFragmentPresenter graphPresenter;
    private HistoryAdapterView historyAdapter;

    /**
     * The int flag becomes a boolean: 1 gives true and any other value gives false. The keys
     * written here must match the ones onCreate reads back.
     */
    public static HistoryGraphFragment newInstance(String id_exercises, String name_exercises, int isCustom) {
        Bundle args = new Bundle();
        HistoryGraphFragment fragment = new HistoryGraphFragment();
        args.putString("idHistExercise", id_exercises);
        args.putString("nameExercise", name_exercises);
        args.putBoolean("isCustom", isCustom==1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only stores the list while no view exists, and the adapter later picks it up in
     * onViewCreated. Once the adapter exists, it also swaps in the new list so the shown rows
     * update.
     */
    @Override
    public void allHistoryExercise(ArrayList<ArrayList<HistoryExercise>> listHistory) {
        this.listHistoryExercise = listHistory;
        if (historyAdapter != null){
            historyAdapter.swapHistory(listHistory);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // getArguments returns null when the fragment was not built through newInstance, and the
        // getString calls below would then throw.
        Bundle bundle = getArguments(); //принимаем значение с прошлогоо фрагмента
        idHistExercise = bundle.getString("idHistExercise");
        nameExercise = bundle.getString("nameExercise");
        isCustom = bundle.getBoolean("isCustom", false);

        // The presenter is made here rather than in onViewCreated, so the fetch can finish before
        // the adapter exists. That is why allHistoryExercise checks for null.
        graphPresenter = new HistoryGraphFragmentPresenter(this, new ServiceHistoryTab(context));
        graphPresenter.getHistoryExercise(idHistExercise, isCustom ? 1 : 0);
        // Both fonts are read from assets once per fragment and reused for every view recreation;
        // createFromAsset throws if the file is not in assets.
        typeMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeMontserratMediu = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.history_graph, container, false);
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
        // Must run before any @BindView field is used, since those fields stay null until bound.
        ButterKnife.bind(this, view);

        currentName.setText(nameExercise);

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Pops every back-stack entry down to and including the one named "frag_graph", so
                // this leaves the history screen only when it was added under that name.
                getFragmentManager().popBackStack("frag_graph", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        mLayoutManagerHorizontal = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerHistory.setLayoutManager(mLayoutManagerHorizontal);

        // The adapter outlives the view, so after the view is recreated it is reattached with its
        // current data and no new fetch is needed.
        if (historyAdapter == null){
            historyAdapter = new HistoryAdapterView(getContext(), listHistoryExercise, 2, null,null);
        }
        recyclerHistory.setAdapter(historyAdapter);

        currentName.setTypeface(typeMontserratBold);
        graph1 = (TextView) view.findViewById(R.id.graph1);
        // Replaces whatever window is in the graph area with a new weight window, passing the
        // exercise id and the custom flag as 0 or 1. addToBackStack lets Back undo the swap.
        graph1.setOnClickListener(new OnSingleClickListener() { // переключение на окно
            @Override
            public void onSingleClick(View view) {
                Bundle bundle = new Bundle();
                final Graph1_window_new graph1_window = new Graph1_window_new();
                final FragmentTransaction fTrans = getChildFragmentManager().beginTransaction();
                bundle.putString("id_exerc", idHistExercise);
                bundle.putInt("isCustom", isCustom ? 1 : 0);
                graph1_window.setArguments(bundle);
                fTrans.replace(R.id.my_graph, graph1_window).addToBackStack(null).commit();

                first_create = false;
                postionGraph = 1;
                setSelectGraph(postionGraph);

            }
        });
        graph2 = (TextView) view.findViewById(R.id.graph2);
        // Same swap for the repetitions window, but only the exercise id is passed, with no custom
        // flag.
        graph2.setOnClickListener(new OnSingleClickListener() { // переключение на окно
            @Override
            public void onSingleClick(View view) {
                Bundle bundle = new Bundle();
                final Graph2_window_new graph2_window = new Graph2_window_new();
                final FragmentTransaction fTrans = getChildFragmentManager().beginTransaction();
                bundle.putString("id_exerc", idHistExercise);
                graph2_window.setArguments(bundle);
                fTrans.replace(R.id.my_graph, graph2_window).addToBackStack(null).commit();

                first_create = false;
                postionGraph = 2;
                setSelectGraph(postionGraph);

            }
        });

        graph3 = (TextView) view.findViewById(R.id.graph3);
        // Same swap for the performance window, again passing only the exercise id.
        graph3.setOnClickListener(new OnSingleClickListener() { // переключение на окно
            @Override
            public void onSingleClick(View view) {
                Bundle bundle = new Bundle();
                final Graph3WindowNew graph3_window = new Graph3WindowNew();
                final FragmentTransaction fTrans = getChildFragmentManager().beginTransaction();
                bundle.putString("id_exerc", idHistExercise);
                graph3_window.setArguments(bundle);
                fTrans.replace(R.id.my_graph, graph3_window).addToBackStack(null).commit();

                first_create = false;
                postionGraph = 3;
                setSelectGraph(postionGraph);

            }
        });

        // The default weight graph is added only the first time a view is created for this
        // instance, and not when the child window is restored from saved state. first_create stays
        // false afterwards, so a recreated view does not add another window on top.
        if (first_create && savedInstanceState == null) {
            Bundle bundle = new Bundle();
            final Graph1_window_new graph1_window = new Graph1_window_new();
            final FragmentTransaction fTrans = getChildFragmentManager().beginTransaction();
            bundle.putString("id_exerc", idHistExercise);
            bundle.putInt("isCustom", isCustom ? 1 : 0);
            graph1_window.setArguments(bundle);
            // add rather than replace, because the graph area is still empty the first time.
            fTrans.add(R.id.my_graph, graph1_window).addToBackStack(null).commit();
            first_create = false;
            postionGraph = 1;
            setSelectGraph(postionGraph);

        }

        // The tabs use the medium font, while the exercise name above uses the bold one.
        graph1.setTypeface(typeMontserratMediu);
        graph2.setTypeface(typeMontserratMediu);
        graph3.setTypeface(typeMontserratMediu);


        //override text
        graph1.setText(TranslatorService.getValue("weight2"));
        graph2.setText(TranslatorService.getValue("repetitions2"));
        graph3.setText(TranslatorService.getValue("performance"));
    }

    /**
     * Each valid position posts its own runnable on a new Handler that, after 300 ms, marks
     * exactly one tab as pressed and clears the other two. For example, 2 leaves only graph2
     * pressed. Any value outside 1 to 3 posts nothing and leaves the tabs as they are.
     */
    public void setSelectGraph(int position) {
        if (position==1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    graph1.setPressed(true);

                    graph2.setPressed(false);
                    graph3.setPressed(false);
                }
            }, 300);
        }
        if (position==2) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    graph1.setPressed(false);
                    graph2.setPressed(true);
                    graph3.setPressed(false);
                }
            }, 300);
        }
        if (position==3) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    graph1.setPressed(false);
                    graph2.setPressed(false);
                    graph3.setPressed(true);
                }
            }, 300);
        }
    }
}
