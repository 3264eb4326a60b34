/*
 * Shows a picker dialog for one interval setting, chosen by the task string WORK, REST or ROUNDS,
 * and reports the result through Restart_view. Callers first load the current work, rest and round
 * values with set_new_Data so the wheels open on them. Start_dialog builds the layout, and Done
 * converts wheel positions back to milliseconds or a round count before calling restart_view with
 * all three values. Cancel closes without reporting anything.
 */
package com.ralvodor.gofitness.Counter_class;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.gofitness.R;

import java.util.ArrayList;

public class Dialog_time {
    private Typeface typeFaceRegular;
    private Typeface typeFaceMediu;
    private WheelPicker whell1, whell2;
    private long work_time;
    private long rest_time;
    private int round;
    private Button Done_wt, Cancel_wt;
    private Restart_view process;
    private TextView Workt;

    public void Start_dialog(Context context, String task, Restart_view process)
    {
        Log.e("DIALOG_ACTIVE","Uraaa"+task);
        this.process = process;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMediu = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");

        // Order matters: dialog_init sets the content view, so every findViewById below depends on
        // it having run first.
        dialog_init(dialog,task,context);

        //Animationdialog
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_Animatio_slide;
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        Workt = dialog.findViewById(R.id.TEXT_DIALOG);
        // The raw task string is shown first and is replaced by a localized label only for the
        // three known tasks.
        Workt.setText(task);
        if(task.equals("WORK")){
            Workt.setText(context.getResources().getString(R.string.work));
        }else
         if(task.equals("REST")){
            Workt.setText(context.getResources().getString(R.string.rest));
        }else
        if(task.equals("ROUNDS")){
            Workt.setText(context.getResources().getString(R.string.rounds));
        }

        Workt.setTypeface(typeFaceRegular);
        Cancel_wt = dialog.getWindow().findViewById(R.id.Cancel_WT);
        Done_wt = dialog.getWindow().findViewById(R.id.Done_WT);
        // Done reads the wheel fields, which dialog_init has just assigned for this dialog.
        Done_wt.setOnClickListener(v -> {
            set_new_data(context,task,whell1,whell2);
            dialog.dismiss();
        });
        Cancel_wt.setOnClickListener(v -> dialog.dismiss());
        Cancel_wt.setTypeface(typeFaceMediu);
        Done_wt.setTypeface(typeFaceMediu);
        dialog.show();
    }

    /**
     * ROUNDS gets a single-wheel layout; any other task gets the minutes-and-seconds layout,
     * though only WORK and REST preselect a value.
     */
    private void dialog_init(Dialog dialog, String task, Context context){

        if(!task.equals("ROUNDS")){
            set_my_array_time(task,dialog,context);
        }else {
            set_my_array_rounds(task,dialog,context);
        }
    }

    /**
     * Whole minutes in a millisecond value, so 90000 gives 1. The result is used directly as a
     * wheel position, since the minutes wheel lists 0 to 59 in order.
     */
    private int format_minute(long timer){
        int minutes  = (int)((timer / (1000*60)) );
        return minutes;
    }

    /**
     * Seconds within the minute: 90000 / 1000 = 90, and 90 % 60 gives 30.
     */
    private int format_secunde(long timer){
        int seconds  = (int) (timer / 1000 % 60);
        return seconds;
    }

    private void set_my_array_rounds(String task, Dialog dialog, Context context){
        dialog.setContentView(R.layout.timer_layout_rounds);

        ArrayList<String> my_array1 = new ArrayList<>();

        // Entries run from 1 to 99, so position p means p + 1 rounds, and round 3 opens at
        // position 2.
        for(int i = 1; i<100;i++){
            if(i<10){
                my_array1.add(i+"");
            }else {
                my_array1.add(i+"");
            }
        }
        whell1 = dialog.findViewById(R.id.minute);
        whell1.setData(my_array1);

        whell1.setSelectedItemPosition(round-1);

    }

    private void set_my_array_time(String task, Dialog dialog, Context context){
        dialog.setContentView(R.layout.timer_layout);

        ArrayList<String> my_array1 = new ArrayList<>();
        ArrayList<String> my_array2 = new ArrayList<>();

        // Position i on each wheel stands for i minutes or i seconds, which format_minute,
        // format_secunde and set_new_data all rely on.
        for (int i = 0; i < 60;i++){

            if(i<10){
                my_array1.add(i+" "+ context.getResources().getString(R.string.minutes).toLowerCase());
            }else {
                my_array1.add(i+" "+context.getResources().getString(R.string.minutes).toLowerCase());
            }
        }

        for (int i = 0; i < 60;i++){

            if(i<10){
                my_array2.add(i+" "+ context.getResources().getString(R.string.seconds).toLowerCase());
            }else {
                my_array2.add(i+" "+context.getResources().getString(R.string.seconds).toLowerCase());
            }
        }

        whell1 = dialog.findViewById(R.id.minute);
        whell2 = dialog.findViewById(R.id.secunde);
        whell1.setData(my_array1);
        whell2.setData(my_array2);


        if(task.equals("WORK")){
            whell1.setSelectedItemPosition(format_minute(work_time));
            whell2.setSelectedItemPosition(format_secunde(work_time));
        }
        if(task.equals("REST")){
            whell1.setSelectedItemPosition(format_minute(rest_time));
            whell2.setSelectedItemPosition(format_secunde(rest_time));
        }

    }

    /**
     * Rebuilds milliseconds from wheel positions: minute 1 and second 30 give 60000 + 30000 =
     * 90000.
     */
    private void set_new_data(Context context, String task, WheelPicker whell1, WheelPicker whell2){
        if(task.equals("WORK")){
            work_time = whell1.getCurrentItemPosition()*60000 + whell2.getCurrentItemPosition()*1000;
        }
        if(task.equals("REST")){
            rest_time = whell1.getCurrentItemPosition()*60000 + whell2.getCurrentItemPosition()*1000;
        }
        if(task.equals("ROUNDS")){
            round = whell1.getCurrentItemPosition() + 1;
        }
        // work time is at least 5 seconds
        if(work_time == 0||work_time<5000){
            work_time = 5000;
        }

        // All three values are reported, so the listener always receives a full set, including the
        // ones that were not edited.
        process.restart_view(work_time,rest_time,round);

    }

    /**
     * Must be called before Start_dialog so the wheels preselect the current values; set_new_data
     * also reports these unchanged fields back.
     */
    public void set_new_Data(long work, long rest, int round){
        work_time = work;
        rest_time = rest;
        this.round = round;
    }

}
