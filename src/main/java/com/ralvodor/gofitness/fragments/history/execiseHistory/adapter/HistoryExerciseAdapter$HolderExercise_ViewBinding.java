/*
 * Connects the four views of a read-only history row to the fields of
 * HistoryExerciseAdapter.HolderExercise, and later releases them through ButterKnife's Unbinder
 * contract.
 */
package com.ralvodor.gofitness.fragments.history.execiseHistory.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class HistoryExerciseAdapter$HolderExercise_ViewBinding implements Unbinder {
  private HistoryExerciseAdapter.HolderExercise target;

  public HistoryExerciseAdapter$HolderExercise_ViewBinding(HistoryExerciseAdapter.HolderExercise target, View source) {
    this.target = target;

    target.nameExercise = (TextView) Utils.findRequiredViewAsType(source, R.id.nameExercise, "field 'nameExercise'", TextView.class);
    target.imageExercise = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_exercise_history, "field 'imageExercise'", ImageView.class);
    target.imageMuscle = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_muscle_history, "field 'imageMuscle'", ImageView.class);
    // The FrameLayout is the row container that the adapter makes clickable, and it fails the same
    // way as the other lookups if the layout lacks it.
    target.item = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.item_exercise_history, "field 'item'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HistoryExerciseAdapter.HolderExercise target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameExercise = null;
    target.imageExercise = null;
    target.imageMuscle = null;
    target.item = null;
  }
}
