/*
 * Binds one week-day cell's photo, short name, two selector markers and container into a
 * WeekBageHomeAdapter.WeekDayHolder, and clears them in unbind, which may run only once.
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

public class WeekBageHomeAdapter$WeekDayHolder_ViewBinding implements Unbinder {

    private WeekBageHomeAdapter.WeekDayHolder target;

    public WeekBageHomeAdapter$WeekDayHolder_ViewBinding(WeekBageHomeAdapter.WeekDayHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes these lookups throw.
        target.dayPhoto = Utils.findRequiredViewAsType(source, R.id.day_photo, "field 'dayPhoto'", ImageView.class);
        target.nameDay = Utils.findRequiredViewAsType(source, R.id.name_day, "field 'nameDay'", TextView.class);
        // Both selectors are looked up as plain View through findRequiredView, so no class check
        // is made for them.
        target.cirlceSelector = Utils.findRequiredView(source, R.id.cirlce_selector, "field 'cirlceSelector'");
        target.squareSelector = Utils.findRequiredView(source, R.id.square_selector, "field 'squareSelector'");
        target.containerDay = Utils.findRequiredViewAsType(source, R.id.container_day, "field 'containerDay'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeekBageHomeAdapter.WeekDayHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind reaches the exception above.
        this.target = null;

        target.dayPhoto = null;
        target.nameDay = null;
        target.cirlceSelector = null;
        target.squareSelector = null;
        target.containerDay = null;
    }
}
