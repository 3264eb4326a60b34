/*
 * Lists the records of one history group as weight and reps rows inside a group of
 * HistoryAdapterView. It works on its own copy of the records and keeps three pieces of view
 * state. Edit mode shows each row's delete control, the selected row is tinted and blinks, and the
 * deselected row has its highlight reset. A delete tap sends the record's primary key to the
 * delete listener. A row tap asks for an edit, enables the cancel button and, 100 ms later, asks
 * for a scroll to that row using the group position given at construction.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.ActionDeleteEditResponse;

import java.util.ArrayList;

public class HistoryRowDataAdapter extends RecyclerView.Adapter{
    private ArrayList<HistoryExercise> listRowHistory;
    private Context context;
    private ActionDeleteEditResponse.responseDelete actionDeleteResponse;
    private Typeface typeFaceRegular;
    private Typeface typefaceMedium;
    private Typeface typefaceBold;
    private Animation anim;
    /**
     * Row positions, with -1 meaning none; selectRow and deeselectRow set them, and
     * onBindViewHolder reads them.
     */
    private int selectedPos = -1;
    private int deselectPos = -1;
    ActionDeleteEditResponse scrollToEditRow;
    /**
     * Group position in the outer list, passed back with every scroll request so the listener
     * knows which group the row belongs to.
     */
    int positionParent;
    private boolean isEdit=false;

    public HistoryRowDataAdapter(Context context, ArrayList<HistoryExercise> rowHistory, ActionDeleteEditResponse.responseDelete actionDeleteResponse, ActionDeleteEditResponse scrollToEditRow, int positionParent) {
        this.listRowHistory = new ArrayList<>(rowHistory);
        this.context=context;
        this.actionDeleteResponse=actionDeleteResponse;
        this.scrollToEditRow=scrollToEditRow;
        this.positionParent=positionParent;

        this.typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        this.typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        this.typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

        // Fades from invisible to opaque in 200 ms after a 20 ms offset, then reverses and repeats
        // without end, so a selected row blinks until clearAnimation stops it. One instance is
        // shared by both labels of every row that starts it.
        this.anim = new AlphaAnimation(0.0f, 1.0f);
        this.anim.setDuration(200);
        this.anim.setStartOffset(20);
        this.anim.setRepeatMode(Animation.REVERSE);
        this.anim.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public int getItemCount() {
        return listRowHistory.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_data_actual_user, parent, false);
        return new RowViewHolder(vv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HistoryExercise eh = this.listRowHistory.get(position);
        final RowViewHolder viewHolder = (RowViewHolder) holder;

        viewHolder.weightLabel.setTag(position);
        viewHolder.repsLabel.setTag(position);
        viewHolder.deleteButtonRow.setTag(position);

        viewHolder.weightLabel.setTypeface(typeFaceRegular);
        viewHolder.repsLabel.setTypeface(typeFaceRegular);

        if(!isEdit){
            viewHolder.tableDelete.setVisibility(View.GONE);
        }
        else{
            viewHolder.tableDelete.setVisibility(View.VISIBLE);
        }

        // Keeps at most two digits after the decimal point: "72.505" has the dot at index 2, so
        // endIndex is 5 and "72.50" is shown. A string with no dot, or with a dot at index 0, is
        // shown whole.
        int endIndex = eh.weight.indexOf(".");
        if (endIndex <= 0) {
            endIndex = eh.weight.length();
        }
        else{
            endIndex = endIndex+2+1;
        }

        // When fewer than two digits follow the dot, as in "72.5" with endIndex 5 past its length
        // of 4, substring throws and the full string is shown instead.
        try {
            viewHolder.weightLabel.setText(eh.weight.substring(0, endIndex));
        }
        catch (Exception e){
            viewHolder.weightLabel.setText(eh.weight);
        }
        viewHolder.repsLabel.setText(eh.repetitions);

        viewHolder.deleteButtonRow.setOnClickListener(v -> {
            String id= eh.idPrimaryKey;
            actionDeleteResponse.deleteRecordHistory(id);
        });

        viewHolder.itemView.setOnClickListener(v -> {
            // The height is read at click time and passed with the scroll request after the delay.
            final int height = viewHolder.itemView.getHeight();

            actionDeleteResponse.editRowRecord(eh);
            actionDeleteResponse.enableCancelButton(true);
            // The scroll request runs 100 ms after the edit callbacks and uses the row position
            // captured at bind time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToEditRow.scrollToEditRow(positionParent, position, height);
                }
            }, 100L);
        });

        // The selected row turns AzureRadiance and starts blinking.
        if(selectedPos==position) {
            viewHolder.weightLabel.setTextColor(this.context.getResources().getColor(R.color.AzureRadiance));
            viewHolder.repsLabel.setTextColor(this.context.getResources().getColor(R.color.AzureRadiance));

            blink(viewHolder.weightLabel, viewHolder.repsLabel);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewHolder.weightLabel.setHasTransientState(false);
                    viewHolder.repsLabel.setHasTransientState(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        // This also runs for a row that is both selected and deselected, so a deselect wins: the
        // colour goes back to ContentText and the blink stops. selectRow clears deselectPos for
        // the same row, so selecting that row again is not undone here.
        if(deselectPos==position || selectedPos!=position){
            viewHolder.weightLabel.setTextColor(this.context.getResources().getColor(R.color.ContentText));
            viewHolder.repsLabel.setTextColor(this.context.getResources().getColor(R.color.ContentText));
            viewHolder.weightLabel.clearAnimation();
            viewHolder.repsLabel.clearAnimation();
        }
    }

    /**
     * Both labels start the shared animation.
     */
    private void blink(TextView weightLabel, TextView repsLabel) {
        weightLabel.startAnimation(anim);
        repsLabel.startAnimation(anim);
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.repsLabel)
        TextView repsLabel;
        @BindView(R.id.weightLabel)
        TextView weightLabel;
        @BindView(R.id.deleteButtonRow)
        Button deleteButtonRow;
        @BindView(R.id.tableDelete)
        LinearLayout tableDelete;

        public RowViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Redraws all rows so their delete controls match the new mode.
     */
    public void isEditRecord(boolean isEdit) {
        this.isEdit=isEdit;
        notifyDataSetChanged();
    }

    /**
     * The argument is a row position in this list; only that row is rebound.
     */
    public void selectRow(int groupPositionSelected){
        this.selectedPos = groupPositionSelected;
        if (this.deselectPos == groupPositionSelected) {
            this.deselectPos = -1;
        }

        notifyItemChanged(groupPositionSelected);
    }

    /**
     * Rebinds only that row, and onBindViewHolder resets its colour and animation.
     */
    public void deeselectRow(int posChildDeselect) {
        this.deselectPos = posChildDeselect;
        notifyItemChanged(posChildDeselect);
    }
}
