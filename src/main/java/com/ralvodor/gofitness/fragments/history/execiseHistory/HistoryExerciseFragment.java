/*
 * Shows the exercises logged on one date and lets the user delete them or open a graph for one.
 * The date arrives through the fragment arguments; onCreate hands it to a presenter, which calls
 * back historyExerciseDate with the list. Because that load starts before the view exists, the
 * list is kept in a field and used when the adapter is built in onViewCreated, while later results
 * are pushed into the live adapter. Views are bound with ButterKnife in onViewCreated and released
 * in onDestroyView, where the adapter is also dropped so late callbacks do not touch it.
 */
package com.ralvodor.gofitness.fragments.history.execiseHistory;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.TypeExercise;
import com.ralvodor.gofitness.fragments.history.execiseHistory.adapter.HistoryExerciseAdapter;
import com.ralvodor.gofitness.fragments.history.execiseHistory.callback.DeleteExerciseHistory;
import com.ralvodor.gofitness.fragments.history.execiseHistory.callback.ItemExerciseAccess;
import com.ralvodor.gofitness.fragments.history.execiseHistory.structure.HistoryExerciseFragmentPresenter;
import com.ralvodor.gofitness.fragments.history.execiseHistory.structure.HistoryExrciseFragmentView;
import com.ralvodor.gofitness.fragments.history.graphHistory.HistoryGraphFragment;
import com.ralvodor.gofitness.fragments.history.service.ServiceHistoryTab;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

public class HistoryExerciseFragment extends Fragment implements HistoryExrciseFragmentView, DeleteExerciseHistory, ItemExerciseAccess {

    private Context context;
    private ArrayList<TypeExercise> listHistoryExercise = new ArrayList<>();
    @BindView(R.id.recycler_history_exercise) RecyclerView recyclerHistoryExercise;
    @BindView(R.id.edit_history) ImageButton editHistory;
    @BindView(R.id.name_day) TextView nameDay;
    @BindView(R.id.back_button) ImageButton backButton;

    private String date;
    private String dateFormated;
    private HistoryExerciseAdapter historyExerciseAdapter;
    private LinearLayoutManager mLayoutManager;
    private HistoryExerciseFragmentPresenter historyExerciseFragmentPresenter;
    private boolean isEdit;
    private Unbinder unbinder;
    private Typeface typeMontserratBold;

    /**
     * The "date" key must match the one read in onCreate, which expects these arguments to be set.
     */
    public static HistoryExerciseFragment newInstance(String date) {

        Bundle args = new Bundle();

        HistoryExerciseFragment fragment = new HistoryExerciseFragment();
        args.putString("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    //open subscribe paywall
    private void openSubscribe() {
        new RCUtils(getContext()).
                getMainPaywallAndroidOffer(this);
    }

    /**
     * Called by the adapter; the presenter removes the entry at this list position.
     */
    @Override
    public void deleteItemExercise(int positionExercise) {
        historyExerciseFragmentPresenter.
                deleteExerciseHistory(positionExercise);
    }

    @Override
    public void historyExerciseDate(ArrayList<TypeExercise> listHistoryExercise) {
        this.listHistoryExercise = listHistoryExercise;
        // The adapter is null before onViewCreated and after onDestroyView; in those cases only
        // the field is updated and the next adapter picks it up.
        if (historyExerciseAdapter != null) {
            historyExerciseAdapter.swapHistory(listHistoryExercise);
        }
    }

    @Override
    public void itemExerciseClicked(String idActive, String nameEx, int superset) {
        LockTimeApp lockTimeApp = new LockTimeApp(getContext());
        boolean valid_run = lockTimeApp.isValidRunApp();

            // The graph opens when the time lock still allows use or the user is premium;
            // otherwise the paywall is shown instead.
            if (valid_run || Constant.premium) {
                HistoryGraphFragment fragment = HistoryGraphFragment
                        .newInstance(idActive, nameEx, superset);
                // Replaces the frame_dialog container and records the step as "frag_graph", so
                // Back returns to this list.
                getParentFragmentManager().beginTransaction()
                        .replace(R.id.frame_dialog, fragment).addToBackStack("frag_graph").commit();
           } else {
            openSubscribe();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        // getArguments() is null unless the fragment came from newInstance, so building it any
        // other way fails here.
        date = getArguments().getString("date");

        // Initializations
        historyExerciseFragmentPresenter = new HistoryExerciseFragmentPresenter(this,
                new ServiceHistoryTab(context));
        // Starts loading before any view exists; the result lands in historyExerciseDate.
        historyExerciseFragmentPresenter.getHistoryForDate(date);

        FormatDateService getFormatedDate = new FormatDateService();
        dateFormated = getFormatedDate.get_my_date_format(date, context);

        typeMontserratBold = Typeface
                .createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_execise, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unbinds once and nulls the handle, so a second onDestroyView does not make ButterKnife
        // throw "Bindings already cleared".
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        historyExerciseAdapter = null;
        mLayoutManager = null;
        super.onDestroyView();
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

        // Binding must come first: every view field used below is null until it runs.
        unbinder = ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // Built from the stored list, which may already hold data the presenter delivered during
        // onCreate.
        historyExerciseAdapter = new HistoryExerciseAdapter(context,
                listHistoryExercise, this,
                this);

        recyclerHistoryExercise.setLayoutManager(mLayoutManager);
        recyclerHistoryExercise.setAdapter(historyExerciseAdapter);

        editHistory.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                // Each tap flips edit mode for the adapter and swaps the icon between cancel and
                // edit.
                isEdit = !isEdit;
                historyExerciseAdapter.setEdit(isEdit);
                editHistory.setImageResource((isEdit) ? R.drawable.cancel : R.drawable.edit_user);
            }
        });

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                // Pops every back-stack entry down to and including the one named
                // "frag_exercise_history".
                getParentFragmentManager().popBackStack("frag_exercise_history", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
        });

        nameDay.setText(dateFormated);
        nameDay.setTypeface(typeMontserratBold);

    }
}
