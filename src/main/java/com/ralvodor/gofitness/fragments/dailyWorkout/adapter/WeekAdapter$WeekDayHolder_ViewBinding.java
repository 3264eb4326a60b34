/*
 * Binds the five views of one week-day row to a WeekAdapter.WeekDayHolder and clears them again.
 * It uses the same lookup and one-time unbind rules as the fragment binding, keyed by the row
 * layout's ids.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class WeekAdapter$WeekDayHolder_ViewBinding implements Unbinder {
  private WeekAdapter.WeekDayHolder target;

  public WeekAdapter$WeekDayHolder_ViewBinding(WeekAdapter.WeekDayHolder target, View source) {
    this.target = target;

    target.dayPhoto = Utils.findRequiredViewAsType(source, R.id.day_photo, "field 'dayPhoto'", ImageView.class);
    target.nameDay = Utils.findRequiredViewAsType(source, R.id.name_day, "field 'nameDay'", TextView.class);
    // The two selector fields are plain View, so findRequiredView is used without a type check or
    // cast.
    target.cirlceSelector = Utils.findRequiredView(source, R.id.check_mark, "field 'cirlceSelector'");
    target.squareSelector = Utils.findRequiredView(source, R.id.check_mark_c, "field 'squareSelector'");
    target.containerDay = Utils.findRequiredViewAsType(source, R.id.container_day, "field 'containerDay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WeekAdapter.WeekDayHolder target = this.target;
    // Calling unbind a second time throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayPhoto = null;
    target.nameDay = null;
    target.cirlceSelector = null;
    target.squareSelector = null;
    target.containerDay = null;
  }
}
