/*
 * Binds the fourteen views that FragmentExerciseMakingDaily uses from an inflated layout into its
 * fields through ButterKnife lookups, and releases them again in unbind. The constructor must run
 * before the fragment reads any of these fields. unbind may run once and nulls exactly the fields
 * the constructor set. The set equals FragmentExerciseMaking_ViewBinding's plus finishLabel.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;

public class FragmentExerciseMakingDaily_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is the only record that unbinding has
   * happened.
   */
  private FragmentExerciseMakingDaily target;

  public FragmentExerciseMakingDaily_ViewBinding(FragmentExerciseMakingDaily target,
      View source) {
    // Assigned first. A required view that is absent or of the wrong class stops the constructor
    // with an IllegalStateException naming the quoted field, and the earlier fields are left set.
    this.target = target;

    target.expandableTimer = Utils.findRequiredViewAsType(source, R.id.expandableTimer, "field 'expandableTimer'", ExpandableRelativeLayout.class);
    target.timerExpand = Utils.findRequiredViewAsType(source, R.id.timer_expand, "field 'timerExpand'", RelativeLayout.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timerText, "field 'timerText'", TextView.class);
    target.currentName = Utils.findRequiredViewAsType(source, R.id.current_name, "field 'currentName'", TextView.class);
    target.watchVideo = Utils.findRequiredViewAsType(source, R.id.watch_video, "field 'watchVideo'", Button.class);
    target.watchInfo = Utils.findRequiredViewAsType(source, R.id.watch_info, "field 'watchInfo'", ImageButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.repetitions = Utils.findRequiredViewAsType(source, R.id.repetitions, "field 'repetitions'", TextView.class);
    target.exerciseNext = Utils.findRequiredViewAsType(source, R.id.exerciseNext, "field 'exerciseNext'", ImageView.class);
    target.exercisePrevious = Utils.findRequiredViewAsType(source, R.id.exercisePrevious, "field 'exercisePrevious'", ImageView.class);
    target.writeExercise = Utils.findRequiredViewAsType(source, R.id.write_exercise, "field 'writeExercise'", ImageButton.class);
    target.containerWatch = Utils.findRequiredViewAsType(source, R.id.container_watch, "field 'containerWatch'", RelativeLayout.class);
    // finishLabel is bound here and in FragmentExerciseMakingDailyR_ViewBinding but not in the two
    // non-Daily bindings, so the Daily layouts must carry finish_label.
    target.finishLabel = Utils.findRequiredViewAsType(source, R.id.finish_label, "field 'finishLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the views are released makes a repeated unbind throw rather than
    // silently succeed.
    FragmentExerciseMakingDaily target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.finishLabel = null;
  }
}
