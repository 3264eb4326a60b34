/*
 * Connects the RecyclerView that NativeWorkoutsFragment needs from its layout to its field, and
 * clears it on unbind.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class NativeWorkoutsFragment_ViewBinding implements Unbinder {
  private NativeWorkoutsFragment target;

  public NativeWorkoutsFragment_ViewBinding(NativeWorkoutsFragment target, View source) {
    this.target = target;

    target.nativeWorkoutRecycler = Utils.findRequiredViewAsType(source, R.id.native_scroll_view, "field 'nativeWorkoutRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NativeWorkoutsFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeWorkoutRecycler = null;
  }
}
