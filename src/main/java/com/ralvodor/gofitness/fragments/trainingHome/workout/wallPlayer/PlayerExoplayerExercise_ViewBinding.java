/*
 * Binds the workout player screen's views to fields of a PlayerExoplayerExercise by resource id,
 * and clears them again in unbind. The one-argument constructor searches under the target's window
 * decor view, and the two-argument one searches under any given root view. Each required lookup
 * throws an exception naming the field if the id is missing or the view has another type. A
 * missing layout entry therefore shows up at bind time rather than later as a null. unbind may run
 * only once, after construction.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.natasa.progressviews.CircleProgressBar;
import com.ralvodor.gofitness.R;

public class PlayerExoplayerExercise_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second call is detected and the binding no
   * longer references the screen.
   */
  private PlayerExoplayerExercise target;

  public PlayerExoplayerExercise_ViewBinding(PlayerExoplayerExercise target) {
    // The decor view is the root of the window's hierarchy, so every view in the screen's layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public PlayerExoplayerExercise_ViewBinding(PlayerExoplayerExercise target, View source) {
    this.target = target;

    // playerView is the only field bound through findOptionalViewAsType rather than a required lookup.
    // Keep this list and the nulling in unbind() in step when adding fields.
    target.playerView = Utils.findOptionalViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    // From here on every lookup is required, so a layout without one of these ids throws while
    // binding.
    target.nameExercise = Utils.findRequiredViewAsType(source, R.id.name_exercise, "field 'nameExercise'", TextView.class);
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'circleProgressBar'", CircleProgressBar.class);
    target.secondsRemain = Utils.findRequiredViewAsType(source, R.id.seconds_remain, "field 'secondsRemain'", TextView.class);
    target.allView = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'allView'", RelativeLayout.class);
    target.rlOverlay = Utils.findRequiredViewAsType(source, R.id.rl_overlay, "field 'rlOverlay'", RelativeLayout.class);
    target.containerHorProgress = Utils.findRequiredViewAsType(source, R.id.container_hor_progress, "field 'containerHorProgress'", LinearLayout.class);
    target.playerViewNext = Utils.findRequiredViewAsType(source, R.id.playerViewNext, "field 'playerViewNext'", PlayerView.class);
    target.tvNextExercise = Utils.findRequiredViewAsType(source, R.id.tv_next_exercise, "field 'tvNextExercise'", TextView.class);
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'btnPrevious'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", RelativeLayout.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.start_or_stop, "field 'startOrStop'", RelativeLayout.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_exercise, "field 'recyclerView'", RecyclerView.class);
    // Bound as a plain View, so no type check is made for this field.
    target.maskBackground = Utils.findRequiredView(source, R.id.mask_background, "field 'maskBackground'");
    target.textContainer = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'textContainer'", LinearLayout.class);
    target.smallPlayer = Utils.findRequiredViewAsType(source, R.id.small_player, "field 'smallPlayer'", RelativeLayout.class);
    target.finishLayout = Utils.findRequiredViewAsType(source, R.id.finish_layout, "field 'finishLayout'", LinearLayout.class);
    target.finishKcalInfo = Utils.findRequiredViewAsType(source, R.id.finech_kcal_info, "field 'finishKcalInfo'", TextView.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'doneButton'", Button.class);
  }

  @Override
  public void unbind() {
    PlayerExoplayerExercise target = this.target;
    // After the first unbind, target is null, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the screen holds no view references after
    // unbind and reading a field afterwards yields null.
    target.playerView = null;
    target.nameExercise = null;
    target.circleProgressBar = null;
    target.secondsRemain = null;
    target.allView = null;
    target.rlOverlay = null;
    target.containerHorProgress = null;
    target.playerViewNext = null;
    target.tvNextExercise = null;
    target.btnPrevious = null;
    target.btnNext = null;
    target.startOrStop = null;
    target.goBack = null;
    target.recyclerView = null;
    target.maskBackground = null;
    target.textContainer = null;
    target.smallPlayer = null;
    target.finishLayout = null;
    target.finishKcalInfo = null;
    target.doneButton = null;
  }
}
