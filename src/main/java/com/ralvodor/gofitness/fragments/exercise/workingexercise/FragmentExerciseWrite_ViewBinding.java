/*
 * Connects the @BindView fields of FragmentExerciseWrite to views in its inflated layout, and
 * later disconnects them. The constructor looks up each id in the source view, checks the view's
 * type and assigns it to the matching target field. unbind sets every one of those fields back to
 * null and drops the target, so a second call throws.
 */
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
import com.ralvodor.gofitness.R;

public class FragmentExerciseWrite_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it to tell whether the bindings are already cleared.
   */
  private FragmentExerciseWrite target;

  @UiThread
  public FragmentExerciseWrite_ViewBinding(FragmentExerciseWrite target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.tW = Utils.findRequiredViewAsType(source, R.id.tW, "field 'tW'", TextView.class);
    target.tR = Utils.findRequiredViewAsType(source, R.id.tR, "field 'tR'", TextView.class);
    target.weightWrite = Utils.findRequiredViewAsType(source, R.id.weightWrite, "field 'weightWrite'", EditText.class);
    target.repetitionsWrite = Utils.findRequiredViewAsType(source, R.id.repetitionsWrite, "field 'repetitionsWrite'", EditText.class);
    target.todayWrite = Utils.findRequiredViewAsType(source, R.id.todayWrite, "field 'todayWrite'", TextView.class);
    target.addWrite = Utils.findRequiredViewAsType(source, R.id.addWrite, "field 'addWrite'", ImageButton.class);
    target.refreshWrite = Utils.findRequiredViewAsType(source, R.id.refreshWrite, "field 'refreshWrite'", ImageButton.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recyclerHistory, "field 'recyclerHistory'", RecyclerView.class);
    target.editExercise = Utils.findRequiredViewAsType(source, R.id.editExercise, "field 'editExercise'", ImageButton.class);
    target.cancelWriteEdit = Utils.findRequiredViewAsType(source, R.id.cancelWriteEdit, "field 'cancelWriteEdit'", TextView.class);
    // The layout id compactcalendar_view is assigned to the field compactCalendarView.
    target.compactCalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactCalendarView'", CompactCalendarView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.containerCalendar = Utils.findRequiredViewAsType(source, R.id.containerCalendar, "field 'containerCalendar'", RelativeLayout.class);
    target.calendarWrite = Utils.findRequiredViewAsType(source, R.id.calendarWrite, "field 'calendarWrite'", Button.class);
    target.finishCalendar = Utils.findRequiredViewAsType(source, R.id.finishCalendar, "field 'finishCalendar'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.currentName = Utils.findRequiredViewAsType(source, R.id.currentName, "field 'currentName'", TextView.class);
    // The layout id main_container is assigned to the field mainContainer.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentExerciseWrite target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so any later call hits the guard above.
    this.target = null;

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
