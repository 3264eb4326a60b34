/*
 * Binds the three view fields of a day row's holder to views looked up by id in the row's view,
 * then nulls them again on unbind. Each lookup also checks the view's type, and the text names the
 * field if a lookup fails.
 */
package com.ralvodor.gofitness.fragments.profile.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;

public class AdapterDays$ViewHolderDays_ViewBinding implements Unbinder {
  private AdapterDays.ViewHolderDays target;

  public AdapterDays$ViewHolderDays_ViewBinding(AdapterDays.ViewHolderDays target, View source) {
    this.target = target;

    target.titleDay = Utils.findRequiredViewAsType(source, R.id.tvDaysNameHere, "field 'titleDay'", TextView.class);
    target.itemBackgroundInt = Utils.findRequiredViewAsType(source, R.id.itemBackgroundInt, "field 'itemBackgroundInt'", RelativeLayout.class);
    target.btnNeonOne = Utils.findRequiredViewAsType(source, R.id.btnNeonOne, "field 'btnNeonOne'", NeonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDays.ViewHolderDays target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleDay = null;
    target.itemBackgroundInt = null;
    target.btnNeonOne = null;
  }
}
