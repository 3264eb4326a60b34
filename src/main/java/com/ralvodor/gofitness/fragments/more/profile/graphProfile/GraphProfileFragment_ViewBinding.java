/*
 * Connects GraphProfileFragment's bound fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id in the source view and assigns the result to the matching
 * field. findRequiredView and findRequiredViewAsType throw IllegalStateException, naming the
 * field, when an id is absent, and the typed variant also fails when the view has another class.
 * unbind drops the target reference first and then nulls every field, so the fragment stops
 * holding views from a discarded layout. The ids here must stay in step with the @BindView fields
 * and with both layouts the fragment can inflate.
 */
package com.ralvodor.gofitness.fragments.more.profile.graphProfile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.more.profile.graphProfile.designe.LineAnimate;

public class GraphProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the already-cleared marker.
   */
  private GraphProfileFragment target;

  /**
   * Must run on the main thread. The nine columns are looked up without a type because the
   * fragment declares them as plain View; the quoted field names appear only in error messages.
   */
  @UiThread
  public GraphProfileFragment_ViewBinding(GraphProfileFragment target, View source) {
    this.target = target;

    target.col1 = Utils.findRequiredView(source, R.id.col_1, "field 'col1'");
    target.col2 = Utils.findRequiredView(source, R.id.col_2, "field 'col2'");
    target.col3 = Utils.findRequiredView(source, R.id.col_3, "field 'col3'");
    target.col4 = Utils.findRequiredView(source, R.id.col_4, "field 'col4'");
    target.col5 = Utils.findRequiredView(source, R.id.col_5, "field 'col5'");
    target.col6 = Utils.findRequiredView(source, R.id.col_6, "field 'col6'");
    target.col7 = Utils.findRequiredView(source, R.id.col_7, "field 'col7'");
    target.col8 = Utils.findRequiredView(source, R.id.col_8, "field 'col8'");
    target.col9 = Utils.findRequiredView(source, R.id.col_9, "field 'col9'");
    // The view with id line_animate must be a LineAnimate in both layouts, or this lookup fails.
    target.lineAnimate = Utils.findRequiredViewAsType(source, R.id.line_animate, "field 'lineAnimate'", LineAnimate.class);
    target.containerBar = Utils.findRequiredViewAsType(source, R.id.container_bar, "field 'containerBar'", LinearLayout.class);
    target.currentName = Utils.findRequiredViewAsType(source, R.id.current_name, "field 'currentName'", TextView.class);
    target.dailyRoutine = Utils.findRequiredViewAsType(source, R.id.daily_routine, "field 'dailyRoutine'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
    target.calCount = Utils.findRequiredViewAsType(source, R.id.cal_count, "field 'calCount'", TextView.class);
    target.waterVolum = Utils.findRequiredViewAsType(source, R.id.water_volum, "field 'waterVolum'", TextView.class);
    target.moodFace = Utils.findRequiredViewAsType(source, R.id.mood_face, "field 'moodFace'", TextView.class);
    target.workTimeValue = Utils.findRequiredViewAsType(source, R.id.work_time_value, "field 'workTimeValue'", TextView.class);
    target.calCountValue = Utils.findRequiredViewAsType(source, R.id.cal_count_value, "field 'calCountValue'", TextView.class);
    target.waterVolumValue = Utils.findRequiredViewAsType(source, R.id.water_volum_value, "field 'waterVolumValue'", TextView.class);
    target.moodFaceValue = Utils.findRequiredViewAsType(source, R.id.mood_face_value, "field 'moodFaceValue'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.currentWork = Utils.findRequiredViewAsType(source, R.id.current_work, "field 'currentWork'", TextView.class);
    target.isReady = Utils.findRequiredViewAsType(source, R.id.is_ready, "field 'isReady'", TextView.class);
    target.startContainer = Utils.findRequiredViewAsType(source, R.id.start_container, "field 'startContainer'", RelativeLayout.class);
    target.endContainer = Utils.findRequiredViewAsType(source, R.id.end_container, "field 'endContainer'", RelativeLayout.class);
    target.currentTextStart = Utils.findRequiredViewAsType(source, R.id.current_text_start, "field 'currentTextStart'", TextView.class);
    target.currentTextEnd = Utils.findRequiredViewAsType(source, R.id.current_text_end, "field 'currentTextEnd'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException. Fields are nulled in the same order they were
   * bound, and the views themselves are left untouched.
   */
  @Override
  public void unbind() {
    GraphProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.col1 = null;
    target.col2 = null;
    target.col3 = null;
    target.col4 = null;
    target.col5 = null;
    target.col6 = null;
    target.col7 = null;
    target.col8 = null;
    target.col9 = null;
    target.lineAnimate = null;
    target.containerBar = null;
    target.currentName = null;
    target.dailyRoutine = null;
    target.workTime = null;
    target.calCount = null;
    target.waterVolum = null;
    target.moodFace = null;
    target.workTimeValue = null;
    target.calCountValue = null;
    target.waterVolumValue = null;
    target.moodFaceValue = null;
    target.next = null;
    target.currentWork = null;
    target.isReady = null;
    target.startContainer = null;
    target.endContainer = null;
    target.currentTextStart = null;
    target.currentTextEnd = null;
  }
}
