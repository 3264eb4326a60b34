/*
 * Binds the fragment's view fields to views in its inflated layout and later clears them. The
 * constructor looks each field up by resource id in the source view and casts it to the field's
 * type. unbind drops the fragment reference first and then nulls every field, so the fragment no
 * longer holds its views.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvodor.gofitness.R;

import butterknife.internal.Utils;

public class WorkoutExtraExercise_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private WorkoutExtraExercise target;

    /**
     * Each lookup is required: ButterKnife's findRequiredViewAsType throws when the id is absent
     * from the source view or the view has another type, naming the quoted field in its message,
     * so every id here must exist in the layout the fragment inflates.
     */
    public WorkoutExtraExercise_ViewBinding(WorkoutExtraExercise target, View source) {
        this.target = target;

        target.countExercise = Utils.findRequiredViewAsType(source, R.id.countExercise, "field 'countExercise'", TextView.class);
        target.countKcal = Utils.findRequiredViewAsType(source, R.id.countKcal, "field 'countKcal'", TextView.class);
        target.timeSuperset = Utils.findRequiredViewAsType(source, R.id.tvSuperTime, "field 'timeSuperset'", TextView.class);
        target.dayCounter = Utils.findRequiredViewAsType(source, R.id.dayCounter, "field 'dayCounter'", TextView.class);
        target.dayName = Utils.findRequiredViewAsType(source, R.id.dayName, "field 'dayName'", TextView.class);
        target.backgroundSuperset = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundSuperset'", ImageView.class);
        target.containerStart = Utils.findRequiredViewAsType(source, R.id.containerStart, "field 'containerStart'", RelativeLayout.class);
        target.recyclerViewSuperset = Utils.findRequiredViewAsType(source, R.id.recyclerViewSuperset, "field 'recyclerViewSuperset'", RecyclerView.class);
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'continueButton'", Button.class);
        target.titleSuperset = Utils.findRequiredViewAsType(source, R.id.titleSuperset, "field 'titleSuperset'", TextView.class);
        target.equipmentTools = Utils.findRequiredViewAsType(source, R.id.equipmentTools, "field 'equipmentTools'", TextView.class);
        target.equipment = Utils.findRequiredViewAsType(source, R.id.equipment, "field 'equipment'", TextView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
        target.daysOffLayout = Utils.findRequiredViewAsType(source, R.id.daysOffLayout, "field 'daysOffLayout'", LinearLayout.class);
        target.daysOffTitle = Utils.findRequiredViewAsType(source, R.id.daysOffTitle, "field 'daysOffTitle'", TextView.class);
        target.daysOffDescription = Utils.findRequiredViewAsType(source, R.id.daysOffDescription, "field 'daysOffDescription'", TextView.class);
        target.contCountExer = Utils.findRequiredViewAsType(source, R.id.contCountExer, "field 'contCountExer'", LinearLayout.class);
        target.contCountKcal = Utils.findRequiredViewAsType(source, R.id.contCountKcal, "field 'contCountKcal'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorkoutExtraExercise target = this.target;
        // A second unbind fails fast instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the field writes marks the binding as released even if a
        // write below fails.
        this.target = null;

        // From here on the fragment must not touch its bound views, since any method that reads
        // them would throw a NullPointerException.
        target.countExercise = null;
        target.countKcal = null;
        target.timeSuperset = null;
        target.dayCounter = null;
        target.dayName = null;
        target.backgroundSuperset = null;
        target.containerStart = null;
        target.recyclerViewSuperset = null;
        target.continueButton = null;
        target.titleSuperset = null;
        target.equipmentTools = null;
        target.equipment = null;
        target.backButton = null;
        target.daysOffLayout = null;
        target.daysOffTitle = null;
        target.daysOffDescription = null;
        target.contCountExer = null;
        target.contCountKcal = null;
    }
}
