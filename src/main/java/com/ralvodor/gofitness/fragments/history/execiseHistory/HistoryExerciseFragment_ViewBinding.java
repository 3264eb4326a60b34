/*
 * Binds the fragment's four view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up each id and casts it to the declared type, throwing if a view
 * is missing or of another type. unbind nulls the same fields and releases the target, so it may
 * run only once.
 */
package com.ralvodor.gofitness.fragments.history.execiseHistory;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class HistoryExerciseFragment_ViewBinding implements Unbinder {
  private HistoryExerciseFragment target;

  public HistoryExerciseFragment_ViewBinding(HistoryExerciseFragment target, View source) {
    this.target = target;

    target.recyclerHistoryExercise = Utils.findRequiredViewAsType(source, R.id.recycler_history_exercise, "field 'recyclerHistoryExercise'", RecyclerView.class);
    target.editHistory = Utils.findRequiredViewAsType(source, R.id.edit_history, "field 'editHistory'", ImageButton.class);
    target.nameDay = Utils.findRequiredViewAsType(source, R.id.name_day, "field 'nameDay'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HistoryExerciseFragment target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerHistoryExercise = null;
    target.editHistory = null;
    target.nameDay = null;
    target.backButton = null;
  }
}
