/*
 * Binds the fragment's RecyclerView and create button to views found by id under the given root,
 * failing if either is missing or of the wrong type. unbind clears both fields.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class CustomWorkoutsFragment_ViewBinding implements Unbinder {
  private CustomWorkoutsFragment target;

  public CustomWorkoutsFragment_ViewBinding(CustomWorkoutsFragment target, View source) {
    this.target = target;

    target.recyclerCustomWork = Utils.findRequiredViewAsType(source, R.id.reyclerCustomWork, "field 'recyclerCustomWork'", RecyclerView.class);
    target.createNew = Utils.findRequiredViewAsType(source, R.id.createNew, "field 'createNew'", Button.class);
  }

  @Override
  public void unbind() {
    CustomWorkoutsFragment target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCustomWork = null;
    target.createNew = null;
  }
}
