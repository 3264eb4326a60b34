/*
 * Connects nine views from an inflated layout to the matching fields of a
 * CustomWorkExerciseFragment, and clears them again. The constructor looks up each view by layout
 * id and casts it to the field's type. unbind sets every one of those fields to null and drops the
 * fragment reference, so it can run only once; a second call throws IllegalStateException. Adding
 * a bound field means adding both a lookup here and a matching null assignment in unbind.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;

public class CustomWorkExerciseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, and unbind uses it to spot a repeated
   * call.
   */
  private CustomWorkExerciseFragment target;

  /**
   * findRequiredViewAsType is expected to fail if a layout id is missing, so every view listed here must
   * exist in the inflated layout.
   */
  public CustomWorkExerciseFragment_ViewBinding(CustomWorkExerciseFragment target, View source) {
    this.target = target;

    // The quoted field name is the text Butter Knife puts in its error message when the lookup
    // fails.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.editCustom = Utils.findRequiredViewAsType(source, R.id.btn_edit_custom, "field 'editCustom'", ImageButton.class);
    target.expandNameWorkout = Utils.findRequiredViewAsType(source, R.id.expand_name_workout, "field 'expandNameWorkout'", ExpandableRelativeLayout.class);
    target.spinnerDays = Utils.findRequiredViewAsType(source, R.id.spinner_days, "field 'spinnerDays'", TextView.class);
    target.nameWorkout = Utils.findRequiredViewAsType(source, R.id.name_workout, "field 'nameWorkout'", EditText.class);
    target.titlu = Utils.findRequiredViewAsType(source, R.id.title, "field 'titlu'", TextView.class);
    target.titleDays = Utils.findRequiredViewAsType(source, R.id.title_days, "field 'titleDays'", TextView.class);
    target.nameWorkoutHead = Utils.findRequiredViewAsType(source, R.id.name_workout_head, "field 'nameWorkoutHead'", TextView.class);
    target.clearTextNameWorkout = Utils.findRequiredViewAsType(source, R.id.clear_text_name_workout, "field 'clearTextNameWorkout'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CustomWorkExerciseFragment target = this.target;
    // Makes unbind one-shot, so clearing an already released fragment fails loudly instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer holds the fragment even
    // though the local copy is still used below.
    this.target = null;

    // Clears the same nine fields the constructor set, so the fragment keeps no views once it is
    // unbound.
    target.back = null;
    target.editCustom = null;
    target.expandNameWorkout = null;
    target.spinnerDays = null;
    target.nameWorkout = null;
    target.titlu = null;
    target.titleDays = null;
    target.nameWorkoutHead = null;
    target.clearTextNameWorkout = null;
  }
}
