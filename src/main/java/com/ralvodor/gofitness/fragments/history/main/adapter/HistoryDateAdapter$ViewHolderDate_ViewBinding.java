/*
 * Fills the single text field of the plain date row holder from the row view by id, and clears it
 * again on unbind.
 */
package com.ralvodor.gofitness.fragments.history.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class HistoryDateAdapter$ViewHolderDate_ViewBinding implements Unbinder {
  private HistoryDateAdapter.ViewHolderDate target;

  public HistoryDateAdapter$ViewHolderDate_ViewBinding(HistoryDateAdapter.ViewHolderDate target,
      View source) {
    this.target = target;

    target.dateName = Utils.findRequiredViewAsType(source, R.id.item_hist_date_name, "field 'dateName'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryDateAdapter.ViewHolderDate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes any later unbind call hit the exception
    // above.
    this.target = null;

    target.dateName = null;
  }
}
