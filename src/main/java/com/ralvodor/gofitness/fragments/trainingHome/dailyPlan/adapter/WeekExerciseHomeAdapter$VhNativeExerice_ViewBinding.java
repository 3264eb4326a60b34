/*
 * Binds the image, title, time label and clickable container of one exercise row into a
 * WeekExerciseHomeAdapter.VhNativeExerice and releases them in unbind, which may run only once.
 */
package com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class WeekExerciseHomeAdapter$VhNativeExerice_ViewBinding implements Unbinder {

    private WeekExerciseHomeAdapter.VhNativeExerice target;

    public WeekExerciseHomeAdapter$VhNativeExerice_ViewBinding(WeekExerciseHomeAdapter.VhNativeExerice target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the requested
        // class.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.countTime = Utils.findRequiredViewAsType(source, R.id.count_time, "field 'countTime'", TextView.class);
        target.itemViewClick = Utils.findRequiredViewAsType(source, R.id.item_view_click, "field 'itemViewClick'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeekExerciseHomeAdapter.VhNativeExerice target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a second unbind throw.
        this.target = null;

        target.image = null;
        target.title = null;
        target.countTime = null;
        target.itemViewClick =null;
    }
}
