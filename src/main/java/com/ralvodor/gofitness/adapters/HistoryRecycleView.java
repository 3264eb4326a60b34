/*
 * Shows an exercise's history in a RecyclerView, one card per inner list of HistoryExercise
 * entries. Each card shows a date, a row of weight cells and a row of repetition cells. Each
 * CustomViewHolder inflates its own pair of TableRows once. onBindViewHolder empties and refills
 * them with one TextViewCustom per entry, then attaches them to the card's containers. `status` ==
 * 1 switches the card layout, cell background and text colour to the purple style. CheckHistory
 * lets the ExistMoreHistory callback know whether more than one card exists.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.ExistMoreHistory;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecycleView extends RecyclerView.Adapter {

    private final int status;
    private final FormatDateService format;
    private final Context context;
    private final List<ArrayList<HistoryExercise>> fullDataHistory;
    private final ExistMoreHistory existMoreHistory;
    /**
     * Scratch list shared by all bindings; each bind clears it and copies in the entries for its
     * position.
     */
    private final List<HistoryExercise> arrayHist;

    public HistoryRecycleView(Context context, List<ArrayList<HistoryExercise>> full_data_history,
                              int status,
                              ExistMoreHistory existMoreHistory) {
        super();
        this.fullDataHistory = full_data_history;
        this.context = context;
        this.status = status;
        this.existMoreHistory = existMoreHistory;
        format = new FormatDateService();
        arrayHist = new ArrayList<>();
        Log.e("SizeHistory", "Size History ==>" + fullDataHistory.size());
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linWeight;
        private final LinearLayout linRepetition;
        private final TextView data;

        private final LayoutInflater layoutInflater;
        private final View newView, newView2;
        private final TableRow tableRowW, tableRowR;

        /**
         * The two TableRows are created here once per holder and reused for every later binding of
         * this holder.
         */
        public CustomViewHolder(View view) {
            super(view);
            linWeight = itemView.findViewById(R.id.list_weight_details);
            linRepetition = itemView.findViewById(R.id.list_repet_details);
            data = (TextView) itemView.findViewById(R.id.data);
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            newView = layoutInflater.inflate(R.layout.pop_info_table_tow, null);
            newView2 = layoutInflater.inflate(R.layout.pop_info_table_tow, null);

            tableRowW = newView.findViewById(R.id.weight);
            tableRowR = newView2.findViewById(R.id.weight);
        }
    }

    /**
     * Cells are not focusable, so they only display values. The background follows `status`, with
     * 1 giving the purple style.
     */
    private TextViewCustom createCell(String text, Context context) {
        String textHistory = "" + text;
        TextViewCustom editText = new TextViewCustom(context);
        editText.setText(textHistory);
        editText.clearFocus();
        editText.setPadding(0, 0, 0, 0);
        editText.setFocusable(false);
        if (status == 1)
            editText.setBackgroundResource(R.drawable.layout_hist_purple);
        else
            editText.setBackgroundResource(R.drawable.layout_hist);

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return editText;
    }

    /**
     * Reports true only when there are at least two history cards; zero or one gives false.
     */
    public void CheckHistory() {
        existMoreHistory.ExistHistory(getItemCount() > 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;

        customViewHolder.linWeight.setTag(position);
        customViewHolder.linRepetition.setTag(position);
        customViewHolder.data.setTag(position);
        // Reads the date from the first entry, outside the try, so an empty inner list throws here
        // rather than being caught.
        customViewHolder.data.setText(format.get_my_date_format(fullDataHistory.get(position).get(0).data, context));
        try {
            // Emptying both table rows first keeps cells from an earlier binding of this recycled
            // holder from staying in the view.
            customViewHolder.tableRowR.removeAllViews();
            customViewHolder.tableRowW.removeAllViews();
            arrayHist.clear();
            arrayHist.addAll(fullDataHistory.get(position));
            Log.e("ControlRecycle", " item <" + position + "> size history =>" + arrayHist.size());
            int position_point;
            for (int i = 0; i < arrayHist.size(); i++) {
                // Trims weights to two decimals. "80.125" has its dot at 2, so the end is 5 and
                // the cell shows "80.12". With "80.5" the end 5 is past the length, substring
                // throws and the catch shows "80.5" unchanged. With no dot, the full string is
                // kept.
                position_point = arrayHist.get(i).weight.indexOf(".");
                if (position_point > 0)
                    position_point += 3;
                else
                    position_point = arrayHist.get(i).weight.length();
                try {
                    customViewHolder.tableRowW.addView(createCell(arrayHist.get(i).weight.substring(0, position_point), context));
                    customViewHolder.tableRowR.addView(createCell(arrayHist.get(i).repetitions, context));
                } catch (Exception e) {
                    customViewHolder.tableRowW.addView(createCell(arrayHist.get(i).weight, context));
                    customViewHolder.tableRowR.addView(createCell(arrayHist.get(i).repetitions, context));
                }

            }
            // Any exception while filling or attaching the rows is caught by the outer handler and
            // ignored, so the card keeps whatever was added before it.
            customViewHolder.linWeight.addView(customViewHolder.tableRowW);
            customViewHolder.linRepetition.addView(customViewHolder.tableRowR);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return fullDataHistory.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is not used; the layout depends only on `status`, so every card in one
        // adapter has the same style.
        if (status == 1) {
            return new CustomViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_dynamics_purple, parent, false));
        } else {
            return new CustomViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_dynamics, parent, false));
        }
    }


    /**
     * Display-only cell: text colour depends on `status`, the size is fixed at 16, and the text is
     * one centred line of at most five characters.
     */
    public class TextViewCustom extends TextView {
        public TextViewCustom(Context context) {
            super(context);
            if (status == 1) {
                this.setTextColor(getResources().getColor(R.color.strong));
            } else {
                this.setTextColor(getResources().getColor(R.color.yellow_btn));
            }
            this.setTextSize(16);
            this.setFocusableInTouchMode(false);
            this.setSingleLine();
            this.setGravity(Gravity.CENTER);
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        }
    }
}
