/*
 * Connects ExerciseHomeCategory's three view fields to views in its layout by id, and clears them
 * again on unbind.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class ExerciseHomeCategory_ViewBinding implements Unbinder {
  @UiThread
  public ExerciseHomeCategory_ViewBinding(ExerciseHomeCategory target, View source) {
    this.target = target;
    // Each lookup requires the id to exist with the given type; the quoted field name labels the
    // error raised when it doesn't.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recyclerCategory, "field 'recyclerCategory'", RecyclerView.class);
    target.categoryGeneralName = Utils.findRequiredViewAsType(source, R.id.categoryGeneralName, "field 'categoryGeneralName'", TextView.class);
  }

  private ExerciseHomeCategory target;

  @CallSuper
  @Override
  public void unbind() {
    ExerciseHomeCategory target = this.target;
    // Clearing target first makes a second unbind fail at once instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views it no longer shows.
    target.backButton = null;
    target.recyclerCategory = null;
    target.categoryGeneralName = null;
  }
}
