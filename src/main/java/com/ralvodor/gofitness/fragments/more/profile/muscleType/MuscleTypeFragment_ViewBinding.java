/*
 * Looks up each of the fragment's view fields by id in the given root view, assigns them to the
 * fragment, and clears them all again on unbind.
 */
package com.ralvodor.gofitness.fragments.more.profile.muscleType;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

/**
 * Holds the fragment until unbind, so one binding object serves exactly one bind/unbind pair.
 */
public class MuscleTypeFragment_ViewBinding implements Unbinder {
  private MuscleTypeFragment target;

  /**
   * Each lookup fails with an exception naming the field if its id is missing from the inflated
   * layout or, for typed lookups, the view has another class.
   */
  public MuscleTypeFragment_ViewBinding(MuscleTypeFragment target, View source) {
    this.target = target;

    target.recyclerMuscle = Utils.findRequiredViewAsType(source, R.id.recycler_muscle, "field 'recyclerMuscle'", RecyclerView.class);
    target.muscleTypeTitle = Utils.findRequiredViewAsType(source, R.id.muscle_type_title, "field 'muscleTypeTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.saveMuscleType = Utils.findRequiredViewAsType(source, R.id.save_muscle_type, "field 'saveMuscleType'", ImageButton.class);
    target.firstPr = Utils.findRequiredView(source, R.id.first_pr, "field 'firstPr'");
    target.secondPr = Utils.findRequiredView(source, R.id.second_pr, "field 'secondPr'");
    target.thirdPr = Utils.findRequiredView(source, R.id.third_pr, "field 'thirdPr'");
    target.fourthPr = Utils.findRequiredView(source, R.id.fourth_pr, "field 'fourthPr'");
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MuscleTypeFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the views.
    target.recyclerMuscle = null;
    target.muscleTypeTitle = null;
    target.back = null;
    target.next = null;
    target.saveMuscleType = null;
    target.firstPr = null;
    target.secondPr = null;
    target.thirdPr = null;
    target.fourthPr = null;
    target.top = null;
  }
}
