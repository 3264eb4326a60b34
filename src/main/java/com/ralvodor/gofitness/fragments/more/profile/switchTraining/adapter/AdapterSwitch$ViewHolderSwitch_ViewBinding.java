/*
 * Generated-style ButterKnife binding for a holder in the training switch list. The constructor
 * looks up six child views of source by id and stores each in the matching holder field.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong class, so the layout
 * must contain all six ids. unbind() clears the same fields and drops the target, so it works once
 * per binding. A second call throws IllegalStateException.
 */
package com.ralvodor.gofitness.fragments.more.profile.switchTraining.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;

public class AdapterSwitch$ViewHolderSwitch_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind(), which is how a repeated unbind is detected.
   */
  private AdapterSwitch.ViewHolderSwitch target;

  @UiThread
  public AdapterSwitch$ViewHolderSwitch_ViewBinding(AdapterSwitch.ViewHolderSwitch target,
      View source) {
    this.target = target;

    target.containerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'containerView'", RelativeLayout.class);
    target.trainingType = Utils.findRequiredViewAsType(source, R.id.training_type, "field 'trainingType'", RelativeLayout.class);
    target.trainingIcon = Utils.findRequiredViewAsType(source, R.id.training_icon, "field 'trainingIcon'", ImageView.class);
    target.trainingLabel = Utils.findRequiredViewAsType(source, R.id.training_label, "field 'trainingLabel'", TextView.class);
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    target.btnNeonOne = Utils.findRequiredViewAsType(source, R.id.btn_neon_one, "field 'btnNeonOne'", NeonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSwitch.ViewHolderSwitch target = this.target;
    // Guards against a second unbind once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.trainingType = null;
    target.trainingIcon = null;
    target.trainingLabel = null;
    target.imageBackground = null;
    target.btnNeonOne = null;
  }
}
