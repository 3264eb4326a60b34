/*
 * Fills the three view fields of an AdapterExerciseVideo row holder from its item view by id, and
 * clears them in unbind. Each lookup throws if its id is missing from the row layout or the view
 * has another type.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class AdapterExerciseVideo$ViewHolder_ViewBinding implements Unbinder {
  private AdapterExerciseVideo.ViewHolder target;

  public AdapterExerciseVideo$ViewHolder_ViewBinding(AdapterExerciseVideo.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNameExercise = Utils.findRequiredViewAsType(source, R.id.tv_name_exercise, "field 'tvNameExercise'", TextView.class);
    target.ivImageExercise = Utils.findRequiredViewAsType(source, R.id.iv_image_exercise, "field 'ivImageExercise'", ImageView.class);
    target.llItemExercise = Utils.findRequiredViewAsType(source, R.id.ll_item_exercise, "field 'llItemExercise'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterExerciseVideo.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, the holder no longer references any row views.
    target.tvNameExercise = null;
    target.ivImageExercise = null;
    target.llItemExercise = null;
  }
}
