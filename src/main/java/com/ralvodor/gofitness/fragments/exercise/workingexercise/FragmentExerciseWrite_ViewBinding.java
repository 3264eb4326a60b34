package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

/**
 * Assigns each view field of FragmentExerciseWrite from source; it pairs with the ButterKnife.bind
 * call in onViewCreated.
 */
public class FragmentExerciseWrite_ViewBinding implements Unbinder {
  private FragmentExerciseWrite target;

  @UiThread
  public FragmentExerciseWrite_ViewBinding(FragmentExerciseWrite target, View source) {
    this.target = target;

    // Each lookup is required and gets the field's name as text.
    target.tW = Utils.findRequiredViewAsType(source, 2131363158, "field 'tW'", TextView.class);
    target.tR = Utils.findRequiredViewAsType(source, 2131363156, "field 'tR'", TextView.class);
    target.weightWrite = Utils.findRequiredViewAsType(source, 2131363371, "field 'weightWrite'", EditText.class);
    target.repetitionsWrite = Utils.findRequiredViewAsType(source, 2131362997, "field 'repetitionsWrite'", EditText.class);
    target.todayWrite = Utils.findRequiredViewAsType(source, 2131363271, "field 'todayWrite'", TextView.class);
    target.addWrite = Utils.findRequiredViewAsType(source, 2131361898, "field 'addWrite'", ImageButton.class);
    target.refreshWrite = Utils.findRequiredViewAsType(source, 2131362980, "field 'refreshWrite'", ImageButton.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, 2131362969, "field 'recyclerHistory'", RecyclerView.class);
    target.editExercise = Utils.findRequiredViewAsType(source, 2131362249, "field 'editExercise'", ImageButton.class);
    target.cancelWriteEdit = Utils.findRequiredViewAsType(source, 2131362018, "field 'cancelWriteEdit'", TextView.class);
    target.compactCalendarView = Utils.findRequiredViewAsType(source, 2131362088, "field 'compactCalendarView'", CompactCalendarView.class);
    target.month = Utils.findRequiredViewAsType(source, 2131362684, "field 'month'", TextView.class);
    target.containerCalendar = Utils.findRequiredViewAsType(source, 2131362103, "field 'containerCalendar'", RelativeLayout.class);
    target.calendarWrite = Utils.findRequiredViewAsType(source, 2131362015, "field 'calendarWrite'", Button.class);
    target.finishCalendar = Utils.findRequiredViewAsType(source, 2131362358, "field 'finishCalendar'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, 2131361944, "field 'backButton'", ImageButton.class);
    target.currentName = Utils.findRequiredViewAsType(source, 2131362156, "field 'currentName'", TextView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, 2131362273, "field 'mainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentExerciseWrite target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references; after this, the fragment must not touch these views.
    target.tW = null;
    target.tR = null;
    target.weightWrite = null;
    target.repetitionsWrite = null;
    target.todayWrite = null;
    target.addWrite = null;
    target.refreshWrite = null;
    target.recyclerHistory = null;
    target.editExercise = null;
    target.cancelWriteEdit = null;
    target.compactCalendarView = null;
    target.month = null;
    target.containerCalendar = null;
    target.calendarWrite = null;
    target.finishCalendar = null;
    target.backButton = null;
    target.currentName = null;
    target.mainContainer = null;
  }
}
