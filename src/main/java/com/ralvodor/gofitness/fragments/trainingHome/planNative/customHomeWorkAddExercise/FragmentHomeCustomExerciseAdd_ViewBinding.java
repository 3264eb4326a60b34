package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ralvodor.gofitness.R;

/**
 * ButterKnife binding: the constructor finds the four required views by id and assigns them to the
 * fragment's fields, throwing if a view is missing or has the wrong type, and unbind clears those
 * fields again.
 */
public class FragmentHomeCustomExerciseAdd_ViewBinding
  implements Unbinder
{
  private FragmentHomeCustomExerciseAdd target;
  
  public FragmentHomeCustomExerciseAdd_ViewBinding(FragmentHomeCustomExerciseAdd target, View view)
  {
    this.target = target;
    target.recyclerView = ((RecyclerView)Utils.findRequiredViewAsType(view, R.id.recycler_view_add_exercise, "field 'recyclerView'", RecyclerView.class));
    target.back = ((ImageButton)Utils.findRequiredViewAsType(view, R.id.back_button, "field 'back'", ImageButton.class));
    target.title = ((TextView)Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class));
    target.save = ((ImageButton)Utils.findRequiredViewAsType(view, R.id.save, "field 'save'", ImageButton.class));
  }
  
  public void unbind()
  {
    FragmentHomeCustomExerciseAdd target = this.target;
    if (target != null)
    {
      // The target is nulled first, so a second unbind sees null and reaches the exception.
      this.target = null;
      target.recyclerView = null;
      target.back = null;
      target.title = null;
      target.save = null;
      return;
    }
    // Calling unbind twice is treated as an error.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
