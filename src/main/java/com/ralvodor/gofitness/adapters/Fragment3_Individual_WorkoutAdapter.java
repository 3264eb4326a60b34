/*
 * Lists saved individual workouts by name using six row types. Three of them use an editable
 * layout with a delete button when mode is "yes", and three use a plain layout otherwise, each
 * split into first, last and middle positions. The selection is kept in posItem and shown only
 * through the title color: getView sets it, and changeItem patches the visible rows. Tapping
 * delete removes the workout through IndividualWorkout.deleteWorkout, drops it from the backing
 * list, shifts posItem and refreshes the list. The ListView is not passed to the constructor, so
 * setList must supply it before changeItem or a delete tap can reach the rows.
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
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

import java.util.ArrayList;

public class Fragment3_Individual_WorkoutAdapter extends ArrayAdapter<IndividualWorkout> {
    Context context;
    View row;
    ArrayList<IndividualWorkout> arraylist;
    IndividualWorkout items;
    int resLayout;
    /**
     * Position of the row whose title is drawn in the selected color; -1 means none.
     */
    int posItem = -1;
    Activity activity;
    ListView lst;
    /**
     * Compared case-sensitively with "yes" in getItemViewType. It must be non-null, because equals
     * is called on it.
     */
    public String mode;
    private static final int TYPE_ITEM1 = 0;
    private static final int TYPE_ITEM2 = 1;
    private static final int TYPE_ITEM3 = 2;
    private static final int TYPE_ITEM4 = 3;
    private static final int TYPE_ITEM5 = 4;
    private static final int TYPE_ITEM6 = 5;

    IndividualWorkout workout;

    public Fragment3_Individual_WorkoutAdapter(Context context, int resLayout, ArrayList<IndividualWorkout> workout_array_list, String mode) {
        super(context, resLayout, workout_array_list);
        this.arraylist = workout_array_list;
        this.resLayout = resLayout;
        this.context = context;
        this.mode = mode;
        // Helper instance used only to call deleteWorkout from the delete buttons.
        workout = new IndividualWorkout();
        posItem = -1;
    }

    /**
     * Recolors titles on the visible rows without rebinding. The child index is the position minus
     * the first visible position; for example, position 3 with row 1 at the top gives child 2. An
     * off-screen row, a posItem of -1 or a lst not yet set through setList gives a null, and the
     * exception is swallowed by the empty catch blocks.
     */
    public void changeItem(int position) {
        int type = getItemViewType(position);
        try {
            View v1 = lst.getChildAt(position - lst.getFirstVisiblePosition());
            RelativeLayout l = (RelativeLayout) v1.findViewById(R.id.baza);
            TextView txt = (TextView) v1.findViewById(R.id.workout_name);

            txt.setTextColor(context.getResources().getColor(R.color.selected_item));
        } catch (Exception ex) {

        }
        if (position != posItem) {
            // reset the previously selected row if it is currently visible
            try {
                View v = lst.getChildAt(posItem -
                        lst.getFirstVisiblePosition());
                RelativeLayout l = (RelativeLayout) v.findViewById(R.id.baza);
                TextView txt = (TextView) v.findViewById(R.id.workout_name);
                type = getItemViewType(posItem);

                txt.setTextColor(context.getResources().getColor(R.color.text_color));
            } catch (Exception ex) {

            }
        }
        posItem = position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;

        row = convertView;

        items = arraylist.get(position);
        int type = getItemViewType(position);
        // A row is inflated only when none is recycled. The ListView hands back rows of the same
        // view type, so a recycled row already holds the layout this switch would pick.
        if (row == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // edit mode rows carry a delete button
            switch (type) {
                // Types 0 to 2 occur only in mode "yes" and are the only ones that fill
                // holder.delete; types 3 to 5 leave it null.
                case TYPE_ITEM1:
                    row = inflater.inflate(R.layout.fragment3_individual_workout_edit, null);
                    holder.delete = (Button) row.findViewById(R.id.delete);
                    break;
                case TYPE_ITEM2:
                    row = inflater.inflate(R.layout.fragment3_individual_workout_edit, null);
                    holder.delete = (Button) row.findViewById(R.id.delete);
                    break;
                case TYPE_ITEM3:
                    row = inflater.inflate(R.layout.fragment3_individual_workout_edit, null);
                    holder.delete = (Button) row.findViewById(R.id.delete);
                    break;
                case TYPE_ITEM4:
                    row = inflater.inflate(R.layout.fragment3_individual_workout_item, null);
                    break;
                case TYPE_ITEM5:
                    row = inflater.inflate(R.layout.fragment3_individual_workout_item, null);
                    break;
                case TYPE_ITEM6:
                    row = inflater.inflate(R.layout.fragment3_individual_workout_item, null);
                    break;
            }

            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");

            // set font
            holder.title = (TextView) row.findViewById(R.id.workout_name);
            holder.title.setTypeface(font);


            holder.baza = (RelativeLayout) row.findViewById(R.id.baza);


            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Each pair joins an edit type with its plain counterpart. All three pairs apply the same
        // rule: the selected color for posItem and the normal color otherwise. The color is reset
        // on every bind because rows are recycled.
        if (type == TYPE_ITEM1 || type == TYPE_ITEM4) {
            if (posItem == position) {
                System.out.println("aici 1 posItem=" + posItem + " position " + position);
                holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));

            } else {
                System.out.println("type " + type);
                holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        } else if (type == TYPE_ITEM2 || type == TYPE_ITEM5) {
            if (posItem == position) {
                System.out.println("aici 2");
                holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));

            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        } else if (type == TYPE_ITEM3 || type == TYPE_ITEM6) {
            if (posItem == position) {
                System.out.println("aici 3");
                holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));

            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }

        holder.title.setText(items.nume_workout);

        // A new listener is attached on every bind, replacing the one a recycled row still
        // carried.
        switch (type) {
            case TYPE_ITEM1:
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is found at click time from the row that holds the button,
                        // so it stays correct after earlier deletions shift the rows. lst must
                        // already be set through setList.
                        int p = lst.getPositionForView((View) v.getParent());
                        System.out.println("btn " + arraylist.get(p).id);
                        // Deletes from storage first, then from the backing list, then adjusts the
                        // selection index before notifyDataSetChanged rebinds the rows against it.
                        workout.deleteWorkout(context, arraylist.get(p).id);
                        arraylist.remove(p);
                        shiftSelection(p);
                        notifyDataSetChanged();
                    }
                });
                break;

            case TYPE_ITEM2:
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int p = lst.getPositionForView((View) v.getParent());
                        System.out.println("btn " + arraylist.get(p).id);
                        workout.deleteWorkout(context, arraylist.get(p).id);
                        arraylist.remove(p);
                        shiftSelection(p);
                        notifyDataSetChanged();
                    }
                });
                break;

            case TYPE_ITEM3:
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int p = lst.getPositionForView((View) v.getParent());
                        System.out.println("btn " + arraylist.get(p).id);
                        workout.deleteWorkout(context, arraylist.get(p).id);
                        arraylist.remove(p);
                        shiftSelection(p);
                        notifyDataSetChanged();
                    }
                });
                break;
        }

        return row;
    }

    /**
     * Keeps posItem on the same workout after a removal. With posItem 4, removing 2 gives 3,
     * removing 4 clears it to -1, and removing 6 leaves it at 4.
     */
    private void shiftSelection(int removed) {
        if (removed == posItem) {
            posItem = -1;
        } else if (removed < posItem) {
            posItem--;
        }
    }

    private class ViewHolder {
        TextView title;
        RelativeLayout baza;
        Button delete;
    }

    /**
     * Must cover every value getItemViewType returns, which are 0 through 5.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Chooses the type by mode and position. In mode "yes" the first row is 0, the last is 1 and
     * the others are 2; in any other mode they are 3, 4 and 5. A one-row list matches position 0
     * first, so it gets the first-row type. The inner else branches bind to the inner ifs, so the
     * final else chain applies only to modes other than "yes".
     */
    @Override
    public int getItemViewType(int position) {
        // In mode "yes" the rows use the editable layout with a delete button
        if (mode.equals("yes")) if (position == 0)
            return TYPE_ITEM1;
        else if (position == arraylist.size() - 1)
            return TYPE_ITEM2;
        else
            return TYPE_ITEM3;
        else if (position == 0)
            return TYPE_ITEM4;
        else if (position == arraylist.size() - 1)
            return TYPE_ITEM5;
        else
            return TYPE_ITEM6;
    }

    /**
     * Supplies the ListView that changeItem and the delete handlers use to find on-screen rows and
     * their positions.
     */
    public void setList(ListView lst) {
        this.lst = lst;
    }
}
