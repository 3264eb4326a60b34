/*
 * Binds the twelve views of PlanNativeExercise by id and clears them in unbind. Each lookup casts
 * the view it finds to the field's type and fails at bind time if the id is missing or the type
 * differs, so a layout edit shows up at once. unbind can run only once: it nulls the target first,
 * so a second call throws IllegalStateException. It then nulls every field so the fragment holds
 * no view references after its view is gone.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvodor.gofitness.R;

import butterknife.internal.Utils;

public class PlanNativeExercise_ViewBinding implements Unbinder {
  private PlanNativeExercise target;

  @UiThread
  public PlanNativeExercise_ViewBinding(PlanNativeExercise target, View source) {
    this.target = target;

    // source is the inflated root passed to bind, and each id is searched for under it.
    target.countExercise = Utils.findRequiredViewAsType(source, R.id.count_exercise, "field 'countExercise'", TextView.class);
    target.countKcal = Utils.findRequiredViewAsType(source, R.id.count_kcal, "field 'countKcal'", TextView.class);
    target.timeSuperset = Utils.findRequiredViewAsType(source, R.id.time_superset, "field 'timeSuperset'", TextView.class);
    target.workoutName = Utils.findRequiredViewAsType(source, R.id.workout_name, "field 'workoutName'", TextView.class);
    target.backgroundSuperset = Utils.findRequiredViewAsType(source, R.id.background_superset, "field 'backgroundSuperset'", ImageView.class);
    target.containerStart = Utils.findRequiredViewAsType(source, R.id.container_start, "field 'containerStart'", RelativeLayout.class);
    target.recyclerViewSuperset = Utils.findRequiredViewAsType(source, R.id.recyclerview_superset, "field 'recyclerViewSuperset'", RecyclerView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_play_workout, "field 'continueButton'", Button.class);
    // titleSuperset is looked up by R.id.title_workout, so the layout must keep a TextView with
    // that id.
    target.titleSuperset = Utils.findRequiredViewAsType(source, R.id.title_workout, "field 'titleSuperset'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.contCountExer = Utils.findRequiredViewAsType(source, R.id.cont_count_exe, "field 'contCountExer'", LinearLayout.class);
    target.contCountKcal = Utils.findRequiredViewAsType(source, R.id.cont_count_kcal, "field 'contCountKcal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanNativeExercise target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here match the constructor's assignments one for one, so a new binding
    // needs a matching line in both places.
    target.countExercise = null;
    target.countKcal = null;
    target.timeSuperset = null;
    target.workoutName = null;
    target.backgroundSuperset = null;
    target.containerStart = null;
    target.recyclerViewSuperset = null;
    target.continueButton = null;
    target.titleSuperset = null;
    target.backButton = null;
    target.contCountExer = null;
    target.contCountKcal = null;
  }
}
