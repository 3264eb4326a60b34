/*
 * Connects a DailyPlanHome to its layout. The constructor finds each required view in source by
 * id, casts it to the field's type and stores it on the target, and unbind later clears those same
 * fields. Binding has to happen before any of these fields are read, and each binding object can
 * be unbound only once.
 */
package com.ralvodor.gofitness.fragments.trainingHome.dailyPlan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.ralvodor.gofitness.R;

import me.relex.circleindicator.CircleIndicator;

public class DailyPlanHome_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; its null value is what marks the bindings as
     * already cleared.
     */
    private DailyPlanHome target;

    public DailyPlanHome_ViewBinding(DailyPlanHome target, View source) {
        this.target = target;

        // Every lookup throws when the id is missing from source or the view found is not of the
        // requested class, so the layout must contain all of these ids with matching view types.
        target.recyclerDay = Utils.findRequiredViewAsType(source, R.id.recycler_day, "field 'recyclerDay'", RecyclerView.class);

        target.notificationActive = Utils.findRequiredViewAsType(source, R.id.notification_active, "field 'notificationActive'", ImageView.class);
        target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
        target.currentDayLabel = Utils.findRequiredViewAsType(source, R.id.current_day_label, "field 'currentDayLabel'", TextView.class);
        target.containerPremium = Utils.findRequiredViewAsType(source, R.id.container_premium, "field 'containerPremium'", RelativeLayout.class);
        target.labelPremium = Utils.findRequiredViewAsType(source, R.id.label_premium, "field 'labelPremium'", TextView.class);

        target.labelGoPremium = Utils.findRequiredViewAsType(source, R.id.label_go_premium, "field 'labelGoPremium'", TextView.class);

        target.backgroundPremium = Utils.findRequiredViewAsType(source, R.id.background_premium, "field 'backgroundPremium'", ImageView.class);
        target.unlockNow = Utils.findRequiredViewAsType(source, R.id.unlock_now, "field 'unlockNow'", Button.class);
        target.imageViewWeather = Utils.findRequiredViewAsType(source, R.id.imageView_weather, "field 'imageViewWeather'", ImageView.class);
        target.tempWeatherLabel = Utils.findRequiredViewAsType(source, R.id.temp_weather_label, "field 'tempWeatherLabel'", TextView.class);
        // This is the Button found under start_workout_button_t, which is separate from
        // startWorkout, the ShadowLayout found under start_workout.
        target.startWorkoutB = Utils.findRequiredViewAsType(source, R.id.start_workout_button_t, "field 'startWorkoutB'", Button.class);
        target.recomandationLabel = Utils.findRequiredViewAsType(source, R.id.recomendation_label, "field 'recomandationLabel'", TextView.class);
        target.containerRecomandation = Utils.findRequiredViewAsType(source, R.id.container_recomandation, "field 'containerRecomandation'", LinearLayout.class);
        target.startWorkout = Utils.findRequiredViewAsType(source, R.id.start_workout, "field 'startWorkout'", ShadowLayout.class);
        // recyclerDay and recyclerExercise are two separate RecyclerViews, each looked up under
        // its own id.
        target.recyclerExercise=Utils.findRequiredViewAsType(source, R.id.recycler_exercise, "field 'recyclerExercise'", RecyclerView.class);
        // The view under this id must be the library's CircleIndicator class, or the cast check
        // throws.
        target.indicator=Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first so the field can be cleared before the views are,
        // which makes any later call throw.
        DailyPlanHome target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset to null here, dropping the fragment's
        // references to the views.
        target.recyclerDay = null;

        target.notificationActive = null;
        target.today = null;
        target.currentDayLabel = null;
        target.containerPremium = null;
        target.labelPremium = null;
        target.labelGoPremium=null;
        target.backgroundPremium = null;
        target.unlockNow = null;
        target.imageViewWeather = null;
        target.tempWeatherLabel = null;
        target.startWorkoutB = null;
        target.recomandationLabel = null;
        target.containerRecomandation = null;
        target.startWorkout = null;
        target.recyclerExercise=null;
        target.indicator=null;
    }
}
