/*
 * Assigns each bound field of the level fragment from the inflated layout by resource id, and sets
 * the fields back to null on unbind.
 */
package com.ralvodor.gofitness.fragments.more.profile.levelType;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class LevelTypeFragment_ViewBinding implements Unbinder {
  private LevelTypeFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the field in the given text if the id is
   * absent or the view has another type. A layout missing any of these ids therefore fails here,
   * not later on first use.
   */
  public LevelTypeFragment_ViewBinding(LevelTypeFragment target, View source) {
    this.target = target;

    target.recyclerLevel = Utils.findRequiredViewAsType(source, R.id.recycler_level, "field 'recyclerLevel'", RecyclerView.class);
    target.levelTypeTitle = Utils.findRequiredViewAsType(source, R.id.level_type_description, "field 'levelTypeTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.saveLevelType = Utils.findRequiredViewAsType(source, R.id.save_level_type, "field 'saveLevelType'", ImageButton.class);
    target.firstPr = Utils.findRequiredView(source, R.id.firstPr, "field 'firstPr'");
    target.secondPr = Utils.findRequiredView(source, R.id.secondPr, "field 'secondPr'");
    target.thirdPr = Utils.findRequiredView(source, R.id.thirdPr, "field 'thirdPr'");
    target.fourthPr = Utils.findRequiredView(source, R.id.fourthPr, "field 'fourthPr'");
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LevelTypeFragment target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are cleared, so
    // this binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerLevel = null;
    target.levelTypeTitle = null;
    target.back = null;
    target.next = null;
    target.saveLevelType = null;
    target.firstPr = null;
    target.secondPr = null;
    target.thirdPr = null;
    target.fourthPr = null;
    target.top = null;
  }
}
