package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import com.talranex.glazy.Utils;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Sizes the view pager to the height left below the top bars once layout has measured them.
 */
class FragmentExerciseMakingDailyR$17 implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragmentExerciseMakingDailyR this$0;

    FragmentExerciseMakingDailyR$17(FragmentExerciseMakingDailyR fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // For example, bars of 200, 150 and 180 px plus a 25 dp margin, in a 1800 px container,
        // leave a pager of roughly 1200 px.
        int topNav = this.this$0.topNavigation.getMeasuredHeight()
                + this.this$0.expandWrite.getMeasuredHeight()
                + this.this$0.timerExpand.getMeasuredHeight()
                + Utils.dpToPx(this.this$0.context, 25);

        int displayHeight = this.this$0.mainContainer.getHeight();
        int displayWidth = this.this$0.displaymetrics.widthPixels;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight - topNav);

        this.this$0.viewPager.setLayoutParams(params);
        // Removed after the first pass so the sizing runs once.
        this.this$0.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (this.this$0.firstScroll) {
            // On the first run the scroll is posted so it runs after the resized layout settles.
            this.this$0.nestedScrollview.post(() -> {
                this.this$0.nestedScrollTo();
                this.this$0.recyclerHistory.setVisibility(View.VISIBLE);
            } );
            this.this$0.firstScroll = false;
        } else {
            this.this$0.nestedScrollTo();
            this.this$0.recyclerHistory.setVisibility(View.VISIBLE);
        }
    }
}
