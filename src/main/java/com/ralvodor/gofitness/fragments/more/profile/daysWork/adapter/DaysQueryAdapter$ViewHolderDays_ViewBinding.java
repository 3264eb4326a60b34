/*
 * Binds the three views of one day row to a DaysQueryAdapter.ViewHolderDays by resource id,
 * throwing if the layout lacks any of them, and sets those fields back to null on unbind.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;

public class DaysQueryAdapter$ViewHolderDays_ViewBinding implements Unbinder {
  private DaysQueryAdapter.ViewHolderDays target;

  @UiThread
  public DaysQueryAdapter$ViewHolderDays_ViewBinding(DaysQueryAdapter.ViewHolderDays target,
      View source) {
    this.target = target;

    target.titlelDay = Utils.findRequiredViewAsType(source, R.id.titlelDay, "field 'titlelDay'", TextView.class);
    target.itemBackgInterval = Utils.findRequiredViewAsType(source, R.id.itemBackgInterval, "field 'itemBackgInterval'", RelativeLayout.class);
    target.btnNeonOne = Utils.findRequiredViewAsType(source, R.id.btnNeonOne, "field 'btnNeonOne'", NeonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysQueryAdapter.ViewHolderDays target = this.target;
    // The target field doubles as the bound flag, so unbind works once and a second call throws
    // because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlelDay = null;
    target.itemBackgInterval = null;
    target.btnNeonOne = null;
  }
}
