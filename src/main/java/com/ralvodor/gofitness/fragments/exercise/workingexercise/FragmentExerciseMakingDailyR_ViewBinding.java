/*
 * Connects a FragmentExerciseMakingDailyR instance to the views of an inflated layout through
 * ButterKnife, and later disconnects it. The constructor looks up each required view in the given
 * root by its resource id, casts it to the declared type and stores it straight into a field of
 * the fragment. unbind is then called once, when those views go away, and nulls the same fields.
 * The fragment and this object share that field set, so each field written in the constructor has
 * a matching null assignment in unbind, and a field added to one must be added to the other.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.ralvodor.gofitness.R;

public class FragmentExerciseMakingDailyR_ViewBinding implements Unbinder {
  /**
   * Held only between construction and the first unbind call; its null value is what marks the
   * bindings as already cleared.
   */
  private FragmentExerciseMakingDailyR target;

  /**
   * source must be the root of the inflated layout, or an ancestor of every id below. A missing
   * id, or a view of another class, makes the lookup throw an IllegalStateException whose message
   * carries the quoted field description, so a layout change surfaces here at bind time rather
   * than as a later null dereference.
   */
  public FragmentExerciseMakingDailyR_ViewBinding(FragmentExerciseMakingDailyR target,
      View source) {
    // Stored before any lookup, so if a later lookup throws, the fields already assigned stay set
    // on the target.
    this.target = target;

    // expandEdit, expandWrite and expandableTimer use the library's ExpandableRelativeLayout type,
    // so the layout must declare that class, or a subclass of it, for these ids.
    target.expandEdit = Utils.findRequiredViewAsType(source, R.id.expand_edit, "field 'expandEdit'", ExpandableRelativeLayout.class);
    target.expandWrite = Utils.findRequiredViewAsType(source, R.id.expand_write, "field 'expandWrite'", ExpandableRelativeLayout.class);
    target.expandableTimer = Utils.findRequiredViewAsType(source, R.id.expandableTimer, "field 'expandableTimer'", ExpandableRelativeLayout.class);
    target.timerExpand = Utils.findRequiredViewAsType(source, R.id.timer_expand, "field 'timerExpand'", RelativeLayout.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timerText, "field 'timerText'", TextView.class);
    target.currentName = Utils.findRequiredViewAsType(source, R.id.current_name, "field 'currentName'", TextView.class);
    target.watchVideo = Utils.findRequiredViewAsType(source, R.id.watch_video, "field 'watchVideo'", Button.class);
    target.watchInfo = Utils.findRequiredViewAsType(source, R.id.watch_info, "field 'watchInfo'", ImageButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.repetitions = Utils.findRequiredViewAsType(source, R.id.repetitions, "field 'repetitions'", TextView.class);
    target.exerciseNext = Utils.findRequiredViewAsType(source, R.id.exerciseNext, "field 'exerciseNext'", ImageView.class);
    target.exercisePrevious = Utils.findRequiredViewAsType(source, R.id.exercisePrevious, "field 'exercisePrevious'", ImageView.class);
    target.writeExercise = Utils.findRequiredViewAsType(source, R.id.write_exercise, "field 'writeExercise'", ImageButton.class);
    target.containerWatch = Utils.findRequiredViewAsType(source, R.id.container_watch, "field 'containerWatch'", RelativeLayout.class);
    // finishLabel is the one binding this class has beyond FragmentExerciseMakingR_ViewBinding;
    // the rest of the list matches that class id for id, forty-one lookups here against forty
    // there.
    target.finishLabel = Utils.findRequiredViewAsType(source, R.id.finish_label, "field 'finishLabel'", TextView.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recyclerHistory, "field 'recyclerHistory'", RecyclerView.class);
    target.topNavigation = Utils.findRequiredViewAsType(source, R.id.topNavigation, "field 'topNavigation'", RelativeLayout.class);
    target.writeLayout = Utils.findRequiredViewAsType(source, R.id.write_layout, "field 'writeLayout'", LinearLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.refreshWrite = Utils.findRequiredViewAsType(source, R.id.refresh_write, "field 'refreshWrite'", ImageButton.class);
    target.addWrite = Utils.findRequiredViewAsType(source, R.id.add_write, "field 'addWrite'", ImageButton.class);
    target.addWriteToday = Utils.findRequiredViewAsType(source, R.id.add_write_today, "field 'addWriteToday'", ImageButton.class);
    // The four EditText fields are paired as weight and repetitions, once plain and once for
    // today. Layout ids use underscores while fields use camel case, so errors name the field
    // through the string argument, not through the id.
    target.weightWrite = Utils.findRequiredViewAsType(source, R.id.weight_write, "field 'weightWrite'", EditText.class);
    target.repetitionsWrite = Utils.findRequiredViewAsType(source, R.id.repetitions_write, "field 'repetitionsWrite'", EditText.class);
    target.weightWriteToday = Utils.findRequiredViewAsType(source, R.id.weight_write_today, "field 'weightWriteToday'", EditText.class);
    target.repetitionsWriteToday = Utils.findRequiredViewAsType(source, R.id.repetitions_write_today, "field 'repetitionsWriteToday'", EditText.class);
    target.todayWrite = Utils.findRequiredViewAsType(source, R.id.today_write, "field 'todayWrite'", TextView.class);
    target.editExercise = Utils.findRequiredViewAsType(source, R.id.edit_exercise, "field 'editExercise'", ImageButton.class);
    target.compactCalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactCalendarView'", CompactCalendarView.class);
    // tW, tW2, tR and tR2 are bound like any other TextView, and their fields keep the id names
    // unchanged.
    target.tW = Utils.findRequiredViewAsType(source, R.id.tW, "field 'tW'", TextView.class);
    target.tW2 = Utils.findRequiredViewAsType(source, R.id.tW2, "field 'tW2'", TextView.class);
    target.tR = Utils.findRequiredViewAsType(source, R.id.tR, "field 'tR'", TextView.class);
    target.tR2 = Utils.findRequiredViewAsType(source, R.id.tR2, "field 'tR2'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.containerCalendar = Utils.findRequiredViewAsType(source, R.id.container_calendar, "field 'containerCalendar'", RelativeLayout.class);
    target.calendarWrite = Utils.findRequiredViewAsType(source, R.id.calendar_write, "field 'calendarWrite'", Button.class);
    target.finishCalendar = Utils.findRequiredViewAsType(source, R.id.finish_calendar, "field 'finishCalendar'", TextView.class);
    target.cancelWriteEdit = Utils.findRequiredViewAsType(source, R.id.cancel_write_edit, "field 'cancelWriteEdit'", TextView.class);
    // The androidx NestedScrollView class is required here, so a layout that put the platform
    // ScrollView under this id would fail the type check.
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.containerPhoto = Utils.findRequiredViewAsType(source, R.id.containerPhoto, "field 'containerPhoto'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before any view is released, so a
    // second call finds null and throws instead of running twice.
    FragmentExerciseMakingDailyR target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled in the order it was bound, so the fragment keeps no references to views
    // of a destroyed hierarchy. Fragment code that touches these fields afterwards gets null.
    target.expandEdit = null;
    target.expandWrite = null;
    target.expandableTimer = null;
    target.timerExpand = null;
    target.timerText = null;
    target.currentName = null;
    target.watchVideo = null;
    target.watchInfo = null;
    target.viewPager = null;
    target.backButton = null;
    target.repetitions = null;
    target.exerciseNext = null;
    target.exercisePrevious = null;
    target.writeExercise = null;
    target.containerWatch = null;
    target.finishLabel = null;
    target.recyclerHistory = null;
    target.topNavigation = null;
    target.writeLayout = null;
    target.mainContainer = null;
    target.refreshWrite = null;
    target.addWrite = null;
    target.addWriteToday = null;
    target.weightWrite = null;
    target.repetitionsWrite = null;
    target.weightWriteToday = null;
    target.repetitionsWriteToday = null;
    target.todayWrite = null;
    target.editExercise = null;
    target.compactCalendarView = null;
    target.tW = null;
    target.tW2 = null;
    target.tR = null;
    target.tR2 = null;
    target.month = null;
    target.containerCalendar = null;
    target.calendarWrite = null;
    target.finishCalendar = null;
    target.cancelWriteEdit = null;
    target.nestedScrollview = null;
    target.containerPhoto = null;
  }
}
