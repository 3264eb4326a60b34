/*
 * Builds the three fixed muscle-type choices, in the order lose weight, tone muscle, gain mass. It
 * marks the choice whose number, 1 to 3, equals the stored active_daily_workout preference, then
 * hands the list to MuscleTypeView. A missing preference is first saved as "1", so the first
 * choice is selected by default.
 */
package com.ralvodor.gofitness.fragments.more.profile.muscleType.structure;

import com.ralvodor.gofitness.fragments.more.profile.muscleType.model.MuscleTypeProfile;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.ArrayList;

public class MuscleTypePresenter {
    private MuscleTypeView muscleTypeView;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * Nothing clears this list, so each call to getMuscleTypeList appends three more entries to
     * the same list it passes on.
     */
    ArrayList<MuscleTypeProfile> muscleTypeList = new ArrayList<>();
 
    public MuscleTypePresenter(MuscleTypeView muscleTypeView, PrefsUtilsWtContext prefsUtilsWtContext) {
        this.muscleTypeView = muscleTypeView;
        this.prefsUtilsWtContext = prefsUtilsWtContext;
    }

    public void getMuscleTypeList() {
        String activeWorkout = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");
        // Persisting the default means later readers of active_daily_workout also see "1" rather
        // than null.
        if (activeWorkout == null) {
            activeWorkout = "1";
            prefsUtilsWtContext.setStringPreferenceProfile("active_daily_workout", activeWorkout);
        }

        MuscleTypeProfile loseWeight = new MuscleTypeProfile();
        loseWeight.setNameMuscleType("lose_weight");
        // A stored value such as "2" selects only the second entry. A value outside 1 to 3 selects
        // none, and a non-numeric one makes parseInt throw NumberFormatException.
        loseWeight.setSelected(Integer.parseInt(activeWorkout)==1);
        muscleTypeList.add(loseWeight);

        MuscleTypeProfile toneMuscle = new MuscleTypeProfile();
        toneMuscle.setNameMuscleType("daily_workout_get_fitter_and_tone_muscle");
        toneMuscle.setSelected(Integer.parseInt(activeWorkout)==2);
        muscleTypeList.add(toneMuscle);

        MuscleTypeProfile muscleMass = new MuscleTypeProfile();
        muscleMass.setNameMuscleType("increase_muscle_mass_and_size");
        muscleMass.setSelected(Integer.parseInt(activeWorkout)==3);
        muscleTypeList.add(muscleMass);

        muscleTypeView.allTypeMuscle(muscleTypeList);
    }
}
