/*
 * Looks up the five child views of one More list row by id and stores them in the ViewHolderMore
 * fields, then nulls them again in unbind. Utils.findRequiredView throws when an id is absent from
 * the row, so a layout without any of these ids fails as soon as the row is bound.
 */
package com.ralvodor.gofitness.fragments.more.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class MoreAdapter$ViewHolderMore_ViewBinding implements Unbinder {
  private MoreAdapter.ViewHolderMore target;

  public MoreAdapter$ViewHolderMore_ViewBinding(MoreAdapter.ViewHolderMore target, View source) {
    this.target = target;

    target.titleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'titleMore'", TextView.class);
    target.iconMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'iconMore'", ImageView.class);
    target.roundBefore = Utils.findRequiredView(source, R.id.round_before, "field 'roundBefore'");
    target.roundAfter = Utils.findRequiredView(source, R.id.round_after, "field 'roundAfter'");
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MoreAdapter.ViewHolderMore target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMore = null;
    target.iconMore = null;
    target.roundBefore = null;
    target.roundAfter = null;
    target.itemContainer = null;
  }
}
