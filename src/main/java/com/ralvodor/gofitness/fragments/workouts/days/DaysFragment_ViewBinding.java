/*
 * Binder for DaysFragment's three @BindView fields: the constructor finds each view by id in
 * source and assigns it to the target, and unbind clears them again.
 */
package com.ralvodor.gofitness.fragments.workouts.days;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class DaysFragment_ViewBinding implements Unbinder {
    private DaysFragment target;

    public DaysFragment_ViewBinding(DaysFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_days, "field 'recyclerView'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        DaysFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.back = null;
        target.title = null;
    }
}
