/*
 * Binds an OnBoardingProfileFragment's view fields to views found by id in its inflated layout,
 * and detaches them again later. The constructor fills each field in turn from the given root
 * view; unbind nulls the same fields and can succeed only once.
 */
package com.ralvodor.gofitness.fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class OnBoardingProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value here marks the bindings as
   * already released.
   */
  private OnBoardingProfileFragment target;

  /**
   * Every lookup searches source for the id; the quoted field name is used in the error raised
   * when a required view is missing or has the wrong type, so each listed id must exist in the
   * layout.
   */
  public OnBoardingProfileFragment_ViewBinding(OnBoardingProfileFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.buttonSimpleBack, "field 'backButton'", ImageButton.class);
    target.recyclerProfile = Utils.findRequiredViewAsType(source, R.id.recyclerProfile, "field 'recyclerProfile'", RecyclerView.class);
    target.saveProfile = Utils.findRequiredViewAsType(source, R.id.saveProfile, "field 'saveProfile'", Button.class);
    target.messageAlert = Utils.findRequiredViewAsType(source, R.id.messageAlert, "field 'messageAlert'", TextView.class);
    // The sheet is fetched as a plain View, so no type check is applied to it.
    target.sheet = Utils.findRequiredView(source, R.id.sheet, "field 'sheet'");
    target.titleAlert = Utils.findRequiredViewAsType(source, R.id.titleAlert, "field 'titleAlert'", TextView.class);
    target.premiumActive = Utils.findRequiredViewAsType(source, R.id.premiumActive, "field 'premiumActive'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnBoardingProfileFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.backButton = null;
    target.recyclerProfile = null;
    target.saveProfile = null;
    target.messageAlert = null;
    target.sheet = null;
    target.titleAlert = null;
    target.premiumActive = null;
  }
}
