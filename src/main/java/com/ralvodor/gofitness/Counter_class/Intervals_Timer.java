/*
 * Screen for setting up an interval workout: work and rest durations in milliseconds plus a round
 * count, shown in three fields, with the saved intervals listed below. onCreate loads the saved
 * intervals and the selected one from Intervals_Query. onCreateView builds the views and hands
 * list_timer to TimerRecyclerAdapter, which shares that list and calls back into this fragment
 * through restart_view, visible and onStartDrag. Each field opens Dialog_time. Save stores the
 * current values as a new selected item, and both back and save pop the back stack through
 * "frag_timer"; the anim flag picks the exit animation.
 */
package com.ralvodor.gofitness.Counter_class;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.Counter_class.helper.OnStartDragListener;
import com.ralvodor.gofitness.Counter_class.helper.SimpleItemTouchHelperCallback;
import com.ralvodor.gofitness.advanced_class.Constant;

import java.util.ArrayList;

public class Intervals_Timer extends Fragment implements Restart_view, OnStartDragListener, ButtonEdit {

    private TextView nameFragment, fieldSettings, fieldWorkTimer, fieldWkTime, fieldRestTime, fieldRoundInterval;
    private Typeface typeFaceBold, typeFaceRegular, typeFaceMediu;

    private TextView work_t, rest_t, round_t;
    private ImageButton back, save;
    private RelativeLayout work_l, rest_l, rounds_l;
    /**
     * anim picks the exit slide in onCreateAnimation; intrare holds the enter value from the
     * latest onCreateAnimation call, which back_pressed checks.
     */
    boolean anim=true, intrare=false;
    /**
     * Durations are in milliseconds because TimeFormat reads them that way; the defaults show as
     * "00:30" and "00:15" until onCreate replaces them with the stored selection.
     */
    private long work =30*1000, rest=15*1000;
    private int round = 3;
    private RecyclerView recyclerView;
    /**
     * list_timer is the same list object the adapter edits, so its drags and deletions show up
     * here; list_timer_update is a scratch copy refilled each time edit mode ends.
     */
    private ArrayList<Item_Intervals> list_timer, list_timer_update;
    private TimerRecyclerAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private Dialog_time dialog_time;
    private Item_Intervals timer_item;
    private Button edit_b;
    /**
     * Mirrors the adapter's edit mode; only edit_b's click toggles it.
     */
    private boolean edit=false;
    private ItemTouchHelper mItemTouchHelper;
    private TimeFormat time_format;
    private Intervals_Query query;

    /**
     * Needs work_t, rest_t and round_t, so it runs at the end of onCreateView, after the views are
     * found.
     */
    private void getInitialData(){
        work_t.setText(time_format.format1(work));
        rest_t.setText(time_format.format1(rest));
        round_t.setText(round+"");
    }

    /**
     * Acts only if the last animation callback was an entering one, setting anim so the next exit
     * uses slide_left_out.
     */
    public void back_pressed(){
        Log.e("Back", "Back pressed Exxercise");
        if(intrare) {
            anim = true;
            Constant.intervals_in_animation = true;
        }
    }



    
    /**
     * Runs before onCreateView, so the list and the work, rest and round values are ready when the
     * adapter and fields are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        time_format= new TimeFormat();
        dialog_time= new Dialog_time();
        list_timer = new ArrayList<>();
        list_timer_update= new ArrayList<>();
        query= new Intervals_Query();
        list_timer.addAll(query.getDataIntervals(getContext()));
        // The selected item is only looked up when some intervals exist; if none is returned, the
        // defaults stay.
        if(list_timer.size()>0){
            timer_item= query.getDataTimerSelected(getContext());
            if(timer_item!=null) {
                // The stored durations are doubles, so the cast drops any fractional milliseconds.
                work = (long) timer_item.work_time;
                rest = (long) timer_item.rest_time;
                round = timer_item.rounds;
            }
        }
        Log.e("TimerList", "list_timer size==>"+list_timer.size());

    }  
    @Override    
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim){
        Log.e("Animation", "Exercise Status animation==enter=>"+enter+" , anim==>"+anim);

        intrare= enter;
        Animation anim1 = null;
        // Exiting: anim true slides out to the left, false to the right.
        if(!enter){

            if(anim){
                anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
                Log.e("Anim", "anim=true");
            }
            else {
                anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
                Log.e("Anim", "anim=false");
            }
        }else if(enter && anim && Constant.switchCat.equals("attach")){
            anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in);
            Log.e("Anim", "anim=true,  enter=true");
        }else
             Constant.switchCat = "attach";

        return anim1;
    }
    
    @Override    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View myView = inflater.inflate(R.layout.fragm_intervals_timer, container, false);

        // Fonts
        typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        // Regular and Mediu load the same Medium font file.
        typeFaceRegular = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Montserrat-Medium.ttf");
        typeFaceMediu = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Montserrat-Medium.ttf");

        nameFragment = (TextView) myView.findViewById(R.id.name_fragm);
        fieldSettings = (TextView) myView.findViewById(R.id.field_settings);
        fieldWorkTimer = (TextView) myView.findViewById(R.id.field_hiit_timers);
        fieldWkTime= (TextView) myView.findViewById(R.id.field_work_time);
        fieldRestTime = (TextView) myView.findViewById(R.id.field_rest_time);
        fieldRoundInterval = (TextView) myView.findViewById(R.id.field_rounds_interval);

        nameFragment.setTypeface(typeFaceBold);
        fieldSettings.setTypeface(typeFaceBold);
        fieldWorkTimer.setTypeface(typeFaceBold);
        fieldWkTime.setTypeface(typeFaceRegular);
        fieldRestTime.setTypeface(typeFaceRegular);
        fieldRoundInterval.setTypeface(typeFaceRegular);

        // RecyclerView
        recyclerView= (RecyclerView) myView.findViewById(R.id.recycler_timer);
        mLayoutManager= new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // This fragment is passed three times, once for each callback the adapter uses:
        // Restart_view, ButtonEdit and OnStartDragListener.
        adapter = new TimerRecyclerAdapter(getContext(), list_timer,this, this, this);
        recyclerView.setAdapter(adapter);
        // The helper reaches the adapter through SimpleItemTouchHelperCallback; onStartDrag below
        // starts a drag when a row's handle is touched.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        // group 1
        work_t = (TextView) myView.findViewById(R.id.work_value);
        rest_t = (TextView) myView.findViewById(R.id.rest_value);
        round_t = (TextView) myView.findViewById(R.id.rounds_value);
        work_t.setTypeface(typeFaceMediu);
        rest_t.setTypeface(typeFaceMediu);
        round_t.setTypeface(typeFaceMediu);
        work_l = (RelativeLayout) myView.findViewById(R.id.work_layout);
        work_l.setOnClickListener(v -> {
            Log.e("DIALOG_ACTIVE", "WORK");
            // Each dialog is loaded with the current three values first; the string argument names
            // the field being changed.
            dialog_time.set_new_Data(work, rest, round);
            dialog_time.Start_dialog(getActivity(), "WORK", Intervals_Timer.this);
        });
        rest_l = (RelativeLayout) myView.findViewById(R.id.rest_layout);
        rest_l.setOnClickListener(v -> {
            Log.e("DIALOG_ACTIVE", "REST");
            dialog_time.set_new_Data(work, rest, round);
            dialog_time.Start_dialog(getActivity(), "REST", Intervals_Timer.this);
        });
        rounds_l = (RelativeLayout) myView.findViewById(R.id.rounds_layout);
        rounds_l.setOnClickListener(v -> {
            Log.e("DIALOG_ACTIVE", "ROUNDS");
            dialog_time.set_new_Data(work, rest, round);
            dialog_time.Start_dialog(getActivity(), "ROUNDS", Intervals_Timer.this);
        });
        back= (ImageButton) myView.findViewById(R.id.back_button);
        back.setOnClickListener(v -> {
            // The flags are set before popping so the exit animation is slide_left_out.
            Constant.intervals_in_animation = true;
            anim= true;
            // pop the back stack up to and including "frag_timer"
            getParentFragmentManager().popBackStack("frag_timer", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        });
        save= (ImageButton) myView.findViewById(R.id.save_button);
        save.setOnClickListener(v -> {
            Constant.intervals_in_animation = true;
            anim= true;
            // The new item carries id 0, selected 1 and order 0; what is stored is decided inside
            // checkForSave.
            query.checkForSave(getContext(), new Item_Intervals(0,work,rest,round,1,0));
            getParentFragmentManager().popBackStack("frag_timer", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        });
        // Edit/Cancel
        edit_b= (Button) myView.findViewById(R.id.edit_button);
        edit_b.setTypeface(typeFaceBold);
        edit_b.setOnClickListener(v -> {
            // Leaving edit mode writes the on-screen order to storage; entering it only flips the
            // flag and the button text.
            if(edit) {
                edit = false;
                edit_b.setText(getContext().getResources().getString(R.string.edit_data_c));
                list_timer_update.clear();
                list_timer_update.addAll(adapter.getmDataset());
                // list_timer and the adapter's data are one list, so both indexes name the same
                // item; the top row gets the list size and each row below one less, e.g. 3, 2, 1
                // for three rows.
                for (int pos=0;pos<list_timer_update.size();pos++)
                    query.updateOrderTimer(getContext(), list_timer.get(pos).id, list_timer_update.size()-pos);
            }else {
                edit = true;
                edit_b.setText(getContext().getResources().getString(R.string.cancel_edit));
            }
            // setEdit rebinds every row, so all rows switch to the edit or the normal layout.
            adapter.setEdit(edit);
        });
        
        getInitialData();
        // Shows edit_b only when the list has items, through visible().
        adapter.getVisibleEdit();

        return myView;
    }
    
    @Override    
    public void onResume(){
        super.onResume();
    }
    
    @Override    
    public void onPause(){
        super.onPause();

    }
    
    @Override    
    public void onDestroy(){
        super.onDestroy();
    }
    

    @Override
    public void restart_view(long workTime, long restTime, int rounds) {
        // Called when a list row is clicked; it only updates the fields and values held here and
        // writes nothing to storage.
        work = workTime; rest= restTime; round= rounds;

        work_t.setText(time_format.format1(work));
        rest_t.setText(time_format.format1(rest));
        round_t.setText(round+"");

    }
    @Override
    public void visible(boolean visible) {
        // INVISIBLE hides the button but keeps its space in the layout.
        if(visible){
            edit_b.setVisibility(View.VISIBLE);
        }else{
            edit_b.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter on touch-down on a row's drag handle.
        mItemTouchHelper.startDrag(viewHolder);
    }


}
