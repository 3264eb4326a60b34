/*
 * Connects the exercise row's holder to its inflated layout. The constructor finds six views by id
 * and writes them into the holder's fields: the shimmer container, both images, the title and
 * repetition labels, and the clickable frame. unbind sets the same six fields to null. The
 * adapter's onBindViewHolder reads these fields, so they must be set before any row is bound.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ralvodor.gofitness.R;

public class WeekExerciseAdapter$VhNativeExerice_ViewBinding implements Unbinder {
  private WeekExerciseAdapter.VhNativeExerice target;

  public WeekExerciseAdapter$VhNativeExerice_ViewBinding(WeekExerciseAdapter.VhNativeExerice target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // type, so the layout and the field types must stay in step.
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageMuscle = Utils.findRequiredViewAsType(source, R.id.image_muscle, "field 'imageMuscle'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.repetions = Utils.findRequiredViewAsType(source, R.id.repetions, "field 'repetions'", TextView.class);
    target.itemViewClick = Utils.findRequiredViewAsType(source, R.id.item_view_click, "field 'itemViewClick'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WeekExerciseAdapter.VhNativeExerice target = this.target;
    // Calling unbind twice is an error, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shimmerFrameLayout = null;
    target.image = null;
    target.imageMuscle = null;
    target.title = null;
    target.repetions = null;
    target.itemViewClick = null;
  }
}
