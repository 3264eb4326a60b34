/*
 * Assigns the three view fields of a SubscriptionInfo by looking up their ids in the given view.
 * The ButterKnife lookup fails if a view is missing or has the wrong type. unbind clears the
 * fields again and detaches the target.
 */
package com.ralvodor.gofitness.fragments.more.infoSubscribe;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class SubscriptionInfo_ViewBinding implements Unbinder {
  private SubscriptionInfo target;

  @UiThread
  public SubscriptionInfo_ViewBinding(SubscriptionInfo target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionInfo target = this.target;
    // Nulling target below makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.infoSubscribe = null;
  }
}
