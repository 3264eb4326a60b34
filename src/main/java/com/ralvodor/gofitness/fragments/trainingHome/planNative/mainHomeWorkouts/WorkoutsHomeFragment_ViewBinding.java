/*
 * ButterKnife binding for WorkoutsHomeFragment. The constructor looks up the required view with id
 * menu in source and assigns it to target.menu as an ImageButton; unbind clears that field.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class WorkoutsHomeFragment_ViewBinding implements Unbinder {
    private WorkoutsHomeFragment target;

    public WorkoutsHomeFragment_ViewBinding(WorkoutsHomeFragment target, View source) {
        this.target = target;

        target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageButton.class);
    }

    @Override
    public void unbind() {
        WorkoutsHomeFragment target = this.target;
        // unbind may run only once: the target reference is dropped here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menu = null;
    }
}
