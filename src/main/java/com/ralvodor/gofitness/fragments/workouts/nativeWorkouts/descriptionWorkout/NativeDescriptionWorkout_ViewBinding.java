/*
 * Binds the five description-dialog views to NativeDescriptionWorkout's fields by id, casting each
 * one to its widget type. unbind clears those fields and forgets the target, so a second call
 * fails.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.descriptionWorkout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class NativeDescriptionWorkout_ViewBinding implements Unbinder {
  private NativeDescriptionWorkout target;

  @UiThread
  public NativeDescriptionWorkout_ViewBinding(NativeDescriptionWorkout target, View source) {
    // Kept so unbind can null the same fragment's fields.
    this.target = target;

    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.description_label, "field 'descriptionLabel'", TextView.class);
    target.titleNative = Utils.findRequiredViewAsType(source, R.id.title_native, "field 'titleNative'", TextView.class);
    target.backgroundNative = Utils.findRequiredViewAsType(source, R.id.background_native, "field 'backgroundNative'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageButton.class);
    target.shortDescrition = Utils.findRequiredViewAsType(source, R.id.short_descrition, "field 'shortDescrition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeDescriptionWorkout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call throws the exception
    // above.
    this.target = null;

    target.descriptionLabel = null;
    target.titleNative = null;
    target.backgroundNative = null;
    target.backButton = null;
    target.shortDescrition = null;
  }
}
