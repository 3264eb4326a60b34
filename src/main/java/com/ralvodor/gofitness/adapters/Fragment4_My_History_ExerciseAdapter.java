/*
 * Supplies rows for a ListView of history entries. Each row's title is the entry's date formatted
 * by FormatDateService, and when for_delete is "yes" each row uses an edit layout with a delete
 * button. getItemViewType splits positions into first, last and middle, in two sets of three
 * chosen by the delete mode, so a recycled row is only reused for the same layout. changeItem and
 * getView share posItem, the selected position: changeItem recolors visible rows directly, and
 * getView applies the same colors when rows are rebound. setList must be called before changeItem
 * or any delete click, because both use the ListView to map between positions and child views.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.util.ArrayList;

public class Fragment4_My_History_ExerciseAdapter extends ArrayAdapter<HistoryExercise> {
    HistoryExercise items;
    Context context;
    Activity activity;

    ArrayList<HistoryExercise> arraylist;
    int resLayout;
    View row;
    ViewHolder holder;
    HistoryExercise hist;
    Typeface typeFace;
    private static final int TYPE_ITEM1 = 0;
    private static final int TYPE_ITEM2 = 1;
    private static final int TYPE_ITEM3 = 2;
    private static final int TYPE_ITEM4 = 3;
    private static final int TYPE_ITEM5 = 4;
    private static final int TYPE_ITEM6 = 5;
    /**
     * -1 means nothing is selected; it matches no real position, so every row starts in
     * text_color.
     */
    int posItem = -1;
    ListView lst;
    FormatDateService formate;
    String for_delete;

    /**
     * for_delete must not be null, since getItemViewType calls equals on it for every row; the
     * font is loaded once here and shared by all rows.
     */
    public Fragment4_My_History_ExerciseAdapter(Context context, int resLayout, ArrayList<HistoryExercise> arrayList, String for_delete) {
        super(context, resLayout, arrayList);
        this.arraylist = arrayList;
        this.resLayout = resLayout;
        this.context = context;
        this.activity = activity;
        this.for_delete = for_delete;
        hist = new HistoryExercise();
        typeFace = Typeface.createFromAsset(context.getAssets(),
                "fonts/PTS55F.ttf");
        formate = new FormatDateService();
    }

    /**
     * Marks position as selected by coloring its title selected_item, resets the previously
     * selected title to text_color, then stores position in posItem. Example: posItem 2, first
     * visible 1, changeItem(5) recolors child 4, resets child 1, and sets posItem to 5.
     */
    public void changeItem(int position) {
        int type = this.getItemViewType(position);
        try {
            // A position outside the visible children makes getChildAt return null, and the
            // exception that follows is caught; that row gets its color from getView when it is
            // next bound.
            int index = position - lst.getFirstVisiblePosition();
            View view = lst.getChildAt(index);
            RelativeLayout zonaDeStergere = (RelativeLayout) view.findViewById(R.id.baza);
            TextView txt = (TextView) view.findViewById(R.id.workout_name);
            txt.setTextColor(context.getResources().getColor(R.color.selected_item));


        } catch (Exception e) {

        }
        // Reselecting the same row skips the reset, which would otherwise undo the color just
        // applied; with posItem -1 the negative index fails and is caught.
        if (position != posItem) {
            try {
                int index = posItem - lst.getFirstVisiblePosition();
                View view = lst.getChildAt(index);
                RelativeLayout zonaDeStergere = (RelativeLayout) view.findViewById(R.id.baza);
                TextView txt = (TextView) view.findViewById(R.id.workout_name);
                int type2 = this.getItemViewType(posItem);
                txt.setTextColor(context.getResources().getColor(R.color.text_color));


            } catch (Exception e) {

            }
        }
        posItem = position;
    }


    @Override
    public int getItemViewType(int position) {
        // Types 0–2 select the edit layout and 3–5 the plain one; with a single item, position 0
        // is tested first, so it gets the "first" type rather than "last".
        if (for_delete.equals("yes")) {
            if (position == 0) {
                return TYPE_ITEM1;
            } else {
                if (position == arraylist.size() - 1) {
                    return TYPE_ITEM2;
                } else {
                    return TYPE_ITEM3;
                }
            }
        } else {
            if (position == 0) {
                return TYPE_ITEM4;
            } else {
                if (position == arraylist.size() - 1) {
                    return TYPE_ITEM5;
                } else {
                    return TYPE_ITEM6;
                }
            }


        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, because ListView keeps a separate
        // recycle pool per type.
        return 6;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        row = convertView;
        items = arraylist.get(position);
        final int type = this.getItemViewType(position);


        // Only new rows are inflated; a recycled convertView already carries a holder matching its
        // type's layout.
        if (row == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if ((type == TYPE_ITEM1) || (type == TYPE_ITEM2) || (type == TYPE_ITEM3)) {
                row = inflater.inflate(R.layout.fragment3_individual_workout_edit, null);
                holder.delete = (Button) row.findViewById(R.id.delete);
                holder.title = (TextView) row
                        .findViewById(R.id.workout_name);
                holder.title.setTypeface(typeFace);
                holder.baza = (RelativeLayout) row.findViewById(R.id.baza);
            } else if ((type == TYPE_ITEM4) || (type == TYPE_ITEM5) || (type == TYPE_ITEM6)) {
                row = inflater.inflate(R.layout.fragment3_individual_workout_item, null);
                holder.title = (TextView) row
                        .findViewById(R.id.workout_name);
                holder.title.setTypeface(typeFace);
                holder.baza = (RelativeLayout) row.findViewById(R.id.baza);
            }
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.title.setText(formate.get_my_date_format(items.data, context));
        // All three branches make the same choice: selected_item for posItem, text_color
        // otherwise.
        if ((type == TYPE_ITEM1) || (type == TYPE_ITEM4)) {
            if (posItem == position) {
                System.out.println("aici");

                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.selected_item));
            } else {
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.text_color));

            }
        } else if ((type == TYPE_ITEM2) || (type == TYPE_ITEM5)) {
            if (posItem == position) {
                System.out.println("aici");
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.selected_item));
            } else {
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.text_color));

            }
        } else if ((type == TYPE_ITEM3) || (type == TYPE_ITEM6)) {
            if (posItem == position) {
                System.out.println("aici");
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.selected_item));
            } else {
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.text_color));

            }
        }
        if ((type == TYPE_ITEM1) || (type == TYPE_ITEM2) || (type == TYPE_ITEM3)) {
            holder.delete.setOnClickListener(v -> {
                // The position is looked up from the button's parent row at click time, so the
                // listener stays correct after the row is recycled for another entry.
                int clickedPosition = lst.getPositionForView((View) v.getParent());
                HistoryExercise entry = arraylist.get(clickedPosition);
                // The stored record is deleted by its date before the entry leaves the in-memory
                // list.
                hist.delete_history(context, entry.data);
                arraylist.remove(clickedPosition);
                // Keeps posItem on the same entry: deleting row 1 while posItem is 3 makes it 2;
                // deleting the selected row itself leaves posItem as is, so the entry that shifts
                // into that slot becomes selected.
                if (clickedPosition < posItem) {
                    posItem--;
                }
                // Rebinding recomputes which rows are first and last after the list shrank.
                Fragment4_My_History_ExerciseAdapter.this.notifyDataSetChanged();
            });
        }

        return row;
    }

    /**
     * Stored in each row's tag; delete is set only for the edit layout and stays null for plain
     * rows.
     */
    private class ViewHolder {
        TextView title;
        RelativeLayout baza;
        Button delete;
    }

    public void setList(ListView lst) {
        this.lst = lst;
    }
}
