/*
 * Attaches the views of a fragment's inflated layout to its fields, then detaches them. The
 * constructor looks up each id in the source view and stores it on the target.
 * Utils.findRequiredViewAsType fails at once if a view is missing or has the wrong type, so the
 * layout must contain all seven ids. unbind nulls the same fields so the fragment stops holding
 * the views.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GeneralUnitsFragment_ViewBinding implements Unbinder {
  private GeneralUnitsFragment target;

  public GeneralUnitsFragment_ViewBinding(GeneralUnitsFragment target, View source) {
    this.target = target;

    // The field recyclerDay is filled from the view with id recycler; the field name and the id
    // differ.
    target.recyclerDay = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerDay'", RecyclerView.class);
    target.daysTypeTitle = Utils.findRequiredViewAsType(source, R.id.days_type_title, "field 'daysTypeTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.saveUnitsType = Utils.findRequiredViewAsType(source, R.id.save_units_type, "field 'saveUnitsType'", ImageButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    GeneralUnitsFragment target = this.target;
    // Only one unbind is allowed, because the first call clears this.target and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDay = null;
    target.daysTypeTitle = null;
    target.back = null;
    target.next = null;
    target.saveUnitsType = null;
    target.viewPager = null;
    target.indicator = null;
  }
}
