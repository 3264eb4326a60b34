/*
 * Connects a HistoryGraphFragment to the views of its inflated layout through ButterKnife. The
 * constructor finds each view by resource ID inside the given root and stores it in the matching
 * fragment field, and unbind sets those fields back to null. A binding must be created on a view
 * that already holds the fragment's layout, and unbind may run only once. After unbinding, the
 * fragment's view fields are null again.
 */
package com.ralvodor.gofitness.fragments.history.graphHistory;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.google.android.material.tabs.TabLayout;
import com.ralvodor.gofitness.R;

/**
 * Holds the fragment only between construction and unbind, so the binding keeps no reference to it
 * afterwards.
 */
public class HistoryGraphFragment_ViewBinding implements Unbinder {
  private HistoryGraphFragment target;

  /**
   * Every lookup is required. If source has no view with the ID, or the view is not of the
   * requested class, ButterKnife throws an exception whose message carries the description string
   * naming the field. A layout change that drops or retypes one of these views therefore fails at
   * binding time instead of later.
   */
  public HistoryGraphFragment_ViewBinding(HistoryGraphFragment target, View source) {
    this.target = target;

    // The two expandable layouts are classes from a third-party library, so the layout must use
    // exactly that class for these IDs or the typed lookup fails.
    target.expandEdit = Utils.findRequiredViewAsType(source, R.id.expandEdit, "field 'expandEdit'", ExpandableRelativeLayout.class);
    target.expandWrite = Utils.findRequiredViewAsType(source, R.id.expandWrite, "field 'expandWrite'", ExpandableRelativeLayout.class);
    target.weightWrite = Utils.findRequiredViewAsType(source, R.id.weightWrite, "field 'weightWrite'", EditText.class);
    target.repetitionsWrite = Utils.findRequiredViewAsType(source, R.id.repetitionsWrite, "field 'repetitionsWrite'", EditText.class);
    target.weightWriteToday = Utils.findRequiredViewAsType(source, R.id.weightWriteToday, "field 'weightWriteToday'", EditText.class);
    target.repetitionsWriteToday = Utils.findRequiredViewAsType(source, R.id.repetitionsWriteToday, "field 'repetitionsWriteToday'", EditText.class);
    // From here on several IDs differ from the field names (mainContainer is looked up as
    // graph_main_container, nestedScroolview as nested_scroolview), so trace a view back to the
    // layout by its ID, not by the field name.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.graph_main_container, "field 'mainContainer'", RelativeLayout.class);
    target.addWrite = Utils.findRequiredViewAsType(source, R.id.add_write, "field 'addWrite'", ImageButton.class);
    target.addWriteToday = Utils.findRequiredViewAsType(source, R.id.add_write_today, "field 'addWriteToday'", ImageButton.class);
    target.cancelWriteEdit = Utils.findRequiredViewAsType(source, R.id.cancel_edit_write, "field 'cancelWriteEdit'", TextView.class);
    target.refreshWrite = Utils.findRequiredViewAsType(source, R.id.refresh_write, "field 'refreshWrite'", ImageButton.class);
    target.todayWrite = Utils.findRequiredViewAsType(source, R.id.today_write, "field 'todayWrite'", TextView.class);
    target.nestedScroolview = Utils.findRequiredViewAsType(source, R.id.nested_scroolview, "field 'nestedScroolview'", NestedScrollView.class);
    target.navGraphLayout = Utils.findRequiredViewAsType(source, R.id.navGraphLayout, "field 'navGraphLayout'", LinearLayout.class);
    target.compactCalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactCalendarView'", CompactCalendarView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.containerCalendar = Utils.findRequiredViewAsType(source, R.id.container_calendar, "field 'containerCalendar'", RelativeLayout.class);
    target.calendarWrite = Utils.findRequiredViewAsType(source, R.id.calendar_write, "field 'calendarWrite'", Button.class);
    target.finishCalendar = Utils.findRequiredViewAsType(source, R.id.finish_calendar, "field 'finishCalendar'", TextView.class);
    target.topNavigation = Utils.findRequiredViewAsType(source, R.id.top_navigation, "field 'topNavigation'", RelativeLayout.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recyclerHistory, "field 'recyclerHistory'", RecyclerView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageButton.class);
    target.currentName = Utils.findRequiredViewAsType(source, R.id.current_name, "field 'currentName'", TextView.class);
    target.tR = Utils.findRequiredViewAsType(source, R.id.t_r, "field 'tR'", TextView.class);
    target.tR2 = Utils.findRequiredViewAsType(source, R.id.t_r2, "field 'tR2'", TextView.class);
    // Looked up without a class argument, so the layout may use any view class under this ID and
    // no type check is made.
    target.mIndicator = Utils.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tW = Utils.findRequiredViewAsType(source, R.id.t_w, "field 'tW'", TextView.class);
    target.tW2 = Utils.findRequiredViewAsType(source, R.id.t_w2, "field 'tW2'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local so the fields can still be cleared after this.target is
    // reset.
    HistoryGraphFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset, so the fragment keeps no views once its
    // hierarchy is gone. Any later use of one of them fails with a NullPointerException.
    target.expandEdit = null;
    target.expandWrite = null;
    target.weightWrite = null;
    target.repetitionsWrite = null;
    target.weightWriteToday = null;
    target.repetitionsWriteToday = null;
    target.mainContainer = null;
    target.addWrite = null;
    target.addWriteToday = null;
    target.cancelWriteEdit = null;
    target.refreshWrite = null;
    target.todayWrite = null;
    target.nestedScroolview = null;
    target.navGraphLayout = null;
    target.compactCalendarView = null;
    target.month = null;
    target.containerCalendar = null;
    target.calendarWrite = null;
    target.finishCalendar = null;
    target.topNavigation = null;
    target.recyclerHistory = null;
    target.backButton = null;
    target.currentName = null;
    target.tR = null;
    target.tR2 = null;
    target.mIndicator = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tW = null;
    target.tW2 = null;
  }
}
