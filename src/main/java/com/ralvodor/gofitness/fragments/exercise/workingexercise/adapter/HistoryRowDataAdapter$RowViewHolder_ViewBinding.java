/*
 * Connects a RowViewHolder to the four views of a row layout by id, and unbind clears those fields
 * so the holder no longer refers to the views.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class HistoryRowDataAdapter$RowViewHolder_ViewBinding implements Unbinder {
  private HistoryRowDataAdapter.RowViewHolder target;

  public HistoryRowDataAdapter$RowViewHolder_ViewBinding(HistoryRowDataAdapter.RowViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.weightLabel = Utils.findRequiredViewAsType(source, R.id.weightLabel, "field 'weightLabel'", TextView.class);
    target.repsLabel = Utils.findRequiredViewAsType(source, R.id.repsLabel, "field 'repsLabel'", TextView.class);
    target.deleteButtonRow = Utils.findRequiredViewAsType(source, R.id.deleteButtonRow, "field 'deleteButtonRow'", Button.class);
    target.tableDelete = Utils.findRequiredViewAsType(source, R.id.tableDelete, "field 'tableDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryRowDataAdapter.RowViewHolder target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightLabel = null;
    target.repsLabel = null;
    target.deleteButtonRow = null;
    target.tableDelete = null;
  }
}
