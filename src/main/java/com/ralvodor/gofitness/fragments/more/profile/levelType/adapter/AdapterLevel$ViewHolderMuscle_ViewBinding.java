/*
 * Attaches an AdapterLevel.ViewHolderMuscle to its row views and later releases them. The
 * constructor finds six views by id in the inflated row and stores each one in the holder field of
 * the same name. unbind then clears those fields and the stored target, so the two calls must come
 * in that order and unbind may run only once.
 */
package com.ralvodor.gofitness.fragments.more.profile.levelType.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;

public class AdapterLevel$ViewHolderMuscle_ViewBinding implements Unbinder {
  private AdapterLevel.ViewHolderMuscle target;

  public AdapterLevel$ViewHolderMuscle_ViewBinding(AdapterLevel.ViewHolderMuscle target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the row or
    // the view has a different type, so the layout must contain all six.
    target.titleTypeMuscle = Utils.findRequiredViewAsType(source, R.id.titleProfileLevel, "field 'titleTypeMuscle'", TextView.class);
    target.labelDescription = Utils.findRequiredViewAsType(source, R.id.label_description, "field 'labelDescription'", TextView.class);
    target.itemBackgInterval = Utils.findRequiredViewAsType(source, R.id.itemBackgInterval, "field 'itemBackgInterval'", RelativeLayout.class);
    target.btnNeonOne = Utils.findRequiredViewAsType(source, R.id.btnNeonOne, "field 'btnNeonOne'", NeonButton.class);
    target.imageGoal = Utils.findRequiredViewAsType(source, R.id.imageGoal, "field 'imageGoal'", ImageView.class);
    target.neonMask = Utils.findRequiredViewAsType(source, R.id.neonMask, "field 'neonMask'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterLevel.ViewHolderMuscle target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTypeMuscle = null;
    target.labelDescription = null;
    target.itemBackgInterval = null;
    target.btnNeonOne = null;
    target.imageGoal = null;
    target.neonMask = null;
  }
}
