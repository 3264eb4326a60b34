/*
 * Callback a superset row uses to report a tap, passing the tapped superset and the row's day
 * counter, day name and image views.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.gofitness.database.model.ExtraSuperset;

public interface    ItemSupersetAccessed {

    void supersetOpen(
            ExtraSuperset extraSuperset,
            TextView dayCounter,
            TextView dayName,
            ImageView imageSuperset
    );

}
