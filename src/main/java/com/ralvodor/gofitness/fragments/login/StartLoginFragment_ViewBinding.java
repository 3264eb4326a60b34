/*
 * Connects StartLoginFragment's five view fields to views found by id under an inflated root,
 * casting each to its field's type, and clears them in unbind. ButterKnife's required lookups
 * throw when an id is missing. unbind nulls the target first, so a second call throws instead of
 * clearing again.
 */
package com.ralvodor.gofitness.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class StartLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks cleared bindings.
   */
  private StartLoginFragment target;

  public StartLoginFragment_ViewBinding(StartLoginFragment target, View source) {
    this.target = target;

    target.imageLogin = Utils.findRequiredViewAsType(source, R.id.imageLogin, "field 'imageLogin'", ImageView.class);
    target.loginStart = Utils.findRequiredViewAsType(source, R.id.loginStart, "field 'loginStart'", TextView.class);
    target.titleLogin = Utils.findRequiredViewAsType(source, R.id.titleLogin, "field 'titleLogin'", TextView.class);
    target.nextQuery = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextQuery'", Button.class);
    target.infoTerms = Utils.findRequiredViewAsType(source, R.id.infoTerms, "field 'infoTerms'", TextView.class);
  }

  @Override
  public void unbind() {
    StartLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, so the fragment holds no views from a
    // discarded layout.
    target.imageLogin = null;
    target.loginStart = null;
    target.titleLogin = null;
    target.nextQuery = null;
    target.infoTerms = null;
  }
}
