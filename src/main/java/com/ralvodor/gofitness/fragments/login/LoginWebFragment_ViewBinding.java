/*
 * Connects the view fields of a LoginWebFragment to views in an inflated layout, and later
 * disconnects them. The constructor looks up each view by id in the given root and stores it in
 * the matching field of the target, cast to that field's type. ButterKnife's required lookups
 * throw if an id is missing from the layout. unbind sets every one of those fields to null and
 * drops the target. It may run once per binding.
 */
package com.ralvodor.gofitness.fragments.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class LoginWebFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared, which
   * unbind checks.
   */
  private LoginWebFragment target;

  /**
   * Every lookup searches under source, so source must be the root of the layout holding all
   * sixteen ids.
   */
  public LoginWebFragment_ViewBinding(LoginWebFragment target, View source) {
    this.target = target;

    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.passwordEdit, "field 'passwordEdit'", EditText.class);
    target.mailEdit = Utils.findRequiredViewAsType(source, R.id.mailEdit, "field 'mailEdit'", EditText.class);
    target.signIn = Utils.findRequiredViewAsType(source, R.id.signIn, "field 'signIn'", RelativeLayout.class);
    target.signInTxt = Utils.findRequiredViewAsType(source, R.id.signInTxt, "field 'signInTxt'", TextView.class);
    target.infoLogin = Utils.findRequiredViewAsType(source, R.id.infoLogin, "field 'infoLogin'", TextView.class);
    target.infoTerms = Utils.findRequiredViewAsType(source, R.id.infoTerms, "field 'infoTerms'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", ImageButton.class);
    target.messageAlert = Utils.findRequiredViewAsType(source, R.id.messageAlert, "field 'messageAlert'", TextView.class);
    // This lookup has no type argument, so sheet gets the view as a plain View with no cast.
    target.sheet = Utils.findRequiredView(source, R.id.sheet, "field 'sheet'");
    target.titleAlert = Utils.findRequiredViewAsType(source, R.id.titleAlert, "field 'titleAlert'", TextView.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
    target.timeElapsedBigTxt = Utils.findRequiredViewAsType(source, R.id.timeElapsedBigTxt, "field 'timeElapsedBigTxt'", TextView.class);
    target.guidelineBottom = Utils.findRequiredViewAsType(source, R.id.guidelineBottom, "field 'guidelineBottom'", Guideline.class);
    target.guidelineTopHeader = Utils.findRequiredViewAsType(source, R.id.guidelineTopHeader, "field 'guidelineTopHeader'", Guideline.class);
    target.progressServer = Utils.findRequiredViewAsType(source, R.id.progressServer, "field 'progressServer'", ProgressBar.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing the views, so any second
    // unbind call fails the null check and throws.
    LoginWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same sixteen fields the constructor set, so the fragment keeps no reference to
    // views of a discarded layout.
    target.passwordEdit = null;
    target.mailEdit = null;
    target.signIn = null;
    target.signInTxt = null;
    target.infoLogin = null;
    target.infoTerms = null;
    target.closeButton = null;
    target.messageAlert = null;
    target.sheet = null;
    target.titleAlert = null;
    target.forgotPassword = null;
    target.timeElapsedBigTxt = null;
    target.guidelineBottom = null;
    target.guidelineTopHeader = null;
    target.progressServer = null;
    target.mainContainer = null;
  }
}
