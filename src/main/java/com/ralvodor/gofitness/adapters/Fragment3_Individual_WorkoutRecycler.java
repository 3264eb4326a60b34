/*
 * Displays a user's custom workouts as a RecyclerView list, with one extra row at the end for
 * creating a new workout. getItemViewType picks the row kind from the `edit` flag and the
 * position. Normal rows highlight the selected workout and report taps. Edit rows offer rename and
 * delete buttons. The footer reports a create request. All three callback interfaces are served by
 * the one Fragment3_Individual_Workout passed to the constructor. Click handlers find their
 * workout from the position stored as a view tag in onBindViewHolder, so any change to the list
 * must be followed by a notify that rebinds the affected rows.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.ResponseFooterWorkout;
import com.ralvodor.gofitness.advanced_class.Response_itemClick_workout;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;
import com.ralvodor.gofitness.fragments.workoutsCustom.Fragment3_Individual_Workout;

import java.util.ArrayList;

public class Fragment3_Individual_WorkoutRecycler extends RecyclerView.Adapter
{

    /**
     * Row kinds returned by getItemViewType. Workout rows are NORMAL or EDIT depending on `edit`,
     * and the single extra last row is always FOOTER.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_EDIT = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private boolean edit=false;
    private ArrayList<IndividualWorkout> workouts;
    private ScroolRecyclerView responseListener;
    private Context context;
    private Response_itemClick_workout response_itemClick_workout;
    private ResponseFooterWorkout responseFooterWorkout;
    private IndividualWorkout workout_func;

    /**
     * Adapter position of the highlighted workout, or -1 when nothing is selected; only NORMAL
     * rows read it when binding.
     */
    private int posItem=-1;

    /**
     * Besides the removal animation, every row from `position` onward is rebound so its tag holds
     * its new index. Without this, a later click on a shifted row would read a stale tag and act
     * on the wrong workout or go past the end of the list.
     */
    public void remove(int position) {
        workouts.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Appends the workout to the end of the list, then notifies an insert at `position` and asks
     * the listener to scroll there.
     */
    public void add(int position, IndividualWorkout workout) {
        workouts.add(workout);
        notifyItemInserted(position);
        responseListener.RecyclerScrool(position);
    }

    /**
     * Switching mode changes the view type of every workout row, so the whole list is rebound
     * rather than single items.
     */
    public void setEdit(boolean edit)
    {
        this.edit=edit;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the previously selected row so it loses the highlight colour, unless it is the same
     * row, and then rebinds the new one so it gains it.
     */
    public void selectWorkout (int posItem)
    {
        int previous=this.posItem;
        this.posItem=posItem;
        if (previous!=-1 && previous!=posItem)
            notifyItemChanged(previous);
        notifyItemChanged(posItem);
    }

    /**
     * Keeps a copy of `items`, so later changes to the caller's list do not reach the adapter. The
     * constructor, by contrast, keeps the caller's list itself.
     */
    public void swap(ArrayList<IndividualWorkout> items) {
        workouts = new ArrayList<>( items );
        notifyDataSetChanged();
    }

    /**
     * The listener is stored under three interface types: scroll requests, item clicks and footer
     * clicks all go back to the same fragment.
     */
    public Fragment3_Individual_WorkoutRecycler(Context context, ArrayList<IndividualWorkout> workouts, Fragment3_Individual_Workout listener)
    {
        this.context=context;
        this.workouts=workouts;
        responseListener=listener;
        this.response_itemClick_workout = listener;
        this.responseFooterWorkout = listener;
        workout_func=new IndividualWorkout();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // getItemViewType only produces these three codes, so the trailing null is reached only
        // for some other viewType.
        switch (viewType)
        {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder_Normal(LayoutInflater.from(parent.getContext()).inflate (R.layout.item_workout_details, parent, false));
            case VIEW_TYPE_EDIT:
                return new ViewHolder_Edit( LayoutInflater.from ( parent.getContext ( ) ).inflate ( R.layout.item_workout_details_edit, parent, false ) );
            case VIEW_TYPE_FOOTER:
                return new ViewHolder_Footer( LayoutInflater.from( parent.getContext() )
                        .inflate ( R.layout.item_workout_footer, parent, false ) );
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position)
    {
        switch (holder.getItemViewType())
        {
            case VIEW_TYPE_NORMAL:
                ViewHolder_Normal holder_normal= (ViewHolder_Normal) holder;

                // The position tag is what the click listeners in ViewHolder_Normal read back to
                // find the tapped workout.
                holder_normal.name_workout.setTag( position );
                holder_normal.name_workout.setText(workouts.get(position).nume_workout);
                if (posItem==position) {
                    holder_normal.name_workout.setTextColor(context.getResources().getColor( R.color.yellow_btn));
                } else {
                    holder_normal.name_workout.setTextColor(context.getResources().getColor(R.color.delete_alert));
                }
                break;
            case VIEW_TYPE_EDIT:
                ViewHolder_Edit holder_edit = ( ViewHolder_Edit ) holder;

                holder_edit.name_workout.setTag( position );
                holder_edit.name_workout.setText( workouts.get( position ).nume_workout );
                holder_edit.delete.setTag( position );
                holder_edit.edit_name.setTag( position );
                break;
            case VIEW_TYPE_FOOTER:
                ViewHolder_Footer holder_footer = ( ViewHolder_Footer ) holder;
                holder_footer.text_create.setTag( position );
                holder_footer.text_create.setText( context.getResources ( ).getString ( R.string.create_workout ) );

                holder_footer.button_add.setTag( position );
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the workout count, for the footer. With an empty list the adapter still
        // shows the footer alone.
        return workouts.size()+1;
    }


    @Override
    public int getItemViewType(int position) {

        // Positions below the list size are workouts and the one past the end is the footer. With
        // 3 workouts, positions 0 to 2 are NORMAL, or EDIT in edit mode, and position 3 is FOOTER.
        if (!edit)
        {
            if (workouts.size ( ) > position)
                return VIEW_TYPE_NORMAL;
            else
                return VIEW_TYPE_FOOTER;
        }
        else
        {
            if (workouts.size ( ) > position)
                return VIEW_TYPE_EDIT;
            else
                return VIEW_TYPE_FOOTER;
        }
    }

    /**
     * Returns the live list, so any change the caller makes to it needs a matching notify call on
     * this adapter.
     */
    public ArrayList<IndividualWorkout> getmDataset() {
        return workouts;
    }
    public class ViewHolder_Normal extends RecyclerView.ViewHolder
    {
        private TextView name_workout;
        private View itemClick;

        public ViewHolder_Normal(@NonNull View itemView)
        {
            super(itemView);
            this.name_workout=itemView.findViewById(R.id.workout_name_alert);
            itemClick=itemView.findViewById( R.id.workout_name_alert_linear );

            itemClick.setOnClickListener( new View.OnClickListener ( )
            {
                @Override
                public void onClick(View v)
                {
                    // Passes the workout, its index and false, marking this as a plain selection
                    // rather than a rename request.
                    response_itemClick_workout.respponseItemClick( workouts.get ( ( int ) name_workout.getTag ( ) ),( int ) name_workout.getTag ( ),false);
                }
            } );

            itemClick.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder_Edit extends RecyclerView.ViewHolder
    {

        private TextView name_workout;
        private Button delete;
        private Button edit_name;

        public ViewHolder_Edit(@NonNull View itemView)
        {
            super(itemView);
            this.name_workout = itemView.findViewById(R.id.workout_name_alert);
            this.edit_name = itemView.findViewById( R.id.edit_name );
            this.delete=itemView.findViewById(R.id.delete_workout );

            this.delete.setOnClickListener( new View.OnClickListener ( ) {
                @Override
                public void onClick(View v)
                {
                    // Deletes the stored workout by id before removing it from the list, since the
                    // tag's index is only valid until remove() shifts the rows.
                    workout_func.deleteWorkout(context,workouts.get( ( int ) delete.getTag ( ) ).id );
                    remove( ( int ) delete.getTag ( ) );
                }
            } );

            this.edit_name.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick(View v)
                {
                    // The same callback as a normal tap, but with true, so the fragment treats it
                    // as a request to rename.
                    response_itemClick_workout.respponseItemClick( workouts.get ( ( int ) edit_name.getTag ( ) ),( int ) edit_name.getTag ( ),true);
                }
            } );
        }
    }

    /**
     * Replaces the entry with a new IndividualWorkout that keeps the old id and nmb_days and has
     * only a new name, then rebinds that one row.
     */
    public void rename_workout(int pos,String name_workout)
    {
        workouts.set ( pos,
                new IndividualWorkout (workouts.get ( pos ).id,
                        name_workout,
                        workouts.get(pos).nmb_days) );
        notifyItemChanged( pos );
    }

    public class ViewHolder_Footer extends RecyclerView.ViewHolder
    {
        RelativeLayout button_add;

        TextView text_create;
        public ViewHolder_Footer(@NonNull View itemView)
        {
            super(itemView);
            this.text_create=itemView.findViewById(R.id.text_create);
            this.button_add=itemView.findViewById ( R.id.add_exercise_relative );
            button_add.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick(View v)
                {
                    // Always reports true; no position is needed because there is only one footer.
                    responseFooterWorkout.itemClickedFooter ( true );
                }
            } );

        }
    }

}
