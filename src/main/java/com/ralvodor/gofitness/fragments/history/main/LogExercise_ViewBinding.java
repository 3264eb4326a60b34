/*
 * Binds the eight LogExercise view fields to the views of its layout through ButterKnife, and
 * clears them again in unbind. Each lookup is required, so a missing view or one of the wrong
 * class fails with an exception naming the field.
 */
package com.ralvodor.gofitness.fragments.history.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class LogExercise_ViewBinding implements Unbinder {
  private LogExercise target;

  public LogExercise_ViewBinding(LogExercise target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_log, "field 'recyclerView'", RecyclerView.class);
    target.editHistory = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editHistory'", ImageButton.class);
    // container_empty and edit_button are the two views LogExercise shows and hides in
    // isEmptyHistory.
    target.containerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty, "field 'containerEmpty'", RelativeLayout.class);
    target.goWorkout = Utils.findRequiredViewAsType(source, R.id.goWorkout, "field 'goWorkout'", Button.class);
    target.menuButton = Utils.findRequiredViewAsType(source, R.id.menu_button, "field 'menuButton'", ImageButton.class);
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", TextView.class);
    target.textEmptyMotivation = Utils.findRequiredViewAsType(source, R.id.text_empty_motivation, "field 'textEmptyMotivation'", TextView.class);
    target.titleFrag = Utils.findRequiredViewAsType(source, R.id.title_frag, "field 'titleFrag'", TextView.class);
  }

  @Override
  public void unbind() {
    // Allowed once: a second call finds target null and throws. Afterwards the fragment holds no
    // references to these views.
    LogExercise target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editHistory = null;
    target.containerEmpty = null;
    target.goWorkout = null;
    target.menuButton = null;
    target.textEmpty = null;
    target.textEmptyMotivation = null;
    target.titleFrag = null;
  }
}
