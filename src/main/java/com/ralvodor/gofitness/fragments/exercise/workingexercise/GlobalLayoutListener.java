/*
 * Sizes a FragmentExerciseMakingR's view pager to the height left in mainContainer after the top
 * bar, the write section, the timer and a 25 dp margin, then scrolls the nested scroll view and
 * reveals the history list.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import com.talranex.glazy.Utils;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragmentExerciseMakingR fragment;

    GlobalLayoutListener(FragmentExerciseMakingR fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int topBarHeight = fragment.topNavigation.getMeasuredHeight();
        int labelsWriteHeight = fragment.expandWrite.getMeasuredHeight();
        int timerHeight = fragment.timerExpand.getMeasuredHeight();
        int marginHeight = Utils.dpToPx(fragment.context, 25);
        int mainHeight = fragment.mainContainer.getHeight();
        int mainWidth = fragment.displaymetrics.widthPixels;
        // Example: heights of 150, 300 and 120 plus a 75 px margin give 645; with mainContainer at
        // 1800, the pager gets 1155 px of height and the full display width.
        int totalHeight = (topBarHeight + labelsWriteHeight + timerHeight + marginHeight);
        int screenHeight = mainHeight - (totalHeight);
        fragment.viewPager.setLayoutParams(new RelativeLayout.LayoutParams(mainWidth, screenHeight));
        // Removed right after the params are set, because the new params trigger another layout
        // pass that would otherwise call this listener again.
        fragment.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // On the first run the scroll is posted so it happens after the pending layout, and the
        // flag is cleared so later runs scroll at once.
        if (fragment.firstScroll){
            fragment.nestedScrollview.post(() -> {
                fragment.nestedScrollTo();
                fragment.recyclerHistory.setVisibility(View.VISIBLE);
            });
            fragment.firstScroll = false;
        } else {
            fragment.nestedScrollTo();
            fragment.recyclerHistory.setVisibility(View.VISIBLE);
        }
    }
}
