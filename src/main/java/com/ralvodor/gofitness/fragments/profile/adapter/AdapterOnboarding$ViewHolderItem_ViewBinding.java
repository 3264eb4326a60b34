/*
 * Binds a profile row holder's two text views and icon to views looked up by id in the row's view,
 * and clears those fields on unbind. Each lookup checks the view's type, and its text names the
 * field if the lookup fails.
 */
package com.ralvodor.gofitness.fragments.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class AdapterOnboarding$ViewHolderItem_ViewBinding implements Unbinder {
  private AdapterOnboarding.ViewHolderItem target;

  public AdapterOnboarding$ViewHolderItem_ViewBinding(AdapterOnboarding.ViewHolderItem target,
      View source) {
    this.target = target;

    target.nameItem = Utils.findRequiredViewAsType(source, R.id.tvNameRightHint, "field 'nameItem'", TextView.class);
    target.nameCategory = Utils.findRequiredViewAsType(source, R.id.tvNameLeftHint, "field 'nameCategory'", TextView.class);
    target.imageCat = Utils.findRequiredViewAsType(source, R.id.logoOnBoardingHint, "field 'imageCat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOnboarding.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw instead of silently clearing again.
    this.target = null;

    target.nameItem = null;
    target.nameCategory = null;
    target.imageCat = null;
  }
}
