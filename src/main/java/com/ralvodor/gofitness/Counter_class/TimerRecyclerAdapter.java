/*
 * Adapter over the caller's list of saved intervals. The edit flag gives every row either a normal
 * layout or an edit layout with a drag handle and delete button. Clicking a normal row calls
 * selectWorkout, which clears the stored selected flag on the old row, sets it on the new one and
 * sends the row's values to Restart_view. Dragging reaches onItemMove through ItemTouchHelper, and
 * delete removes the row from storage and from the list. posItem tracks the selected row, and
 * getVisibleEdit tells ButtonEdit whether any rows remain.
 */
package com.ralvodor.gofitness.Counter_class;

import androidx.core.view.MotionEventCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.Counter_class.helper.ItemTouchHelperAdapter;
import com.ralvodor.gofitness.Counter_class.helper.OnStartDragListener;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;

import java.util.ArrayList;
import java.util.Collections;

public class TimerRecyclerAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

        /**
         * getItemViewType returns only the first two types, chosen by the edit flag; for the
         * footer type onCreateViewHolder returns null.
         */
        private static final int VIEW_TYPE_NORMAL = 0;
        private static final int VIEW_TYPE_EDIT = 1;
        private static final int VIEW_TYPE_FOOTER = 2;
        boolean edit= false;

        /**
         * The list object the caller passed in, not a copy, so swaps and removals here change the
         * caller's list too.
         */
        private ArrayList<Item_Intervals> intervalses;
        private Context context;
        /**
         * Index of the selected row: set while binding any row whose selected is 1, moved by
         * selectWorkout and shifted by remove.
         */
        private int posItem;
        private final OnStartDragListener mDragStartListener;
        private Restart_view set_new_data;
        private ButtonEdit responseEdit;
        private TimeFormat time_format;
        private Intervals_Query query;
        /**
         * Regular and Mediu load the same Medium font file; rows use Mediu.
         */
        private final Typeface typeFaceBold, typeFaceRegular, typeFaceMediu;


    // Provide a suitable constructor (depends on the kind of dataset)
        public TimerRecyclerAdapter(Context context, ArrayList<Item_Intervals> intervalses, Restart_view restartView, ButtonEdit buttonEdit, OnStartDragListener dragStartListener) {
            this.context=context;
            this.intervalses=intervalses;
            mDragStartListener = dragStartListener;
            set_new_data=restartView;
            responseEdit=buttonEdit;
            time_format = new TimeFormat();
            query= new Intervals_Query();
            // Fonts
            typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
            typeFaceRegular = Typeface.createFromAsset(context.getAssets(),"fonts/Montserrat-Medium.ttf");
            typeFaceMediu = Typeface.createFromAsset(context.getAssets(),"fonts/Montserrat-Medium.ttf");

        }





    // Return the size of your itemList (invoked by the layout manager)
        @Override
        public int getItemCount() {
                return intervalses.size();
        }

        @Override
        public long getItemId(int position) {
                return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
                // All rows share one type at a time, so a single setEdit call switches every row's
                // layout.
                if (!edit)
                        return VIEW_TYPE_NORMAL;
                else
                        return VIEW_TYPE_EDIT;
        }



        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;

            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    // create a new view
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.card_timer, parent, false);
                    return new ViewHolder_Normal(v);
                case VIEW_TYPE_EDIT:
                    // create a new view
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.card_timer_edit, parent, false);
                    return new ViewHolder_Edit(v);
                case VIEW_TYPE_FOOTER:
                    break;

            }

        return null;

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

                // The cast follows the holder's own type rather than the edit flag, so it always
                // matches the layout that holder was built with.
                int viewType = holder.getItemViewType();


                switch (viewType) {
                        case VIEW_TYPE_NORMAL: {

                                ViewHolder_Normal vh = (ViewHolder_Normal) holder;
                                // The position goes into the tag on every bind, so a recycled
                                // holder's click reads its current position.
                                vh.work_rest.setTag(position);
                                vh.work_rest.setText(time_format.format1((long) intervalses.get(position).work_time)+" - "+
                                        time_format.format1((long) intervalses.get(position).rest_time));
                                vh.rounds.setTag(position);
                                // Normal rows take the word from TranslatorService, edit rows from
                                // the string resource.
                                vh.rounds.setText(intervalses.get(position).rounds+" "+ TranslatorService.getValue("rounds"));
                                // Binding also restores posItem, so after a full rebind it points
                                // at the last bound row marked selected.
                                if(intervalses.get(position).selected==1){
                                        posItem= position;
                                        vh.itemBackgInterval.setBackgroundResource(R.drawable.ripple_p_ac);

                                }else
                                        vh.itemBackgInterval.setBackgroundResource(R.drawable.ripple_p_inst);
                                vh.work_rest.setTypeface(typeFaceMediu);
                                vh.rounds.setTypeface(typeFaceMediu);

                                break;
                        }
                        case VIEW_TYPE_EDIT: {

                                final ViewHolder_Edit vh2 = (ViewHolder_Edit) holder;
                                vh2.work_rest.setTag(position);
                                vh2.work_rest.setText(time_format.format1((long) intervalses.get(position).work_time)+" - "+
                                        time_format.format1((long) intervalses.get(position).rest_time));
                                vh2.rounds.setTag(position);
                                vh2.rounds.setText(intervalses.get(position).rounds+" "+context.getResources().getString(R.string.rounds));
                                vh2.delete.setTag(position);
                                vh2.drag_handle.setTag(position);
                                // A drag starts on touch-down on the handle; returning false
                                // leaves the event free for other handlers.
                                vh2.drag_handle.setOnTouchListener((v, event) -> {
                                        if (MotionEventCompat.getActionMasked(event) ==
                                                MotionEvent.ACTION_DOWN) {
                                                mDragStartListener.onStartDrag(holder);
                                        }
                                        return false;
                                });

                                if(intervalses.get(position).selected==1){
                                        posItem= position;
                                        vh2.itemBackgInterval.setBackgroundResource(R.drawable.ripple_p_ac);
                                }else
                                        vh2.itemBackgInterval.setBackgroundResource(R.drawable.ripple_p_inst);
                                vh2.work_rest.setTypeface(typeFaceMediu);
                                vh2.rounds.setTypeface(typeFaceMediu);
                                        
                                Log.e("ITEM_R", "ITEM EDIT position=>"+position);

                                break;
                        }


                }
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
                // Only the in-memory order changes; the fragment writes the order to storage when
                // edit mode ends.
                Collections.swap(intervalses, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
                return true;
        }





        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder_Normal extends RecyclerView.ViewHolder {

                private TextView work_rest, rounds;
                private RelativeLayout itemBackgInterval;
                public ViewHolder_Normal(View itemView) {
                        super(itemView);

                        work_rest = (TextView) itemView.findViewById(R.id.work_rest_value);
                        rounds = (TextView) itemView.findViewById(R.id.rounds_value);
                        itemBackgInterval =(RelativeLayout) itemView.findViewById(R.id.item_select_background);

                        // Reads the position stored by onBindViewHolder, moves the selection
                        // there, then pushes that row's milliseconds and rounds to the fragment's
                        // fields.
                        itemView.setOnClickListener(v -> {
                            int position = (Integer) work_rest.getTag();
                            selectWorkout(position);
                            set_new_data.restart_view((long) intervalses.get(position).work_time,
                                    (long) intervalses.get(position).rest_time,
                                    intervalses.get(position).rounds);
                        });

                }


        }

        public class ViewHolder_Edit extends RecyclerView.ViewHolder {

                private TextView work_rest, rounds;
                private Button delete;
                private RelativeLayout itemBackgInterval;
                private ImageView drag_handle;
                public ViewHolder_Edit(final View v) {
                        super(v);
                        work_rest = (TextView) v.findViewById(R.id.work_rest_value);
                        rounds = (TextView) v.findViewById(R.id.rounds_value);
                        delete = (Button) v.findViewById(R.id.delete_button);
                        itemBackgInterval =(RelativeLayout) v.findViewById(R.id.item_select_background);

                        delete.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                        Log.e("ITEM_RECYCLE", "ITEM click Delete==>" + delete.getTag());
                                        // The id is read and deleted from storage before the list
                                        // removal, while the position still points at this item.
                                        int position = getAdapterPosition();
                                        query.delete_intervals_data(context, intervalses.get(position).id);
                                        // remove also shifts posItem and rechecks whether the edit
                                        // button should show.
                                        remove(position);
                                }
                        });

                        drag_handle = (ImageView) v.findViewById(R.id.drag_handle);
                }


        }


        public void add(int position, Item_Intervals i) {
                // The item is appended to the end; position is used only for the insert
                // notification.
                intervalses.add(i);
                notifyItemInserted(position);
                getVisibleEdit();
        }

        public void remove(int position) {
                intervalses.remove(position);
                // Keeps posItem on the same item: with posItem 3, removing row 1 makes it 2,
                // removing row 3 resets it to 0, and removing row 4 leaves it at 3.
                if (posItem == position) posItem = 0; else if (posItem > position) posItem--;
                notifyItemRemoved(position);
                // Rebinds the rows from position onward so their tags hold their new, shifted
                // positions.
                notifyItemRangeChanged(position, getItemCount());
                // Hides the edit button once the last row is gone.
                getVisibleEdit();

        }

        public void setEdit(boolean b) {
                edit= b;
                // A full refresh is needed because every row's view type changes.
                notifyDataSetChanged();
        }

        public void getVisibleEdit(){
                // Any row at all shows the button; an empty list hides it.
                if(getItemCount()>0)
                        responseEdit.visible(true);
                else
                        responseEdit.visible(false);
        }

        /**
         * Returns the field itself, so callers see and share the live list.
         */
        public ArrayList<Item_Intervals> getmDataset() {
                return intervalses;
        }

        /**
         * Needs a non-empty list and a valid posItem. Example: with posItem 2 and a click on row
         * 5, row 2 gets flag 0 in memory and storage, posItem becomes 5, and row 5 gets flag 1;
         * both rows are rebound to redraw their backgrounds.
         */
        public void selectWorkout(int pos) {

                select_unselect(posItem, 0);
                notifyItemChanged(posItem);
                posItem= pos;
                select_unselect(posItem, 1);
                notifyItemChanged(pos);

        }

        /**
         * Builds a replacement item holding the new flag, then stores the flag by id. The
         * replacement is written at posItem, not pos; the two are equal in both calls from
         * selectWorkout.
         */
        public void select_unselect(int pos, int i) {

                int id =intervalses.get(pos).id;
                double wk=intervalses.get(pos).work_time;
                double rs=intervalses.get(pos).rest_time;
                int rd= intervalses.get(pos).rounds;
                int order = intervalses.get(pos).order_list;

                intervalses.set(posItem, new Item_Intervals(id,wk,rs,rd,i,order));
                query.select_unselectTimer(context,id,i);

        }
}
