/*
 * Connects the two views NativeWorkoutsBeautyFragment needs from its layout to the fragment's
 * fields, and clears them again on unbind.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class NativeWorkoutsBeautyFragment_ViewBinding implements Unbinder {
  private NativeWorkoutsBeautyFragment target;

  public NativeWorkoutsBeautyFragment_ViewBinding(NativeWorkoutsBeautyFragment target,
      View source) {
    this.target = target;

    // If either id is missing or has the wrong type, this fails with an exception naming the
    // field, before the fragment uses the view.
    target.scroolView = Utils.findRequiredViewAsType(source, R.id.native_scroll_view, "field 'scroolView'", DiscreteScrollView.class);
    target.containerRecycler = Utils.findRequiredViewAsType(source, R.id.container_recycler, "field 'containerRecycler'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NativeWorkoutsBeautyFragment target = this.target;
    // A second unbind is rejected, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroolView = null;
    target.containerRecycler = null;
  }
}
