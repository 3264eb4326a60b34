/*
 * Fills the fragment's thirteen view fields from its inflated layout by resource id, and nulls all
 * of them again on unbind. findRequiredView only checks that a view exists and is used for the
 * four progress indicators, which are declared as plain View. findRequiredViewAsType also checks
 * the view's type for the fields declared as Button, TextView, ImageButton or RelativeLayout.
 * After unbind, code in the fragment that tests currentName for null, such as the heading
 * callback, treats the views as gone.
 */
package com.ralvodor.gofitness.fragments.more.profile.notification;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class NotificationAllowFragment_ViewBinding implements Unbinder {
  private NotificationAllowFragment target;

  /**
   * Every lookup runs in the constructor, so a layout missing one of these ids fails when binding
   * happens rather than later.
   */
  public NotificationAllowFragment_ViewBinding(final NotificationAllowFragment target,
      View source) {
    this.target = target;

    target.currentName = Utils.findRequiredViewAsType(source, R.id.current_name, "field 'currentName'", TextView.class);
    // The progress indicators are declared as plain View, so they need no type check.
    target.firstPr = Utils.findRequiredView(source, R.id.first_pr, "field 'firstPr'");
    target.secondPr = Utils.findRequiredView(source, R.id.second_pr, "field 'secondPr'");
    target.thirdPr = Utils.findRequiredView(source, R.id.third_pr, "field 'thirdPr'");
    target.fourthPr = Utils.findRequiredView(source, R.id.fourth_pr, "field 'fourthPr'");
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.messageInfo = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'messageInfo'", TextView.class);
    target.messageNotification = Utils.findRequiredViewAsType(source, R.id.message_notification, "field 'messageNotification'", TextView.class);
    target.dontNoti = Utils.findRequiredViewAsType(source, R.id.dontNoti, "field 'dontNoti'", TextView.class);
    target.alowNoti = Utils.findRequiredViewAsType(source, R.id.alowNoti, "field 'alowNoti'", TextView.class);
    target.saveDaysType = Utils.findRequiredViewAsType(source, R.id.save_days_type, "field 'saveDaysType'", ImageButton.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationAllowFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentName = null;
    target.firstPr = null;
    target.secondPr = null;
    target.thirdPr = null;
    target.fourthPr = null;
    target.next = null;
    target.messageInfo = null;
    target.messageNotification = null;
    target.dontNoti = null;
    target.alowNoti = null;
    target.saveDaysType = null;
    target.back = null;
    target.top = null;
  }
}
