/*
 * Shows an exercise's history as a ListView, one row per inner list of HistoryExercise entries.
 * Each row has a line of weight cells, a line of repetition cells and the date of its first entry.
 * getView builds each row from scratch: it inflates the row layout and two table rows, adds one
 * TextViewCustom cell per entry, then attaches the tables. `status` chooses the cell text colour
 * and size.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.util.ArrayList;

public class HistoryDataSetsGraphAdapter extends ArrayAdapter<ArrayList<HistoryExercise>> {

    Context context;
    /**
     * `count` only increases, once per getView call, and is used for logging.
     */
    int resLayout,count=0;

    Activity activity;
    HistoryExercise item;
    ArrayList<HistoryExercise> arrayHist;
    DisplayMetrics dm;
    LayoutInflater layoutInflater;
    HistoryExercise history;
    ListView lst;
    View row,newView,newView2;
    FormatDateService formate;
    int status;
    ArrayList<ArrayList<HistoryExercise>> full_data_history;
    TableRow tableRow_w,tableRow_r;

    public HistoryDataSetsGraphAdapter(Context context, int textViewResourceId, ListView lst, DisplayMetrics dm, ArrayList<ArrayList<HistoryExercise>> full_data_history, int status) {
        // The outer list is handed to ArrayAdapter and also kept in full_data_history, which
        // getCount and getView read.
        super(context, textViewResourceId, full_data_history);
        this.full_data_history =full_data_history;
        this.resLayout=textViewResourceId;
        this.context = context;
        this.lst = lst;
        this.status = status;
        history=new HistoryExercise();
        arrayHist=new ArrayList<>();
        this.dm=dm;
        this.full_data_history =full_data_history;
        formate=new FormatDateService();
    }


    @Override
    public int getCount()
    {
        return full_data_history.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is replaced right away by a freshly inflated row, so every call
        // builds new views. Fields such as row, arrayHist and the table rows are overwritten on
        // each call.
        row = convertView;
        Log.e("pos", "position ==> "+position);
        HistoryDataSetsGraphAdapter.ViewHolder holder = null;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        row = layoutInflater.inflate(resLayout, parent,false);
        holder = new HistoryDataSetsGraphAdapter.ViewHolder();

        holder.lin_weight=row.findViewById(R.id.list_weight_details);
        holder.lin_repet=row.findViewById(R.id.list_repet_details);
        holder.data=row.findViewById(R.id.data);

        arrayHist=new ArrayList<>();
        // Each call inflates two fresh copies of the table layout and takes the `weight` TableRow
        // from each, so weights and repetitions get separate rows to go into the two containers.
        newView = layoutInflater.inflate(R.layout.pop_info_table_tow, null);
        newView2 = layoutInflater.inflate(R.layout.pop_info_table_tow, null);


        tableRow_w=(TableRow) newView.findViewById(R.id.weight);
        tableRow_r=(TableRow) newView2.findViewById(R.id.weight);


        arrayHist.addAll(  full_data_history.get(position));
        int position_point;
        for (int i=0;i<arrayHist.size();i++)
        {


            // Keeps at most two decimals. For "72.456" the dot is at 2, the end becomes 5 and the
            // cell shows "72.45". For "72.5" the end 5 is past the length, so substring throws and
            // the catch shows "72.5" in full. With no dot, or a leading dot, the whole string is
            // kept.
            position_point=arrayHist.get(i).weight.indexOf(".");
            if (position_point>0)
                position_point+=3;
            else
                position_point=arrayHist.get(i).weight.length();
            try {
                tableRow_w.addView(createCell(arrayHist.get(i).weight.substring(0,position_point),context));
                tableRow_r.addView(createCell(arrayHist.get(i).repetitions,context));
            }
            catch (Exception e)
            {
                tableRow_w.addView(createCell(arrayHist.get(i).weight,context));
                tableRow_r.addView(createCell(arrayHist.get(i).repetitions,context));
            }

        }
        count++;
        Log.e("item","item this===>"+full_data_history.get(position).get(0).id+" ,count ===>"+count +" position ==>"+position);
        holder.lin_weight.addView(tableRow_w);
        holder.lin_repet.addView(tableRow_r);
        // The date comes from the first entry, so each inner list must hold at least one entry or
        // get(0) throws.
        holder.data.setText(formate.get_my_date_format(full_data_history.get(position).get(0).data,context));




        return row;
    }


    private class ViewHolder {

        LinearLayout lin_weight;
        LinearLayout lin_repet;
        TextView data;
        ImageView image;
    }
    public class TextViewCustom extends TextView
    {
        public TextViewCustom(Context context)
        {
            super(context);
            // status 1 gives larger purple text; any other value gives smaller yellow text.
            if (status==1) {
                this.setTextColor(getResources().getColor(R.color.blue_purple));
                this.setTextSize(19);
            }
            else {
                this.setTextColor(getResources().getColor(R.color.yellow_btn));
                this.setTextSize(16);
            }
            this.setFocusableInTouchMode(true);
            this.setSingleLine();
            this.setGravity(Gravity.CENTER);
            // Limits each cell to five characters of text.
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        }
    }


    /**
     * Builds one table cell: plain text from `text` (null becomes "null" via the concatenation),
     * no padding, the history cell background and number input type.
     */
    private TextViewCustom createCell(String text, Context context){
        TextViewCustom editText = new TextViewCustom(context);
        editText.setText(""+text);
        editText.clearFocus();
        editText.setPadding(0,0,0,0);
        editText.setFocusable(true);
        editText.requestFocus();

        editText.setBackgroundResource(R.drawable.layout_hist);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return editText;
    }


}
