/*
 * Connects the fragment's @BindView fields to the views in an inflated layout. The constructor
 * finds each field's view by id inside source and assigns it straight into the fragment's
 * package-private fields; each view must exist with the expected type. unbind later clears the
 * same fields so the fragment no longer holds the views.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;

public class ExerciseDetailWorkFragment_ViewBinding implements Unbinder {
  private ExerciseDetailWorkFragment target;

  @UiThread
  public ExerciseDetailWorkFragment_ViewBinding(ExerciseDetailWorkFragment target, View source) {
    this.target = target;

    target.expandableTimer = Utils.findRequiredViewAsType(source, R.id.expandableTimer, "field 'expandableTimer'", ExpandableRelativeLayout.class);
    target.timerExpand = Utils.findRequiredViewAsType(source, R.id.timerExpand, "field 'timerExpand'", RelativeLayout.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timerText, "field 'timerText'", TextView.class);
    target.currentName = Utils.findRequiredViewAsType(source, R.id.currentName, "field 'currentName'", TextView.class);
    target.watchVideo = Utils.findRequiredViewAsType(source, R.id.watchVideo, "field 'watchVideo'", Button.class);
    target.watchInfo = Utils.findRequiredViewAsType(source, R.id.watchInfo, "field 'watchInfo'", ImageButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.repetitions = Utils.findRequiredViewAsType(source, R.id.repetitions, "field 'repetitions'", TextView.class);
    target.exerciseNext = Utils.findRequiredViewAsType(source, R.id.exerciseNext, "field 'exerciseNext'", ImageView.class);
    target.exercisePrevious = Utils.findRequiredViewAsType(source, R.id.exercisePrevious, "field 'exercisePrevious'", ImageView.class);
    target.writeExercise = Utils.findRequiredViewAsType(source, R.id.writeExercise, "field 'writeExercise'", ImageButton.class);
    target.containerWatch = Utils.findRequiredViewAsType(source, R.id.containerWatch, "field 'containerWatch'", RelativeLayout.class);
    target.contWriteExercise = Utils.findRequiredViewAsType(source, R.id.contWriteExercise, "field 'contWriteExercise'", RelativeLayout.class);
  }

  /**
   * The target is cleared before the fields, so a second call throws "Bindings already cleared"
   * instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExerciseDetailWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset to null here; a new binding field must be added
    // in both places.
    target.expandableTimer = null;
    target.timerExpand = null;
    target.timerText = null;
    target.currentName = null;
    target.watchVideo = null;
    target.watchInfo = null;
    target.viewPager = null;
    target.backButton = null;
    target.repetitions = null;
    target.exerciseNext = null;
    target.exercisePrevious = null;
    target.writeExercise = null;
    target.containerWatch = null;
    target.contWriteExercise = null;
  }
}
