/*
 * Supplies the views, level text, image URL, item list and background resource ids for one card.
 */
package com.ralvodor.gofitness.fragments.workouts.util.explib;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.gofitness.fragments.workouts.model.LevelTextData;

import java.util.List;

public interface ECCardData<T> {
    TextView getMore();

    RelativeLayout getLayoutToRound();

    LevelTextData getLevel();

    String getUrlImage();

    List<T> getListItems();

    /**
     * Both background ids are boxed Integer values, not primitive int.
     */
    Integer getHeadBackgroundResource();

    Integer getMainBackgroundResource();
}
