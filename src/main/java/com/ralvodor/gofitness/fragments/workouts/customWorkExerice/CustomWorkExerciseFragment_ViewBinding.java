package com.ralvodor.gofitness.fragments.workouts.customWorkExerice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewUtils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;

public class CustomWorkExerciseFragment_ViewBinding implements Unbinder {
  private CustomWorkExerciseFragment target;

  /**
   * requireView is expected to fail if a layout id is missing, so every view listed here must
   * exist in the inflated layout.
   */
  public CustomWorkExerciseFragment_ViewBinding(CustomWorkExerciseFragment target, View source) {
    this.target = target;

    target.back = ViewUtils.requireView(source, R.id.back, "field 'back'", ImageButton.class);
    target.editCustom = ViewUtils.requireView(source, R.id.btn_edit_custom, "field 'editCustom'", ImageButton.class);
    target.expandNameWorkout = ViewUtils.requireView(source, R.id.expand_name_workout, "field 'expandNameWorkout'", ExpandableRelativeLayout.class);
    target.spinnerDays = ViewUtils.requireView(source, R.id.spinner_days, "field 'spinnerDays'", TextView.class);
    target.nameWorkout = ViewUtils.requireView(source, R.id.name_workout, "field 'nameWorkout'", EditText.class);
    target.titlu = ViewUtils.requireView(source, R.id.title, "field 'titlu'", TextView.class);
    target.titleDays = ViewUtils.requireView(source, R.id.title_days, "field 'titleDays'", TextView.class);
    target.nameWorkoutHead = ViewUtils.requireView(source, R.id.name_workout_head, "field 'nameWorkoutHead'", TextView.class);
    target.clearTextNameWorkout = ViewUtils.requireView(source, R.id.clear_text_name_workout, "field 'clearTextNameWorkout'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws instead of silently doing nothing. The target is cleared before
    // the fields so this guard trips on any repeat call.
    CustomWorkExerciseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's hold on the view hierarchy, so those views can
    // be garbage-collected after unbinding.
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
