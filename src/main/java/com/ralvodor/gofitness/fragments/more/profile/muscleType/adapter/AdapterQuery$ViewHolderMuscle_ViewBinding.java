/*
 * Looks up the five views of a muscle-type row by resource id and stores them in the holder's
 * fields, then clears those fields again on unbind. Each lookup names its field so that a missing
 * or wrongly typed view produces a readable error.
 */
package com.ralvodor.gofitness.fragments.more.profile.muscleType.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;

public class AdapterQuery$ViewHolderMuscle_ViewBinding implements Unbinder {
  private AdapterQuery.ViewHolderMuscle target;

  /**
   * All lookups run here, so a layout without one of these ids fails as soon as the holder is
   * built, not on first use.
   */
  public AdapterQuery$ViewHolderMuscle_ViewBinding(AdapterQuery.ViewHolderMuscle target, View source) {
    this.target = target;

    target.titleTypeMuscle = Utils.findRequiredViewAsType(source, R.id.title_type_muscle, "field 'titleTypeMuscle'", TextView.class);
    target.itemBackgInterval = Utils.findRequiredViewAsType(source, R.id.item_backg_interval, "field 'itemBackgInterval'", RelativeLayout.class);
    target.btnNeonOne = Utils.findRequiredViewAsType(source, R.id.btn_neon_one, "field 'btnNeonOne'", NeonButton.class);
    target.imageGoal = Utils.findRequiredViewAsType(source, R.id.image_goal, "field 'imageGoal'", ImageView.class);
    target.neonMask = Utils.findRequiredViewAsType(source, R.id.neon_mask, "field 'neonMask'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterQuery.ViewHolderMuscle target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTypeMuscle = null;
    target.itemBackgInterval = null;
    target.btnNeonOne = null;
    target.imageGoal = null;
    target.neonMask = null;
  }
}
