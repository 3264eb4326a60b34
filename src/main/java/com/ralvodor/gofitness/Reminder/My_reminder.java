/*
 * Settings screen for two workout reminders: a daily one, and one that fires after a number of
 * days without a workout. Each switch stores 2 (on) or 1 (off) in a preference, then either arms
 * the alarm through AlarmDaily or AlarmFrequency or cancels it. Tapping a time or a day count
 * opens a wheel dialog. On Okay the value is saved, the labels are reloaded from preferences, and
 * the matching alarm is cancelled and re-armed only if its switch is on. The cached strings
 * reminder_day, reminder_inactivity and reminder_frequency are what the alarm setters parse, so
 * they are reloaded after every save.
 */
package com.ralvodor.gofitness.Reminder;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

import java.util.ArrayList;
import java.util.List;

//this class is setting the Reminder of the app
public class My_reminder extends Fragment {
    ImageButton back_btn;
    TextView d_reminder, r_inactivity, days, title, textView2, text_daily, text_inactivity;
    SharedPreferance sh;
    SwitchCompat switchCompat_every, switchCompat_frequency;
    AlarmDaily alarm_daily;
    AlarmFrequency alarm_frequency;
    /**
     * Cached copies of the "reminder_day", "reminder_inactivity" and "day" preferences, refreshed
     * by get_my_value and get_my_day_value.
     */
    String reminder_day, reminder_inactivity, reminder_frequency;
    View view;
    /**
     * anim picks the exit animation: true slides out to the right, false to the left.
     */
    boolean anim = true, isChecked_frequency;
    /**
     * intrare holds the enter flag of the last animation request. dialogIsOpen stops taps from
     * opening a second picker while one is shown. isCheked_day mirrors the daily switch.
     */
    boolean intrare = false, isCheked_day, dialogIsOpen = false;

    //Save the reminder time
    private void save_my_data(String day, String key) {

        // Reloading right after saving keeps the cached strings parsed by set_alarm_day and
        // set_alarm_frequency in step with storage; the Okay handler depends on this order.
        sh.SalveazaSharedPreferences(key, day, getActivity());
        get_my_value();
    }

    //save the frequency time
    private void save_my_days(String day, String key) {

        sh.SalveazaSharedPreferences(key, day, getActivity());
        get_my_day_value();
    }

    //show the hour and minute of the daily and inactivity reminders
    public void get_my_value() {

        reminder_day = sh.GetSharedPreferences(getActivity(), "reminder_day");
        reminder_inactivity = sh.GetSharedPreferences(getActivity(), "reminder_inactivity");

        d_reminder.setText("" + reminder_day);
        r_inactivity.setText("" + reminder_inactivity);

    }

    //Show the days of frequency reminder
    public void get_my_day_value() {

        reminder_frequency = sh.GetSharedPreferences(getActivity(), "day");

        days.setText("" + reminder_frequency);

        // The resource string is used as a format pattern with the saved day count as its only
        // argument.
        String inactivityText = String.format(getResources().getString(R.string.reminder_inactivity_text), reminder_frequency);
        text_inactivity.setText(inactivityText);

    }

    //Set the new time for daily reminder
    private void set_alarm_day() {

        // Expects "HH:MM"; for example, "07:30" gives hours 7 and minutes 30, since parseInt
        // accepts the leading zero.
        int index = reminder_day.indexOf(":");

        int setHours = Integer.parseInt(reminder_day.substring(0, index));

        int setMinute = Integer.parseInt(reminder_day.substring(index + 1, reminder_day.length()));

        alarm_daily.setEveryDay(getActivity(), setHours, setMinute);
    }

    //set a new value for frequency notification
    private void set_alarm_frequency() {

        int index = reminder_inactivity.indexOf(":");

        int setHours = Integer.parseInt(reminder_inactivity.substring(0, index));

        int setMinute = Integer.parseInt(reminder_inactivity.substring(index + 1, reminder_inactivity.length()));

        // reminder_frequency is loaded by get_my_day_value, which onCreateView calls before any
        // switch or dialog can reach this method.
        int every_day = Integer.parseInt(reminder_frequency);
        alarm_frequency.setEveryDay(getActivity(), setHours, setMinute, every_day);
    }

    public void back_pressed() {
        Log.e("Back", "Back pressed Exxercise");
        // Only switches to the right-hand exit slide if the last animation call was an enter.
        if (intrare) {
            anim = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        sh = new SharedPreferance();
        alarm_daily = new AlarmDaily();
        alarm_frequency = new AlarmFrequency();
    }

    @Override
    public android.view.animation.Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Log.e("Animation", "Exercise Status animation==enter=>" + enter + " , anim==>" + anim);
        intrare = enter;
        // Leaving the screen: the slide direction follows anim.
        if (!enter) {
            if (anim) {
                android.view.animation.Animation anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_to_right);
                Log.e("Anim", "anim=true");
                return anim1;
            } else {
                android.view.animation.Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_to_left);
                Log.e("Anim", "anim=false");
                return anim2;
            }
        } else if (enter && anim && Constant.switchCat.equals("attach")) {

            android.view.animation.Animation anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_left);
            Log.e("Anim", "anim=true,  enter=true");
            return anim1;
        } else if (Constant.switchCat.equals("attach")) {

            android.view.animation.Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_right);
            return anim2;
        } else {
            Constant.switchCat = "attach";
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_reminder, container, false);

        title = view.findViewById(R.id.title_reminder_option_frag);

        text_daily = view.findViewById(R.id.text_daily);

        textView2 = view.findViewById(R.id.textView2);
        textView2.setText(getContext().getResources().getString(R.string.reminder_frequency_label) + " (" + getContext().getResources().getString(R.string.days_unit) + "):");

        back_btn = view.findViewById(R.id.btn_back_my_reminder);//   btn for back--> Options
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_btn.setAlpha(0.5f);
                // popBackStack runs asynchronously, so setting anim on the next line still takes
                // effect before the exit animation is requested.
                getParentFragmentManager().popBackStack("frag_option_mores", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                anim = true;
            }
        });

        text_inactivity = view.findViewById(R.id.text_inactivity);

        switchCompat_every = view.findViewById(R.id.switch_daily);

        //Check every day reminder if is enable or disabled
        if (sh.GetSharedPreferences_int(getActivity(), "a_every_day") == 1) {
            switchCompat_every.setChecked(false);
            isCheked_day = false;
        } else {
            switchCompat_every.setChecked(true);
            isCheked_day = true;
        }
        switchCompat_every.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Boot_receiver re-arms the daily alarm only when this flag is 2, so it is
                    // stored alongside arming.
                    sh.SalveazaSharedPreferences_int("a_every_day", 2, getActivity());
                    Log.e("Switch", "Switch is checked");
                    isCheked_day = true;
                    set_alarm_day();
                } else {
                    sh.SalveazaSharedPreferences_int("a_every_day", 1, getActivity());
                    Log.e("Switch", "Switch is <NOT> checked");
                    alarm_daily.CancelAlarm(getActivity());
                    isCheked_day = false;
                }
            }
        });


        switchCompat_frequency = view.findViewById(R.id.switch_frequency);
        //Check the frequency reminder if is enable or disabled
        if (sh.GetSharedPreferences_int(getActivity(), "a_frequency_day") == 1) {
            switchCompat_frequency.setChecked(false);
            isChecked_frequency = false;
        } else {
            switchCompat_frequency.setChecked(true);
            isChecked_frequency = true;
        }
        switchCompat_frequency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // AlarmFrequency.setTimer and Boot_receiver test for 2 before re-arming, so
                    // storing 1 on the off branch also stops the alarm from re-arming itself.
                    sh.SalveazaSharedPreferences_int("a_frequency_day", 2, getActivity());
                    Log.e("Switch", "Switch is checked");

                    isChecked_frequency = true;
                    set_alarm_frequency();
                } else {
                    sh.SalveazaSharedPreferences_int("a_frequency_day", 1, getActivity());
                    Log.e("Switch", "Switch is <NOT> checked");
                    alarm_frequency.CancelAlarm(getActivity());
                    isChecked_frequency = false;
                }
            }
        });

        d_reminder = view.findViewById(R.id.d_reminder);
        r_inactivity = view.findViewById(R.id.r_inactivity);
        days = view.findViewById(R.id.days_reminder);

        // These loads must come before the click listeners below, which pass the cached strings to
        // the dialogs.
        get_my_value();
        get_my_day_value();

        d_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogIsOpen is cleared only by the dialog's Okay or Cancel button. The dialogs
                // cannot be cancelled any other way, so the flag stays accurate.
                if (!dialogIsOpen) {
                    dialogIsOpen = true;
                    setD_reminder(reminder_day, "reminder_day");
                }
            }
        });
        r_inactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialogIsOpen) {
                    dialogIsOpen = true;
                    setD_reminder(reminder_inactivity, "reminder_inactivity");
                }
            }
        });

        days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialogIsOpen) {
                    dialogIsOpen = true;
                    setD_frequnecy(reminder_frequency, "day");
                }
            }
        });

        return view;
    }


    /**
     * Hours are listed "00" to "23" and minutes "00" to "59", always with two digits. The saved
     * value therefore keeps the "HH:MM" form that the alarm code splits at the colon.
     */
    public void setD_reminder(String day_time, String key) {

        List<String> hours = new ArrayList<String>();
        final List<String> minute = new ArrayList<>();

        final Dialog d = new Dialog(getActivity(), R.style.ActivityDialog);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setContentView(R.layout.dialog_reminder_time);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        final WheelView w_hours = d.findViewById(R.id.wheelView_h);
        final WheelView w_minute = d.findViewById(R.id.wheelView_min);
        w_hours.setOffset(1);
        w_minute.setOffset(1);

        // If the saved part matches no entry, such as "7" instead of "07", the index stays 0 and
        // the wheel starts at "00".
        int indexH = 0, indexMin = 0;
        int index = day_time.indexOf(":");

        String hours_select = day_time.substring(0, index);
        String min_select = day_time.substring(index + 1, day_time.length());

        for (int i = 0; i < 24; i++) {

            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
            // Each entry is added at index i, so i is the position of the match.
            if (hours.get(i).equals(hours_select)) {
                indexH = i;
            }
        }
        w_hours.setItems(hours);
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minute.add("0" + i);
            } else {
                minute.add(i + "");
            }
            if (minute.get(i).equals(min_select)) {
                indexMin = i;
            }
        }
        w_minute.setItems(minute);
        w_hours.setSeletion(indexH);
        w_minute.setSeletion(indexMin);

        //Okay button for hour and minute
        Button btn_okay = d.findViewById(R.id.btn_okay_wv);
        btn_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();

                // Saved first so set_alarm_day or set_alarm_frequency read the new time. The old
                // alarm is cancelled before re-arming, and nothing is armed while the switch is
                // off.
                save_my_data(w_hours.getSeletedItem() + ":" + w_minute.getSeletedItem(), key);
                if (key.equals("reminder_day")) {
                    if (isCheked_day) {
                        alarm_daily.CancelAlarm(getActivity());
                        set_alarm_day();
                    }

                } else {
                    if (isChecked_frequency) {
                        alarm_frequency.CancelAlarm(getActivity());
                        set_alarm_frequency();
                    }
                }
                dialogIsOpen = false;

            }
        });
        //Cancel button for hours and minute
        Button btn_cancel = d.findViewById(R.id.btn_close_wv);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                dialogIsOpen = false;

            }
        });
        d.show();
    }

    /**
     * Offers 1 to 15 days, preset to the saved count, or to the first entry when nothing matches.
     * On Okay the count is saved under key and the inactivity alarm is re-armed if it is enabled.
     */
    public void setD_frequnecy(String frequency, String key) {

        List<String> every_day = new ArrayList<String>();
        int index = 0;
        final Dialog d = new Dialog(getActivity(), R.style.ActivityDialog);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setContentView(R.layout.dialog_reminder_frequency);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        final WheelView w_day = d.findViewById(R.id.wheelView_day);
        w_day.setOffset(1);

        for (int i = 0; i < 15; i++) {

            every_day.add((i + 1) + "");
            if (every_day.get(i).equals(frequency)) {
                index = i;
            }
        }
        w_day.setItems(every_day);
        w_day.setSeletion(index);

        Button btn_okay = d.findViewById(R.id.btn_okay_wv);
        btn_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();

                // save_my_days reloads reminder_frequency, which set_alarm_frequency then passes
                // as the day count.
                save_my_days(w_day.getSeletedItem(), key);
                if (isChecked_frequency) {
                    alarm_frequency.CancelAlarm(getActivity());
                    set_alarm_frequency();

                }
                dialogIsOpen = false;

            }
        });
//Cancel Button for days of frequency
        Button btn_cancel = d.findViewById(R.id.btn_close_wv);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                dialogIsOpen = false;

            }
        });
        d.show();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //when fragment is Resume again
    @Override
    public void onResume() {
        super.onResume();

    }
}
