/*
 * Looks up the edit-row views in an inflated item layout and assigns them to a ViewHolderEdit's
 * fields, then clears those fields on unbind. The constructor does all the binding at once, and
 * unbind may succeed only once per instance.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class AdapterHomeCustomWorkouts$ViewHolderEdit_ViewBinding implements Unbinder {
  private AdapterHomeCustomWorkouts.ViewHolderEdit target;

  @UiThread
  public AdapterHomeCustomWorkouts$ViewHolderEdit_ViewBinding(
      AdapterHomeCustomWorkouts.ViewHolderEdit target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so the edit layout must contain all three ids.
    target.workoutName = Utils.findRequiredViewAsType(source, R.id.workoutTitle, "field 'workoutName'", TextView.class);
    target.countDays = Utils.findRequiredViewAsType(source, R.id.workoutDays, "field 'countDays'", TextView.class);
    target.deleteButtonCustom = Utils.findRequiredViewAsType(source, R.id.deleteButtonCustom, "field 'deleteButtonCustom'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHomeCustomWorkouts.ViewHolderEdit target = this.target;
    // A second unbind call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workoutName = null;
    target.countDays = null;
    target.deleteButtonCustom = null;
  }
}
