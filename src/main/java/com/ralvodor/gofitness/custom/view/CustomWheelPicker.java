/*
 * Extends the library WheelPicker with a switch that swallows every touch event before the picker
 * sees it, so the user cannot scroll the wheel.
 */
package com.ralvodor.gofitness.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.aigestudio.wheelpicker.WheelPicker;

public class CustomWheelPicker extends WheelPicker {

    /**
     * Defaults to false, so touches pass through until setDisableScroll(true) is called.
     */
    private boolean disableScroll;

    public CustomWheelPicker(Context context) {
        super(context);
    }

    public CustomWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true marks the event as consumed without calling super, so neither the wheel
        // nor its children receive it.
        if (disableScroll) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }
}
