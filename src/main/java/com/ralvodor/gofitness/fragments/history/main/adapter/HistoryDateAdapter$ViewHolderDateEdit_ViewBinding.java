/*
 * Attaches the edit-mode row holder to its views: the constructor looks up the date label and the
 * delete button by id inside the row view and stores them in the holder's fields, and unbind later
 * clears them.
 */
package com.ralvodor.gofitness.fragments.history.main.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class HistoryDateAdapter$ViewHolderDateEdit_ViewBinding implements Unbinder {
  private HistoryDateAdapter.ViewHolderDateEdit target;

  public HistoryDateAdapter$ViewHolderDateEdit_ViewBinding(
      HistoryDateAdapter.ViewHolderDateEdit target, View source) {
    this.target = target;

    target.dateName = Utils.findRequiredViewAsType(source, R.id.item_hist_date_name, "field 'dateName'", TextView.class);
    target.deleteHistDate = Utils.findRequiredViewAsType(source, R.id.item_hist_date_delete, "field 'deleteHistDate'", Button.class);
  }

  @Override
  public void unbind() {
    HistoryDateAdapter.ViewHolderDateEdit target = this.target;
    // A second unbind call finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateName = null;
    target.deleteHistDate = null;
  }
}
