/*
 * Binds the fragment's four view fields by id and clears them again when unbind is called. Each
 * lookup goes through findRequiredViewAsType, so the layout must contain every id with the
 * matching view type.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class FragmentCustomExerciseAdd_ViewBinding implements Unbinder {
  private FragmentCustomExerciseAdd target;

  public FragmentCustomExerciseAdd_ViewBinding(FragmentCustomExerciseAdd target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FragmentCustomExerciseAdd target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
    target.title = null;
    target.save = null;
  }
}
