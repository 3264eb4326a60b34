/*
 * Shows a full-width, centered dialog with a wheel of 31 day labels, preselects the given count
 * and reports the chosen count through ReturnHomeDay. startDialog must run first, because it sets
 * the context, callback and wheel that the private helpers read. Each call builds a new Dialog and
 * overwrites the fields, so they always refer to the most recent dialog.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.callbacks.ReturnHomeDay;

import java.util.ArrayList;

public class DialogHomeDay {
    private Dialog dialog;
    private Button CancelDay, DoneDay;
    private Typeface typeFaceRegular, typeFaceMediu;
    private WheelPicker whellDay;
    private Context context;
    private ReturnHomeDay returnDay;

    /**
     * Builds 31 labels, each the number, a space and the titleDays string. The label at position p
     * shows p + 1, which startDialog and setNewNumbDay rely on.
     */
    private ArrayList<String> getDataDialog() {
        String day = context.getResources().getString(R.string.titleDays);
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i < 32; i++) {
            if (i < 10) {
                list.add(i + " " + day);
            } else {
                list.add(i + " " + day);
            }
        }
        return list;
    }

    /**
     * Converts the zero-based wheel position back to a day count, so position 4 reports 5.
     */
    private void setNewNumbDay() {
        int daysSet = whellDay.getCurrentItemPosition();
        daysSet = daysSet + 1;
        returnDay.selectedDay(daysSet);
    }

    /**
     * numberOfDays is expected to be 1 to 31, since it becomes wheel position numberOfDays - 1. The
     * callback runs only from Done, never from Cancel.
     */
    public void startDialog(Context context, int numberOfDays, ReturnHomeDay returnDay) {
        this.context = context;
        this.returnDay = returnDay;
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMediu = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationSlide;
        // A touch outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_selectpicker);

        // Copies the current window attributes first, so only width, height and gravity change.
        // The dialog spans the screen width and takes the height of its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        whellDay = (WheelPicker) dialog.findViewById(R.id.wheelPicker);
        ArrayList<String> dataDays = getDataDialog();
        whellDay.setData(dataDays);
        // A count n selects position n - 1. For example, 7 preselects the label showing 7.
        whellDay.setSelectedItemPosition(numberOfDays - 1);

        CancelDay = (Button) dialog.getWindow().findViewById(R.id.btnCanceltextMessageDialog);
        DoneDay = (Button) dialog.getWindow().findViewById(R.id.btnDonetextMessageDialog);

        // Done reads the wheel before dismissing, so the value reported is the one showing when it
        // was tapped.
        DoneDay.setOnClickListener(view -> {
            setNewNumbDay();
            dialog.dismiss();
        });
        CancelDay.setOnClickListener(v -> {
            dialog.dismiss();
        });

        CancelDay.setTypeface(typeFaceMediu);
        DoneDay.setTypeface(typeFaceMediu);

        dialog.show();
    }
}
