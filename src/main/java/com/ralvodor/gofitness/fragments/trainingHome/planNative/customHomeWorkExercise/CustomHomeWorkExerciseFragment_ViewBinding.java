/*
 * Binds nine views from a layout to fields of CustomHomeWorkExerciseFragment and clears them
 * again, following ButterKnife's Unbinder contract. The constructor looks up each id in source and
 * casts the view to the field's type. unbind nulls the same nine fields. An instance supports one
 * unbind; a second call throws.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;

public class CustomHomeWorkExerciseFragment_ViewBinding implements Unbinder {
    private CustomHomeWorkExerciseFragment target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is missing from source or has
     * the wrong type. Every one of the nine views must therefore exist in the layout.
     */
    public CustomHomeWorkExerciseFragment_ViewBinding(CustomHomeWorkExerciseFragment target, View source) {
        this.target = target;

        target.back = (ImageButton) Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.editCustom = (ImageButton) Utils.findRequiredViewAsType(source, R.id.editCustom, "field 'editCustom'", ImageButton.class);
        target.expandNameWorkout = (ExpandableRelativeLayout) Utils.findRequiredViewAsType(source, R.id.expandNameWorkout, "field 'expandNameWorkout'", ExpandableRelativeLayout.class);
        target.spinnerDays = (TextView) Utils.findRequiredViewAsType(source, R.id.spinnerDays, "field 'spinnerDays'", TextView.class);
        target.nameWorkout = (EditText) Utils.findRequiredViewAsType(source, R.id.nameWorkout, "field 'nameWorkout'", EditText.class);
        target.titlu = (TextView) Utils.findRequiredViewAsType(source, R.id.titlu, "field 'titlu'", TextView.class);
        target.titleDays = (TextView) Utils.findRequiredViewAsType(source, R.id.titleDays, "field 'titleDays'", TextView.class);
        target.nameWorkoutHead = (TextView) Utils.findRequiredViewAsType(source, R.id.nameWorkoutHead, "field 'nameWorkoutHead'", TextView.class);
        target.clearTextNameWorkout = (ImageButton) Utils.findRequiredViewAsType(source, R.id.clearTextNameWorkout, "field 'clearTextNameWorkout'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields are nulled, so a repeated unbind fails with
        // IllegalStateException instead of running again.
        CustomHomeWorkExerciseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to these views. This list must stay
        // in step with the assignments in the constructor.
        target.back = null;
        target.editCustom = null;
        target.expandNameWorkout = null;
        target.spinnerDays = null;
        target.nameWorkout = null;
        target.titlu = null;
        target.titleDays = null;
        target.nameWorkoutHead = null;
        target.clearTextNameWorkout = null;
    }
}
