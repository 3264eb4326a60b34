/*
 * Full-screen dialog for choosing an interval timer's work time, rest time and round count, and
 * for managing saved presets in a drag-reorderable list. onCreate loads the presets and seeds the
 * values from the selected one; tapping a setting opens Dialog_time, which returns the new values
 * through restart_view. Save stores the current values as a preset through Intervals_Query, the
 * edit button toggles reordering and persists the new order, and every dismissal posts
 * IntervalClosed on the default EventBus.
 */
package com.ralvodor.gofitness.Counter_class;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.Counter_class.helper.OnStartDragListener;
import com.ralvodor.gofitness.Counter_class.helper.SimpleItemTouchHelperCallback;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.IntervalClosed;

import java.util.ArrayList;
import java.util.Objects;

public class IntervalTimerDialog extends DialogFragment implements Restart_view, OnStartDragListener, ButtonEdit {
    boolean anim = true;
    private TextView work_t, rest_t, round_t, fieldSettings, fieldRoundInterval, fieldRestTime, fieldWkTime, fieldWorkTimer, nameFragment;
    private ImageButton back, save;
    boolean intrare = false;
    /**
     * Current settings, with times in milliseconds: the defaults are 30 s work, 15 s rest and 3
     * rounds until onCreate finds a selected preset or restart_view replaces them.
     */
    private long work = 30000;
    private long rest = 15000;
    private int round = 3;
    private RelativeLayout work_l, rest_l, rounds_l;
    private Dialog_time dialog_time;
    private Dialog dialog;
    private Typeface typeFaceRegular, typeFaceMediu, typeFaceBold;
    private ItemTouchHelper mItemTouchHelper;
    private Button edit_b;
    /**
     * Whether the preset list is in edit mode; toggled by edit_b and pushed to the adapter after
     * each change.
     */
    private boolean edit = false;
    private TimeFormat time_format;
    private Intervals_Query query;
    private Item_Intervals timer_item;
    /**
     * list_timer is handed to the adapter; list_timer_update receives a copy of the adapter's
     * dataset when editing ends.
     */
    private ArrayList<Item_Intervals> list_timer, list_timer_update;
    private RecyclerView recyclerView;
    private TimerRecyclerAdapter adapter;
    private LinearLayoutManager mLayoutManager;

    public static IntervalTimerDialog newInstance() {
        IntervalTimerDialog f = new IntervalTimerDialog();
        return f;
    }

    @Override
    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        time_format = new TimeFormat();
        dialog_time = new Dialog_time();
        list_timer = new ArrayList<>();
        list_timer_update = new ArrayList<>();
        query = new Intervals_Query();
        // Presets are read here, before the view exists, so the adapter built in onViewCreated
        // starts with them. The selected preset is looked up only when at least one row exists.
        list_timer.addAll(query.getDataIntervals(getContext()));
        if (list_timer.size() > 0) {
            timer_item = query.getDataTimerSelected(getContext());
            if (timer_item != null) {
                // Times are stored as doubles in the table and are narrowed back to long
                // milliseconds.
                work = (long) timer_item.work_time;
                rest = (long) timer_item.rest_time;
                round = timer_item.rounds;
            }
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoTitleDialogAnimation);

        Log.e("TimerList", "list_timer size==>" + list_timer.size());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Together with setCancelable(false), this stops both back and an outside tap from closing
        // the dialog; only the close and save buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedinstancestate) {
        View view = inflater.inflate(R.layout.dialog_timer_interval, container, false);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whether from the close button or after saving, so subscribers
        // learn the dialog is gone.
        EventBus.getDefault().post(new IntervalClosed());
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sized here to fill the screen in both directions, with a transparent background
            // color.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called from the adapter through OnStartDragListener; mItemTouchHelper is created in
        // onViewCreated, so drags work only after the view is built.
        mItemTouchHelper.startDrag(viewHolder);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanced) {
        super.onViewCreated(view, savedInstanced);

        typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMediu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        nameFragment = view.findViewById(R.id.title_fragment);
        fieldSettings = view.findViewById(R.id.field_current_settings);
        fieldWorkTimer = view.findViewById(R.id.field_timer);
        fieldWkTime = view.findViewById(R.id.field_wk);
        fieldRestTime = view.findViewById(R.id.field_rest);
        fieldRoundInterval = view.findViewById(R.id.field_rounds);
        nameFragment.setTypeface(typeFaceBold);
        nameFragment.setText(getNameFragment());
        fieldSettings.setTypeface(typeFaceBold);
        fieldWorkTimer.setTypeface(typeFaceBold);

        fieldWkTime.setTypeface(typeFaceRegular);
        fieldWkTime.setText(getWorkTime());
        fieldRestTime.setText(getRestTime());
        fieldRoundInterval.setText(getRoundsTime());
        fieldWorkTimer.setText(TranslatorService.getValue("presets"));
        fieldSettings.setText(TranslatorService.getValue("current_settings"));

        fieldRestTime.setTypeface(typeFaceRegular);
        fieldRoundInterval.setTypeface(typeFaceRegular);

        recyclerView = view.findViewById(R.id.recycler_timer_interval);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // This fragment is passed in for the adapter's callbacks, since it implements
        // Restart_view, OnStartDragListener and ButtonEdit.
        adapter = new TimerRecyclerAdapter(this.getContext(), list_timer, this, this, this);
        recyclerView.setAdapter(adapter);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        // Attaching the helper to the list enables the drags started in onStartDrag.
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        work_t = view.findViewById(R.id.work_time);
        rest_t = view.findViewById(R.id.rest_time);
        round_t = view.findViewById(R.id.rounds);


        work_t.setTypeface(typeFaceMediu);
        rest_t.setTypeface(typeFaceMediu);
        round_t.setTypeface(typeFaceMediu);
        work_l = view.findViewById(R.id.work_time_l);
        work_l.setOnClickListener(v -> {
            Log.e("DIALOG_ACTIVE", "WORK");
            // Each row first copies all three current values into Dialog_time so its wheels open
            // on them; the edited result comes back through restart_view.
            dialog_time.set_new_Data(work, rest, round);
            dialog_time.Start_dialog(getActivity(), "WORK", this);
        });
        rest_l = view.findViewById(R.id.rest_time_l);
        rest_l.setOnClickListener(v -> {
            Log.e("DIALOG_ACTIVE", "REST");
            dialog_time.set_new_Data(work, rest, round);
            dialog_time.Start_dialog(getActivity(), "REST", this);
        });
        rounds_l = view.findViewById(R.id.rounds_l);
        rounds_l.setOnClickListener(v -> {
            Log.e("DIALOG_ACTIVE", "ROUNDS");
            dialog_time.set_new_Data(work, rest, round);
            dialog_time.Start_dialog(getActivity(), "ROUNDS", this);
        });

        back = view.findViewById(R.id.buton_close);
        back.setOnClickListener(v -> {
            // Closes without saving, so edited values are not written to the table.
            dialog.dismiss();
        });

        save = view.findViewById(R.id.button_save);
        save.setOnClickListener(v -> {
            // The id and order of 0 are not kept: checkForSave assigns a new order and skips the
            // insert if an identical preset exists. A selected value of 1 makes a new preset the
            // only selected one, so the next onCreate starts from it.
            query.checkForSave(getContext(), new Item_Intervals(0, work, rest, round, 1, 0));
            dialog.dismiss();
        });

        edit_b = view.findViewById(R.id.buton_edit);
        edit_b.setText(TranslatorService.getValue("edit2"));
        edit_b.setTypeface(typeFaceBold);
        edit_b.setOnClickListener(v -> {

            if (edit) {
                edit = false;
                edit_b.setText(TranslatorService.getValue("edit2"));
                list_timer_update.clear();
                // Leaving edit mode takes a snapshot of the adapter's current row order and writes
                // it to the table.
                list_timer_update.addAll(adapter.getmDataset());

                for (int i = 0; i < list_timer_update.size(); i++) {
                    // Order values count down from the list size, so the top row gets the highest
                    // number and getDataIntervals, sorting descending, returns the same order;
                    // with 3 rows they are 3, 2, 1. Ids are read from list_timer at the same
                    // index.
                    query.updateOrderTimer(getContext(), list_timer.get(i).id, list_timer_update.size() - i);
                }

            } else {
                edit = true;
                edit_b.setText(TranslatorService.getValue("done2"));
            }

            adapter.setEdit(edit);
        });
        // Shows the values loaded in onCreate; restart_view keeps these labels current afterwards.
        getInitialData();
        adapter.getVisibleEdit();
    }

    @Override
    public void restart_view(long work, long rest, int round) {
        this.work = work;
        this.rest = rest;
        this.round = round;
        work_t.setText(time_format.format1(work));
        rest_t.setText(time_format.format1(rest));
        round_t.setText(this.round + "");
    }

    private String getNameFragment() {

        // Labels come from TranslatorService by key rather than from Android string resources.
        return TranslatorService.getValue(("intervalsKey"));
    }

    private String getWorkTime() {
        return TranslatorService.getValue(("work_time"));
    }

    private String getRestTime() {
        return TranslatorService.getValue(("rest_time"));
    }

    private String getRoundsTime() {
        return TranslatorService.getValue(("rounds"));
    }

    private void getInitialData() {
        work_t.setText(time_format.format1(work));
        rest_t.setText(time_format.format1(rest));
        round_t.setText(round + "");
    }

    @Override
    public void visible(boolean visible) {
        if (visible) {
            edit_b.setVisibility(View.VISIBLE);
        } else {
            edit_b.setVisibility(View.INVISIBLE);
        }
    }
}
