/*
 * Connects the four views of an edit-mode history row to the fields of
 * HistoryExerciseAdapter.HolderExerciseEdit, and later releases them through ButterKnife's
 * Unbinder contract.
 */
package com.ralvodor.gofitness.fragments.history.execiseHistory.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class HistoryExerciseAdapter$HolderExerciseEdit_ViewBinding implements Unbinder {
  private HistoryExerciseAdapter.HolderExerciseEdit target;

  public HistoryExerciseAdapter$HolderExerciseEdit_ViewBinding(HistoryExerciseAdapter.HolderExerciseEdit target,
      View source) {
    this.target = target;

    // Each lookup searches the inflated row by id, and ButterKnife throws with the quoted field
    // name if the view is absent or of another type.
    target.deleteExercise = (Button) Utils.findRequiredViewAsType(source, R.id.btn_delete_exercise_history, "field 'deleteExercise'", Button.class);
    target.nameExercise = (TextView) Utils.findRequiredViewAsType(source, R.id.nameExercise, "field 'nameExercise'", TextView.class);
    target.imageExercise = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_exercise_history, "field 'imageExercise'", ImageView.class);
    target.imageMuscle = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_muscle_history, "field 'imageMuscle'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryExerciseAdapter.HolderExerciseEdit target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.deleteExercise = null;
    target.nameExercise = null;
    target.imageExercise = null;
    target.imageMuscle = null;
  }
}
