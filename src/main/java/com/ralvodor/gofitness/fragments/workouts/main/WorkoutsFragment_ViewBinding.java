/*
 * Binds WorkoutsFragment's menu field to the ImageButton with id click_menu in the source view,
 * and unbind sets that field back to null. Target is nulled on the first unbind, so a second call
 * throws IllegalStateException instead of clearing twice.
 */
package com.ralvodor.gofitness.fragments.workouts.main;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class WorkoutsFragment_ViewBinding implements Unbinder {
  private WorkoutsFragment target;

  @UiThread
  public WorkoutsFragment_ViewBinding(WorkoutsFragment target, View source) {
    this.target = target;

    target.menu = Utils.findRequiredViewAsType(source, R.id.click_menu, "field 'menu'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkoutsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu = null;
  }
}
