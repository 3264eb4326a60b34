/*
 * Attaches the views of one inflated item_general_units row to the fields of a
 * GeneralUnitsAdapter.ViewUnitsHolder, and clears them again on unbind. Each lookup fails at once
 * if the id is missing from the row, and typed lookups also fail on a wrong view class. The
 * holder's constructor runs this binding through ButterKnife.bind, so all eight fields are set
 * before onBindViewHolder uses them. unbind nulls every field and rejects a repeated call.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class GeneralUnitsAdapter$ViewUnitsHolder_ViewBinding implements Unbinder {
  private GeneralUnitsAdapter.ViewUnitsHolder target;

  public GeneralUnitsAdapter$ViewUnitsHolder_ViewBinding(GeneralUnitsAdapter.ViewUnitsHolder target, View source) {
    this.target = target;

    // roundBefore and roundAfter are plain View fields, so the untyped lookup is enough and no
    // cast is checked.
    target.roundBefore = Utils.findRequiredView(source, R.id.round_before, "field 'roundBefore'");
    target.roundAfter = Utils.findRequiredView(source, R.id.round_after, "field 'roundAfter'");
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", FrameLayout.class);
    target.iconUnits = Utils.findRequiredViewAsType(source, R.id.icon_units, "field 'iconUnits'", ImageView.class);
    target.nameUnits = Utils.findRequiredViewAsType(source, R.id.name_units, "field 'nameUnits'", TextView.class);
    target.valueUnits = Utils.findRequiredViewAsType(source, R.id.value_units, "field 'valueUnits'", TextView.class);
    target.labelsContainers = Utils.findRequiredViewAsType(source, R.id.labels_container, "field 'labelsContainers'", RelativeLayout.class);
    target.addUnits = Utils.findRequiredViewAsType(source, R.id.add_units, "field 'addUnits'", ImageView.class);
  }

  @Override
  public void unbind() {
    GeneralUnitsAdapter.ViewUnitsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    this.target = null;

    target.roundBefore = null;
    target.roundAfter = null;
    target.itemContainer = null;
    target.iconUnits = null;
    target.nameUnits = null;
    target.valueUnits = null;
    target.labelsContainers = null;
    target.addUnits = null;
  }
}
