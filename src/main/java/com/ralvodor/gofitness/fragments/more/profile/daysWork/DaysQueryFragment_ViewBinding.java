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

import c2.a_2;

import com.ralvodor.gofitness.R;

public class DaysQueryFragment_ViewBinding implements Unbinder {
    private DaysQueryFragment target;

    @UiThread
    public DaysQueryFragment_ViewBinding(DaysQueryFragment target, View source) {
        this.target = target;

        target.recyclerDay = a_2.d(source, R.id.daysTypeRecycler, "field 'recyclerDay'", RecyclerView.class);
        target.daysTypeTitle = a_2.d(source, R.id.daysTypeTitle, "field 'daysTypeTitle'", TextView.class);
        target.back = a_2.d(source, R.id.daysTypeBack, "field 'back'", ImageButton.class);
        target.next = a_2.d(source, R.id.daysTypeNext, "field 'next'", Button.class);
        target.saveDaysType = a_2.d(source, R.id.daysTypeSave, "field 'saveDaysType'", ImageButton.class);
        target.firstPr = a_2.c(source, R.id.daysTypeFirstPr, "field 'firstPr'");
        target.secondPr = a_2.c(source, R.id.daysTypeSecondPr, "field 'secondPr'");
        target.thirdPr = a_2.c(source, R.id.daysTypeThirdPr, "field 'thirdPr'");
        target.fourthPr = a_2.c(source, R.id.daysTypeFourthPr, "field 'fourthPr'");
        target.messageAlert = a_2.d(source, R.id.alertDialogMessage, "field 'messageAlert'", TextView.class);
        target.sheet = a_2.c(source, R.id.topSheetMain, "field 'sheet'");
        target.titleAlert = a_2.d(source, R.id.alertDialogTitle, "field 'titleAlert'", TextView.class);
        target.top = a_2.d(source, R.id.topRZGender, "field 'top'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DaysQueryFragment target = this.target;
        // Unbinding works once only; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call fails at the check above.
        this.target = null;

        // After this, fragment code that touches these views sees null.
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
