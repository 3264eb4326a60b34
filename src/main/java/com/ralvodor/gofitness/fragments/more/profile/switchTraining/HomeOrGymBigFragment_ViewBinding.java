/*
 * Connects the eight annotated view fields of HomeOrGymBigFragment to views in the inflated
 * layout, and sets them back to null when unbind is called.
 */
package com.ralvodor.gofitness.fragments.more.profile.switchTraining;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class HomeOrGymBigFragment_ViewBinding implements Unbinder {
    private HomeOrGymBigFragment target;


    /**
     * Each required lookup throws if the id is missing or the view has the wrong type, and the
     * message names the field. firstPr, secondPr and thirdPr are kept as plain Views.
     */
    public HomeOrGymBigFragment_ViewBinding(HomeOrGymBigFragment target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.saveTrainingMode = Utils.findRequiredViewAsType(source, R.id.saveTrainingMode, "field 'saveTrainingMode'", ImageButton.class);
        target.currentName = Utils.findRequiredViewAsType(source, R.id.currentName, "field 'currentName'", TextView.class);
        target.recyclerTraining = Utils.findRequiredViewAsType(source, R.id.recyclerTraining, "field 'recyclerTraining'", RecyclerView.class);
        target.firstPr = Utils.findRequiredView(source, R.id.firstPr, "field 'firstPr'");
        target.secondPr = Utils.findRequiredView(source, R.id.secondPr, "field 'secondPr'");
        target.thirdPr = Utils.findRequiredView(source, R.id.thirdPr, "field 'thirdPr'");
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    }


    @Override
    public void unbind() {
        HomeOrGymBigFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.saveTrainingMode = null;
        target.currentName = null;
        target.recyclerTraining = null;
        target.firstPr = null;
        target.secondPr = null;
        target.thirdPr = null;
        target.next = null;
    }
}
