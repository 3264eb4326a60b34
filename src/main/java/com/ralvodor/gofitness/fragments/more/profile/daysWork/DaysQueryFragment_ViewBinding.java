/*
 * Connects each ButterKnife-annotated field of DaysQueryFragment to its view in the inflated
 * layout and clears those fields again on unbind. The constructor looks up every id in the source
 * view, and the lookups throw if an id is missing. unbind can run only once.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class DaysQueryFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null so a second unbind can be detected.
     */
    private DaysQueryFragment target;

    @UiThread
    public DaysQueryFragment_ViewBinding(DaysQueryFragment target, View source) {
        this.target = target;

        // The typed lookup also casts to the given class; the description string names the field
        // in the error raised for a missing or mismatched view.
        target.recyclerDay = Utils.findRequiredViewAsType(source, R.id.daysTypeRecycler, "field 'recyclerDay'", RecyclerView.class);
        target.daysTypeTitle = Utils.findRequiredViewAsType(source, R.id.daysTypeTitle, "field 'daysTypeTitle'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.daysTypeBack, "field 'back'", ImageButton.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.daysTypeNext, "field 'next'", Button.class);
        target.saveDaysType = Utils.findRequiredViewAsType(source, R.id.daysTypeSave, "field 'saveDaysType'", ImageButton.class);
        // These four are kept as plain View, so no cast is done.
        target.firstPr = Utils.findRequiredView(source, R.id.daysTypeFirstPr, "field 'firstPr'");
        target.secondPr = Utils.findRequiredView(source, R.id.daysTypeSecondPr, "field 'secondPr'");
        target.thirdPr = Utils.findRequiredView(source, R.id.daysTypeThirdPr, "field 'thirdPr'");
        target.fourthPr = Utils.findRequiredView(source, R.id.daysTypeFourthPr, "field 'fourthPr'");
        target.messageAlert = Utils.findRequiredViewAsType(source, R.id.alertDialogMessage, "field 'messageAlert'", TextView.class);
        target.sheet = Utils.findRequiredView(source, R.id.topSheetMain, "field 'sheet'");
        target.titleAlert = Utils.findRequiredViewAsType(source, R.id.alertDialogTitle, "field 'titleAlert'", TextView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.topRZGender, "field 'top'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DaysQueryFragment target = this.target;
        // A second unbind, or one after target was cleared, fails here rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.recyclerDay = null;
        target.daysTypeTitle = null;
        target.back = null;
        target.next = null;
        target.saveDaysType = null;
        target.firstPr = null;
        target.secondPr = null;
        target.thirdPr = null;
        target.fourthPr = null;
        target.messageAlert = null;
        target.sheet = null;
        target.titleAlert = null;
        target.top = null;
    }
}
