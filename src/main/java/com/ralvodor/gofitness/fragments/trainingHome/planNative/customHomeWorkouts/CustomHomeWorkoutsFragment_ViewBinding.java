/*
 * Connects and disconnects the two ButterKnife-bound view fields of CustomHomeWorkoutsFragment.
 * The constructor finds each view by id in the given root and assigns it, and fails if a view is
 * missing or has the wrong type. unbind sets both fields and its own target to null, so a second
 * unbind throws IllegalStateException.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class CustomHomeWorkoutsFragment_ViewBinding implements Unbinder {
    private CustomHomeWorkoutsFragment target;

    @UiThread
    public CustomHomeWorkoutsFragment_ViewBinding(CustomHomeWorkoutsFragment target,
                                                  View source) {
        this.target = target;

        target.recyclerCustomWork = Utils.findRequiredViewAsType(source, R.id.recyclerCustomWork, "field 'recyclerCustomWork'", RecyclerView.class);
        target.createNew = Utils.findRequiredViewAsType(source, R.id.createNew, "field 'createNew'", Button.class);
    }

    @Override
    public void unbind() {
        CustomHomeWorkoutsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerCustomWork = null;
        target.createNew = null;
    }
}
