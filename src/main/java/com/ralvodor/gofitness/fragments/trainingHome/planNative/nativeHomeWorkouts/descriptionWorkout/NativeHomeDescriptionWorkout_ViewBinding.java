/*
 * Binds the four views of NativeHomeDescriptionWorkout by id and releases them again. The
 * constructor looks up each id under the inflated view and casts the result to the field's type.
 * unbind clears the fields and the target so the fragment no longer holds the views.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.descriptionWorkout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralvodor.gofitness.R;

import butterknife.internal.Utils;

public class NativeHomeDescriptionWorkout_ViewBinding implements Unbinder {
  private NativeHomeDescriptionWorkout target;

  @UiThread
  public NativeHomeDescriptionWorkout_ViewBinding(NativeHomeDescriptionWorkout target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails at bind time instead of on first use.
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.description_label, "field 'descriptionLabel'", TextView.class);
    target.titleNative = Utils.findRequiredViewAsType(source, R.id.title_native, "field 'titleNative'", TextView.class);
    target.backgroundNative = Utils.findRequiredViewAsType(source, R.id.background_native, "field 'backgroundNative'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeHomeDescriptionWorkout target = this.target;
    // A second unbind throws, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionLabel = null;
    target.titleNative = null;
    target.backgroundNative = null;
    target.backButton = null;
  }
}
