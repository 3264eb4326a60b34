/*
 * Fragment showing the logged workout dates in a list, with an empty-state panel, an edit toggle
 * and a button leading to the workouts tab. It asks HistoryDateFragmentPresenter for data and gets
 * results back through the HistoryDateFragmentView methods. It also implements DeleteHistoryDate
 * and ItemDateAccess to delete a date or open one, passing itself to the adapter. Data is first
 * requested in onCreate, before any view exists, so the result is parked in listHistoryDate. That
 * list only reaches an adapter once onViewCreated builds one.
 */
package com.ralvodor.gofitness.fragments.history.main;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.history.execiseHistory.HistoryExerciseFragment;
import com.ralvodor.gofitness.fragments.history.main.adapter.HistoryDateAdapter;
import com.ralvodor.gofitness.fragments.history.main.callback.DeleteHistoryDate;
import com.ralvodor.gofitness.fragments.history.main.callback.ItemDateAccess;
import com.ralvodor.gofitness.fragments.history.main.structure.HistoryDateFragmentPresenter;
import com.ralvodor.gofitness.fragments.history.main.structure.HistoryDateFragmentView;
import com.ralvodor.gofitness.fragments.history.service.ServiceHistoryTab;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

public class LogExercise extends Fragment implements HistoryDateFragmentView, DeleteHistoryDate, ItemDateAccess {

    @BindView(R.id.recycler_log) RecyclerView recyclerView;
    @BindView(R.id.edit_button) ImageButton editHistory;
    @BindView(R.id.container_empty) RelativeLayout containerEmpty;
    @BindView(R.id.goWorkout) Button goWorkout;
    @BindView(R.id.menu_button) ImageButton menuButton;
    @BindView(R.id.text_empty) TextView textEmpty;
    @BindView(R.id.text_empty_motivation) TextView textEmptyMotivation;
    @BindView(R.id.title_frag) TextView titleFrag;

    private Context context;
    private Unbinder unbinder;

    private LinearLayoutManager mLayoutManager;
    private HistoryDateAdapter historyDateAdapter;

    private HistoryDateFragmentPresenter historyDateFragmentPresenter;
    /**
     * Starts empty, so it is never null; an empty list in onResume triggers a reload.
     */
    private ArrayList<HistoryExercise> listHistoryDate = new ArrayList<>();
    /**
     * Edit mode flag, false at start, flipped by the edit button and pushed to the adapter each
     * time.
     */
    private boolean isEdit;
    private Typeface typeMontserratMedium, typeMontserratBold;

    @Override
    public void allDateHistoryList(ArrayList<HistoryExercise> listHeader) {
        // The old list is cleared before the field is pointed at listHeader. When this runs from
        // onCreate, the adapter is still null, so only the field changes and onViewCreated later
        // passes that list to the new adapter.
        listHistoryDate.clear();
        listHistoryDate = listHeader;
        if(historyDateAdapter != null) historyDateAdapter.swapHistory(listHeader);
    }

    @Override
    public void deleteThisDate(String date) {
        // The empty check runs after the delete so that removing the last date brings up the empty
        // panel.
        historyDateFragmentPresenter.deleteHistoryDate(date);
        historyDateFragmentPresenter.checkEmptyHistory();
    }

    @Override
    public void isEmptyHistory(boolean isEmpty) {
        // True shows the empty panel and hides the edit button; false does the reverse, so editing
        // is offered only while dates exist.
        containerEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        editHistory.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        historyDateFragmentPresenter = new HistoryDateFragmentPresenter(this,
                new ServiceHistoryTab(context));
        // Requested before the view exists; see allDateHistoryList for how the result waits for
        // the adapter.
        historyDateFragmentPresenter.getAllDateHistory();

        // Both fonts are loaded once per fragment instance here and applied to the text views in
        // onViewCreated.
        typeMontserratMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        typeMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_log_exercise, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the list makes the next onResume reload the dates for the recreated view.
        // unbinder is still null if onViewCreated never ran.
        listHistoryDate.clear();
        if(unbinder != null) unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the list is empty, then refreshes the empty state, which relies on the
        // views bound in onViewCreated.
        if(listHistoryDate.isEmpty()) historyDateFragmentPresenter.getAllDateHistory();
        historyDateFragmentPresenter.checkEmptyHistory();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any of the view fields below are touched.
        unbinder = ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Built around the current listHistoryDate, which may already hold the dates loaded in
        // onCreate.
        historyDateAdapter = new HistoryDateAdapter(context, listHistoryDate, this, this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(historyDateAdapter);

        editHistory.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                isEdit = !isEdit;
                historyDateAdapter.setEdit(isEdit);
                editHistory.setImageResource(isEdit ? R.drawable.ic_close_white : R.drawable.ic_edit_white);
            }
        });

        goWorkout.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            final Handler handler = new Handler();
            // Switches to tab "tab2" after a 100 ms delay. The host activity must be a
            // MainProFitness, otherwise the cast throws a ClassCastException.
            handler.postDelayed(() -> ((MainProFitness)getActivity()).onTabChanged("tab2"), 100);
        });

        // Texts come from TranslatorService by key rather than from string resources.
        goWorkout.setText(TranslatorService.getValue("go_to_workouts"));
        textEmpty.setText(TranslatorService.getValue("log_is_empty"));
        textEmptyMotivation.setText(TranslatorService.getValue("empty_log_motivation"));
        titleFrag.setText(TranslatorService.getValue("stats"));

        textEmpty.setTypeface(typeMontserratMedium);
        textEmptyMotivation.setTypeface(typeMontserratMedium);
        titleFrag.setTypeface(typeMontserratBold);
    }

    @Override
    public void selectedDate(String date) {
        // Replaces the log with the chosen date's exercise history and adds it to the back stack,
        // so Back returns to this list.
        final Fragment fragment = HistoryExerciseFragment.newInstance(date);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment_log_container, fragment)
                .addToBackStack("frag_exercise_history")
                .commit();
    }

}
