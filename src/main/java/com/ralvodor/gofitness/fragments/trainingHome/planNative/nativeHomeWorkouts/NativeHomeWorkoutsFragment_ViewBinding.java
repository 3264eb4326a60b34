/*
 * Connects the fragment's six annotated view fields to views in the inflated layout. The
 * constructor looks each one up by id and checks its type, throwing with the field name when a
 * view is missing or of another type. unbind sets the fields back to null so the fragment no
 * longer holds those views.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvodor.gofitness.R;

import butterknife.internal.Utils;

public class NativeHomeWorkoutsFragment_ViewBinding implements Unbinder {
  private NativeHomeWorkoutsFragment target;

  public NativeHomeWorkoutsFragment_ViewBinding(NativeHomeWorkoutsFragment target, View source) {
    this.target = target;

    target.nativeWorkoutRecycler = Utils.findRequiredViewAsType(source, R.id.nativeWorkoutRecycler, "field 'nativeWorkoutRecycler'", RecyclerView.class);
    target.containerPremium = Utils.findRequiredViewAsType(source, R.id.container_premium, "field 'containerPremium'", RelativeLayout.class);
    target.labelPremium = Utils.findRequiredViewAsType(source, R.id.labelPremium, "field 'labelPremium'", TextView.class);
    target.labelGoPremium = Utils.findRequiredViewAsType(source, R.id.labelGoPremium, "field 'labelGoPremium'", TextView.class);
    target.backgroundPremium = Utils.findRequiredViewAsType(source, R.id.backgroundPremium, "field 'backgroundPremium'", ImageView.class);
    target.unlockNow = Utils.findRequiredViewAsType(source, R.id.unlockNow, "field 'unlockNow'", Button.class);
  }

  @Override
  public void unbind() {
    NativeHomeWorkoutsFragment target = this.target;
    // A second unbind finds the target already null and throws, so a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which arms the guard above for any later call.
    this.target = null;

    target.nativeWorkoutRecycler = null;
    target.containerPremium = null;
    target.labelPremium = null;
    target.labelGoPremium = null;
    target.backgroundPremium = null;
    target.unlockNow = null;
  }
}
