/*
 * Connects a LoadingWorkout to the five views it shows and later detaches them. The constructor
 * finds each view by id in the fragment's root and sets the matching field. It fails with the
 * quoted field name if a view is missing or of another type, and unbind clears the target and
 * those fields.
 */
package com.ralvodor.gofitness.fragments.more.profile.loadingProfile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.natasa.progressviews.CircleProgressBar;
import com.ralvodor.gofitness.R;

public class LoadingWorkout_ViewBinding implements Unbinder {
  private LoadingWorkout target;

  public LoadingWorkout_ViewBinding(LoadingWorkout target, View source) {
    this.target = target;

    target.progressBarCircle = Utils.findRequiredViewAsType(source, R.id.numbers_begin_progress, "field 'progressBarCircle'", CircleProgressBar.class);
    target.progressTxt = Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'progressTxt'", TextView.class);
    target.labelPleaseWait = Utils.findRequiredViewAsType(source, R.id.label_please_wait, "field 'labelPleaseWait'", TextView.class);
    target.labelCreatingYour = Utils.findRequiredViewAsType(source, R.id.label_creating_your, "field 'labelCreatingYour'", TextView.class);
    target.labelPersonalPlan = Utils.findRequiredViewAsType(source, R.id.label_personal_plan, "field 'labelPersonalPlan'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingWorkout target = this.target;
    // Throws on a second call, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarCircle = null;
    target.progressTxt = null;
    target.labelPleaseWait = null;
    target.labelCreatingYour = null;
    target.labelPersonalPlan = null;
  }
}
