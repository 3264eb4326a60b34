/*
 * Looks up the title TextView and the back ImageButton of a QuickInfoHomeExercise by id and
 * assigns them to its fields, and clears them again on unbind. findRequiredViewAsType throws if a
 * view is missing or has another type.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvodor.gofitness.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuickInfoHomeExercise_ViewBinding implements Unbinder {

    private QuickInfoHomeExercise target;

    public QuickInfoHomeExercise_ViewBinding(QuickInfoHomeExercise target, View view) {
        this.target = target;

        target.currentName = Utils.findRequiredViewAsType(view, R.id.title_name_current,
                "field 'currentName'",
                TextView.class);
        target.backButton = Utils
                .findRequiredViewAsType(view, R.id.back_to_constructor_home, "field 'backButton'",
                        ImageButton.class);
    }

    @Override
    public void unbind() {
        QuickInfoHomeExercise target = this.target;
        // A second unbind throws, because the target is cleared below on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.currentName = null;
        target.backButton = null;
    }
}
