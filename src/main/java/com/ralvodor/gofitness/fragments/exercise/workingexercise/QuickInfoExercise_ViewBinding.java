/*
 * Copies the views with ids current_name and back_button from the inflated layout into
 * QuickInfoExercise's fields when ButterKnife.bind runs. A missing view or a view of the wrong
 * type throws at that point. unbind sets the fields to null again and forgets the target, so a
 * second call throws.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class QuickInfoExercise_ViewBinding implements Unbinder {

    private QuickInfoExercise target;

    public QuickInfoExercise_ViewBinding(QuickInfoExercise target, View source) {
        this.target = target;

        target.currentName = Utils.findRequiredViewAsType(source, R.id.current_name, "field 'currentName'", TextView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        QuickInfoExercise target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.currentName = null;
        target.backButton = null;
    }
}
