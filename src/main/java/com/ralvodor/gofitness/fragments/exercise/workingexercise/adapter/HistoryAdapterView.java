/*
 * Shows workout history as a vertical list of groups, each a list of HistoryExercise records whose
 * first record supplies the date, the id used for deletion and the data for the stored center
 * offset. Each bound group gets its own nested HistoryRowDataAdapter. That adapter reports row
 * deletes, edits and scroll requests back through this adapter, which forwards them to the two
 * listeners given at construction. Edit mode, the selected row and the deselected row are kept
 * here and reach the nested adapters only when a group is rebound. isEditRecord, selectRow and
 * deselectRow change them and trigger that rebind. The center offset is saved only after
 * setHeightRecycler has recorded a non-zero list height.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise.adapter;

import com.talranex.glazy.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.SureDialog;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.callbacks.DialogSureOk;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.ActionDeleteEditResponse;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.utils.CustomDateFormat;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapterView extends RecyclerView.Adapter implements ActionDeleteEditResponse.responseDelete, ActionDeleteEditResponse, DialogSureOk {
    private final Context context;
    List<ArrayList<HistoryExercise>> fullDataHistory;
    private final Typeface typefaceBold;
    private final Typeface typeFaceRegular;
    private final FormatDateService fortmateDateService;
    /**
     * Chooses the layout inflated for every group: 1 gives the current-workout layout, and any
     * other value gives the previous-workout layout.
     */
    private final int status;
    private final responseDelete actionDeleteResponse;
    private final PrefsUtilsWtContext prefsUtilsWtContext;
    private final ActionDeleteEditResponse scrollToEditRow;
    /**
     * When true, each group shows its delete-day area and each nested adapter shows its per-row
     * delete controls.
     */
    private boolean isEdit=false;
    /**
     * Id of the first record of the group whose delete button was tapped last; deleteSelected
     * sends it on once the confirmation dialog reports OK.
     */
    private String idHistoryDataDelete;
    private LinearLayoutManager mLayoutManagerVertical;

    /**
     * Group and row positions for the pending select and deselect, with -1 meaning none;
     * onBindViewHolder applies them to the nested adapter of the matching group.
     */
    private int posParentSelect = -1;
    private int posParentDeselect  = -1;
    private int posChildSelect = -1;
    private int posChildDeselect  = -1;
    /**
     * Height of the outer list in pixels, filled in by setHeightRecycler after layout; while it is
     * 0, setHeightCell stores nothing.
     */
    private int heightRecyclerView=0;


    public HistoryAdapterView(Context context, List<ArrayList<HistoryExercise>> fullDataHistory, int status, responseDelete actionDeleteResponse, ActionDeleteEditResponse scrollToEditRow) {
        this.fullDataHistory = fullDataHistory;
        this.context=context;
        this.status=status;
        this.actionDeleteResponse=actionDeleteResponse;
        this.scrollToEditRow=scrollToEditRow;
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        fortmateDateService = new FormatDateService();
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        mLayoutManagerVertical = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public int getItemCount() {
        // One item per group, not per record.
        return fullDataHistory.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(status==1){
            View vv = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item_history_actual_work, parent, false);
            return new CustomViewHolder(vv);
        }
        else{
            View vv = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item_history_last_work, parent, false);
            return new CustomViewHolder(vv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CustomViewHolder viewHolder = (CustomViewHolder) holder;

        // The tags carry the position from the last bind, and the delete click reads the group
        // position from its tag.
        viewHolder.dayLabel.setTag(position);
        viewHolder.monthLabel.setTag(position);
        viewHolder.yearLabel.setTag(position);
        viewHolder.deleteDateButton.setTag(position);

        if(!isEdit){
            viewHolder.deleteDateLayout.setVisibility(View.GONE);
        }
        else{
            viewHolder.deleteDateLayout.setVisibility(View.VISIBLE);
        }

        // Only the first record of a group is read for the date, so every group must hold at least
        // one record. When getCustomDate returns null, the labels keep whatever they last showed,
        // which on a recycled holder is the previous group's date.
        final CustomDateFormat customDateFormat = fortmateDateService.getCustomDate(fullDataHistory.get(position).get(0).data, context);
        if(customDateFormat!=null){
            viewHolder.dayLabel.setText(customDateFormat.getDay());
            viewHolder.monthLabel.setText(customDateFormat.getMonth());
            viewHolder.yearLabel.setText(customDateFormat.getYear());
            viewHolder.dayLabel.setTypeface(this.typefaceBold);
            viewHolder.monthLabel.setTypeface(this.typeFaceRegular);
            viewHolder.yearLabel.setTypeface(this.typeFaceRegular);
        }

        viewHolder.weightLabel.setText(TranslatorService.getValue("weight2"));
        viewHolder.respLabel.setText(TranslatorService.getValue("reps"));

        // A fresh vertical manager is made on each bind because a LayoutManager can belong to only
        // one RecyclerView, and each recycled holder needs its own.
        mLayoutManagerVertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        viewHolder.recyclerHistoryRows.setLayoutManager(mLayoutManagerVertical);

        // This adapter passes itself as both callbacks, so row events come back through
        // deleteRecordHistory, editRowRecord, enableCancelButton and scrollToEditRow below. The
        // nested adapter is rebuilt on every bind, so its selection starts empty and is restored
        // from the fields checked further down.
        HistoryRowDataAdapter childDataAdapter = new HistoryRowDataAdapter(context, fullDataHistory.get(position), this, this, position);
        viewHolder.recyclerHistoryRows.setAdapter(childDataAdapter);
        childDataAdapter.isEditRecord(isEdit);

        viewHolder.deleteDateButton.setOnClickListener(v -> {
            new SureDialog().setDialog(context, this, TranslatorService.getValue("do_you_really_want_to_delete_this_day_from_history"));
            // The id is taken when the button is tapped, alongside opening the dialog;
            // deleteSelected uses it after the user confirms.
            idHistoryDataDelete = fullDataHistory.get((int)viewHolder.deleteDateButton.getTag()).get(0).id;
        });

        // Rebinding the selected group re-applies the row selection; for example, selectRow(2, 3)
        // notifies group 2, whose rebind calls selectRow(3) on its new nested adapter.
        if(posParentSelect==position){
            childDataAdapter.selectRow(posChildSelect);
        }
        if(posParentDeselect==position){
            childDataAdapter.deeselectRow(posChildDeselect);
            // After a deselect, the child row is reset to -1, so a later rebind of a
            // still-selected group passes -1 and highlights no row.
            posChildSelect=-1;
        }

        setHeightCell(holder, position);
    }

    // Saves the offset that centers the first cell inside the list, keyed per exercise
    private void setHeightCell(RecyclerView.ViewHolder holder, int position) {
        final String idExercices = fullDataHistory.get(position).get(0).idExercices;
        // For example, id "12" gives "cellHistoryCenter12_" followed by the record's isCustom
        // value.
        final String keyCenter = "cellHistoryCenter" + idExercices + "_" + fullDataHistory.get(position).get(0).isCustom;
        // The id is blanked on the shared record after the key is built. The post below uses the
        // local copy, so only the first bind of a group can store an offset, and later binds
        // return early on the empty id.
        fullDataHistory.get(position).get(0).idExercices = "";

        // Only the top group is measured, and the post waits until its item view has been laid out
        // so getHeight returns its real size.
        if(position == 0){
            holder.itemView.post(() -> {
                if (idExercices == null || idExercices.isEmpty() || heightRecyclerView==0) return;
                // Example: an 800 px list and a 200 px cell give 800 - 100 = 700, minus
                // Utils.dpToPx(context, 50).
                int middleRecycler = (heightRecyclerView - (holder.itemView.getHeight()/2) - Utils.dpToPx(context, 50));
                prefsUtilsWtContext.setIntegerPreferenceProfile(keyCenter, middleRecycler);
            });
        }
    }

    @Override
    public void deleteRecordHistory(String id) {
        if(actionDeleteResponse!=null) {
            actionDeleteResponse.deleteRecordHistory(id);
        }
    }

    @Override
    public void deleteDateExHistory(String id) {
    }

    @Override
    public void scrollToEditRow(int positionParent, int positionChild, int height) {
        if(scrollToEditRow!=null) {
            scrollToEditRow.scrollToEditRow(positionParent, positionChild, height);
        }
    }

    @Override
    public void editRowRecord(HistoryExercise item) {
        if(actionDeleteResponse !=null) {
            actionDeleteResponse.editRowRecord(item);
        }
    }

    @Override
    public void enableCancelButton(boolean isEnable) {
        if(actionDeleteResponse !=null) {
            actionDeleteResponse.enableCancelButton(isEnable);
        }
    }

    @Override
    public void deleteSelected() {
        actionDeleteResponse.deleteDateExHistory(this.idHistoryDataDelete);
    }

    /**
     * Holds the views of one group; the column-label fonts are set once here because they do not
     * change between binds.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private final TextView dayLabel;
        private final TextView yearLabel;
        private final TextView monthLabel;
        private final RecyclerView recyclerHistoryRows;
        private final Button deleteDateButton;
        private final TextView weightLabel;
        private final TextView respLabel;
        private final RelativeLayout deleteDateLayout;


        public CustomViewHolder(View vv) {
            super(vv);
            this.dayLabel = vv.findViewById(R.id.dayLabel);
            this.monthLabel = vv.findViewById(R.id.monthLabel);
            this.yearLabel = vv.findViewById(R.id.yearLabel);
            this.weightLabel = vv.findViewById(R.id.weight_label_history);
            this.respLabel = vv.findViewById(R.id.respLabel);
            this.weightLabel.setTypeface(typeFaceRegular);
            this.respLabel.setTypeface(typeFaceRegular);
            this.deleteDateLayout=vv.findViewById(R.id.deleteDateLayout);
            this.deleteDateButton=vv.findViewById(R.id.deleteDateButton);
            this.recyclerHistoryRows = vv.findViewById(R.id.recyclerHistoryRows);
        }

    }

    public void swapHistory(List<ArrayList<HistoryExercise>> data){
        // The outer list is copied, so later changes to the caller's list do not show here, but
        // the group lists and records inside are shared.
        this.fullDataHistory = new ArrayList<ArrayList<HistoryExercise>>(data);
        notifyDataSetChanged();
    }

    /**
     * Redraws every group so that each new nested adapter picks up the edit mode.
     */
    public void isEditRecord(boolean isEdit) {
        this.isEdit=isEdit;
        notifyDataSetChanged();
    }

    /**
     * Stores the pair and rebinds only that group; the row highlight appears through
     * onBindViewHolder.
     */
    public void selectRow(int groupPositionSelected, int childPositionSelected) {
        this.posParentSelect = groupPositionSelected;
        this.posChildSelect = childPositionSelected;

        notifyItemChanged(groupPositionSelected);
    }

    /**
     * Follows the same path as selectRow; the rebind clears the row's highlight and resets the
     * pending child selection to -1.
     */
    public void deselectRow(int posParent, int posChild) {
        this.posParentDeselect = posParent;
        this.posChildDeselect = posChild;

        notifyItemChanged(posParent);
    }

    public void setHeightRecycler(RecyclerView recyclerView) {
        // Posting defers the read until after layout, when getHeight returns the measured size
        // rather than 0.
        recyclerView.post(() -> {
            heightRecyclerView = recyclerView.getHeight();
            Log.d("RecyclerView", "Inaltimea recyclerului: " + heightRecyclerView);
        });
    }



}
