/*
 * Binds the two text views of a ViewHolderNormal from its item layout and releases them on unbind.
 * It works like the edit binder but has no delete button.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class AdapterHomeCustomWorkouts$ViewHolderNormal_ViewBinding implements Unbinder {
  private AdapterHomeCustomWorkouts.ViewHolderNormal target;

  @UiThread
  public AdapterHomeCustomWorkouts$ViewHolderNormal_ViewBinding(
      AdapterHomeCustomWorkouts.ViewHolderNormal target, View source) {
    this.target = target;

    // These are the same ids the edit row uses, so both item layouts must declare workoutTitle and
    // workoutDays, each as a TextView.
    target.workoutName = Utils.findRequiredViewAsType(source, R.id.workoutTitle, "field 'workoutName'", TextView.class);
    target.countDays = Utils.findRequiredViewAsType(source, R.id.workoutDays, "field 'countDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHomeCustomWorkouts.ViewHolderNormal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.workoutName = null;
    target.countDays = null;
  }
}
