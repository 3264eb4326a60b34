/*
 * Binds OnlyAccountInfo's view fields to views found by id in its inflated layout, and detaches
 * them again later. The constructor assigns each field from the given root view, checking every
 * view except the sheet against its expected type, and unbind sets every one of those fields back
 * to null. The field list must match the fragment's @BindView fields, because the fragment's
 * listeners and text setup dereference them once binding has run.
 */
package com.ralvodor.gofitness.fragments.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class OnlyAccountInfo_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards means the bindings have been released.
   */
  private OnlyAccountInfo target;

  /**
   * Each lookup searches source for the id; the quoted field name is used in the error raised when
   * a required view is absent or of the wrong type, so every id listed must exist in the
   * fragment's layout.
   */
  public OnlyAccountInfo_ViewBinding(OnlyAccountInfo target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.buttonSimpleBack, "field 'backButton'", ImageButton.class);
    target.logLogin = Utils.findRequiredViewAsType(source, R.id.logLogin, "field 'logLogin'", TextView.class);
    target.signInTxt = Utils.findRequiredViewAsType(source, R.id.signInTxt, "field 'signInTxt'", TextView.class);
    target.signIn = Utils.findRequiredViewAsType(source, R.id.signIn, "field 'signIn'", RelativeLayout.class);
    target.messageAlert = Utils.findRequiredViewAsType(source, R.id.messageAlert, "field 'messageAlert'", TextView.class);
    // The sheet is bound as a plain View with no type check, so any view type with this id is
    // accepted.
    target.sheet = Utils.findRequiredView(source, R.id.sheet, "field 'sheet'");
    target.titleAlert = Utils.findRequiredViewAsType(source, R.id.titleAlert, "field 'titleAlert'", TextView.class);
    target.signOutTxt = Utils.findRequiredViewAsType(source, R.id.signOutTxt, "field 'signOutTxt'", TextView.class);
    target.deleteAccountTxt = Utils.findRequiredViewAsType(source, R.id.deleteAccountTxt, "field 'deleteAccountTxt'", TextView.class);
    target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.deleteAccount, "field 'deleteAccount'", RelativeLayout.class);
    target.signOut = Utils.findRequiredViewAsType(source, R.id.signOut, "field 'signOut'", RelativeLayout.class);
    target.emailLogin = Utils.findRequiredViewAsType(source, R.id.emailLogin, "field 'emailLogin'", TextView.class);
    target.containerLogOut = Utils.findRequiredViewAsType(source, R.id.containerLogOut, "field 'containerLogOut'", ConstraintLayout.class);
    target.containerLogIn = Utils.findRequiredViewAsType(source, R.id.containerLogIn, "field 'containerLogIn'", ConstraintLayout.class);
    target.premiumActive = Utils.findRequiredViewAsType(source, R.id.premiumActive, "field 'premiumActive'", LinearLayout.class);
    target.timeElapsedBigTxt = Utils.findRequiredViewAsType(source, R.id.timeElapsedBigTxt, "field 'timeElapsedBigTxt'", TextView.class);
    target.progressServer = Utils.findRequiredViewAsType(source, R.id.progressServer, "field 'progressServer'", ProgressBar.class);
    target.infoTerms = Utils.findRequiredViewAsType(source, R.id.infoTerms, "field 'infoTerms'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlyAccountInfo target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code reaching them later must check for
    // null, as the fragment's event handler does.
    target.title = null;
    target.backButton = null;
    target.logLogin = null;
    target.signInTxt = null;
    target.signIn = null;
    target.messageAlert = null;
    target.sheet = null;
    target.titleAlert = null;
    target.signOutTxt = null;
    target.deleteAccountTxt = null;
    target.deleteAccount = null;
    target.signOut = null;
    target.emailLogin = null;
    target.containerLogOut = null;
    target.containerLogIn = null;
    target.premiumActive = null;
    target.timeElapsedBigTxt = null;
    target.progressServer = null;
    target.infoTerms = null;
  }
}
