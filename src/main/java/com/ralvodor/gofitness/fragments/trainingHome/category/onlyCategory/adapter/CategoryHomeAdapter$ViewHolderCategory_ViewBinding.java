/*
 * Binds the title, exercise-count and image views of one category row into a
 * CategoryHomeAdapter.ViewHolderCategory and clears them again in unbind, which may run only once.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class CategoryHomeAdapter$ViewHolderCategory_ViewBinding implements Unbinder {

    /**
     * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
     */
    private CategoryHomeAdapter.ViewHolderCategory target;

    public CategoryHomeAdapter$ViewHolderCategory_ViewBinding(CategoryHomeAdapter.ViewHolderCategory target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or the view is of another class, so the row
        // layout must contain all three ids.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.countExercise = Utils.findRequiredViewAsType(source, R.id.count_exercise, "field 'countExercise'", TextView.class);
        target.imageCategory = Utils.findRequiredViewAsType(source, R.id.image_category, "field 'imageCategory'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryHomeAdapter.ViewHolderCategory target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.countExercise = null;
        target.imageCategory = null;
    }
}
