/*
 * Binds the views of the DailyPlanGymMain layout into that fragment's fields and later releases
 * them. The constructor finds each id in the source view with Utils.findRequiredViewAsType and
 * assigns the view to the matching target field. That lookup fails when an id is absent or the
 * view is not of the requested type. unbind is meant to run once after construction: it drops the
 * stored target and then nulls each field it filled, so the views can be garbage collected.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

import me.relex.circleindicator.CircleIndicator;

public class DailyPlanGymMain_ViewBinding implements Unbinder {
  private DailyPlanGymMain target;

  /**
   * source has to be the inflated root that holds all thirteen ids below, because each lookup is
   * required and a single missing id stops the whole binding.
   */
  public DailyPlanGymMain_ViewBinding(DailyPlanGymMain target, View source) {
    this.target = target;

    target.recyclerDay = Utils.findRequiredViewAsType(source, R.id.day_recycler, "field 'recyclerDay'", RecyclerView.class);
    target.recyclerExercise = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerExercise'", RecyclerView.class);
    target.notificationActive = Utils.findRequiredViewAsType(source, R.id.not_active, "field 'notificationActive'", ImageView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    target.currentDayLabel = Utils.findRequiredViewAsType(source, R.id.curent_label, "field 'currentDayLabel'", TextView.class);
    target.containerPremium = Utils.findRequiredViewAsType(source, R.id.container_premium, "field 'containerPremium'", RelativeLayout.class);
    target.labelPremium = Utils.findRequiredViewAsType(source, R.id.premium_label, "field 'labelPremium'", TextView.class);
    target.labelGoPremium = Utils.findRequiredViewAsType(source, R.id.go_premium_label, "field 'labelGoPremium'", TextView.class);
    target.backgroundPremium = Utils.findRequiredViewAsType(source, R.id.background_premiumLayout, "field 'backgroundPremium'", ImageView.class);
    target.unlockNow = Utils.findRequiredViewAsType(source, R.id.unlock_now, "field 'unlockNow'", Button.class);
    target.imageViewWeather = Utils.findRequiredViewAsType(source, R.id.im_view_weather_status, "field 'imageViewWeather'", ImageView.class);
    target.tempWeatherLabel = Utils.findRequiredViewAsType(source, R.id.current_temp_label, "field 'tempWeatherLabel'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    DailyPlanGymMain target = this.target;
    // A second unbind finds target already null and throws here, so a double release is caught
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so this binder no longer holds the
    // fragment even though the local copy is still used below.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a view added to one list must
    // also be added to the other.
    target.recyclerDay = null;
    target.recyclerExercise = null;
    target.notificationActive = null;
    target.today = null;
    target.currentDayLabel = null;
    target.containerPremium = null;
    target.labelPremium = null;
    target.labelGoPremium = null;
    target.backgroundPremium = null;
    target.unlockNow = null;
    target.imageViewWeather = null;
    target.tempWeatherLabel = null;
    target.indicator = null;
  }
}
