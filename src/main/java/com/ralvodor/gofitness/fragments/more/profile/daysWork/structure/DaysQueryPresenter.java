/*
 * Builds the data for the workout-days screen from stored profile preferences. getDaysTypeProfile
 * turns the stored comma-separated day indices into seven DayQueryProfile entries, Monday first,
 * and hands them to the DaysQueryView. getProfileData reads the rest of the stored profile and
 * fills in defaults. It converts weight and height when their units are not kg and m, then passes
 * the result to a ProfileResponse. Both methods report synchronously through the callback they are
 * given.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork.structure;

import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks.ProfileResponse;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.model.DayQueryProfile;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.TimeZone;

public class DaysQueryPresenter {

    private final DaysQueryView daysWorkView;
    private final PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * This list is never cleared, so each call to getDaysTypeProfile appends seven more entries to
     * the same list that was handed to the view.
     */
    private final ArrayList<DayQueryProfile> listDayProfile = new ArrayList<>();

    public DaysQueryPresenter(DaysQueryView daysWorkView, PrefsUtilsWtContext prefsUtilsWtContext) {
        this.daysWorkView = daysWorkView;
        this.prefsUtilsWtContext = prefsUtilsWtContext;
    }

    /**
     * Creates seven entries in fixed weekday order before notifying the view.
     */
    public void getDaysTypeProfile() {
        String daysWorkout = prefsUtilsWtContext.getStringPreferenceProfile("workout_days");
        // With nothing stored, Monday, Wednesday and Friday start selected.
        if (daysWorkout == null)
            daysWorkout = "0,2,4";

        DayQueryProfile monday = new DayQueryProfile();
        monday.setNameDay("monday");
        // Selection is a substring test for the day's index digit, from 0 for Monday to 6 for
        // Sunday. For a stored "1,3,5", Tuesday, Thursday and Saturday are selected.
        monday.setSelectedDay(daysWorkout.contains("0"));
        listDayProfile.add(monday);

        DayQueryProfile tuesday = new DayQueryProfile();
        tuesday.setNameDay("tuesday");
        tuesday.setSelectedDay(daysWorkout.contains("1"));
        listDayProfile.add(tuesday);

        DayQueryProfile wednesday = new DayQueryProfile();
        wednesday.setNameDay("wednesday");
        wednesday.setSelectedDay(daysWorkout.contains("2"));
        listDayProfile.add(wednesday);

        DayQueryProfile thursday = new DayQueryProfile();
        thursday.setNameDay("thursday");
        thursday.setSelectedDay(daysWorkout.contains("3"));
        listDayProfile.add(thursday);

        DayQueryProfile friday = new DayQueryProfile();
        friday.setNameDay("friday");
        friday.setSelectedDay(daysWorkout.contains("4"));
        listDayProfile.add(friday);

        DayQueryProfile saturday = new DayQueryProfile();
        saturday.setNameDay("saturday");
        saturday.setSelectedDay(daysWorkout.contains("5"));
        listDayProfile.add(saturday);

        DayQueryProfile sunday = new DayQueryProfile();
        sunday.setNameDay("sunday");
        sunday.setSelectedDay(daysWorkout.contains("6"));
        listDayProfile.add(sunday);

        daysWorkView.getDaysQueryProfile(listDayProfile);
    }

    /**
     * When unset, the defaults are experience 0, home false, female, age 18, weight 70, height 1,
     * units "kg" and "m", and active workout 0. Non-numeric stored age, weight, height or workout
     * text throws NumberFormatException.
     */
    public void getProfileData(ProfileResponse profileResponse) {
        ProfileData profileData = new ProfileData();

        int levelExperience = prefsUtilsWtContext.getIntegerPreferenceProfile("level_profile_workout", 0);

        boolean locationIsHome = prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false);

        // Only the exact text "male" counts as male; any other stored value, or none, gives 0 in
        // setGender below.
        boolean isMale = false;
        if (prefsUtilsWtContext.getStringPreferenceProfile("gender") != null)
            isMale = prefsUtilsWtContext.getStringPreferenceProfile("gender").equals("male");

        int age = 18;
        if (prefsUtilsWtContext.getStringPreferenceProfile("age") != null)
            age = Integer.valueOf(prefsUtilsWtContext.getStringPreferenceProfile("age"));

        int getWeightMetric = 70;
        if (prefsUtilsWtContext.getStringPreferenceProfile("weight2") != null)
            getWeightMetric = Math.round(Float.parseFloat(prefsUtilsWtContext.getStringPreferenceProfile("weight2")));
        String getWeightMeasureUnit = prefsUtilsWtContext.getStringPreferenceProfile("unit");
        String getHeightMeasureUnit = prefsUtilsWtContext.getStringPreferenceProfile("unitHeight");
        float getHeightMetric = 1;
        if (prefsUtilsWtContext.getStringPreferenceProfile("height") != null)
            getHeightMetric = Float.parseFloat(prefsUtilsWtContext.getStringPreferenceProfile("height"));
        if (getWeightMeasureUnit == null) {
            getWeightMeasureUnit = "kg";
        }
        if (getHeightMeasureUnit == null) {
            getHeightMeasureUnit = "m";
        }

        if (!getWeightMeasureUnit.equals("kg")) {
            BigDecimal weightKg = new BigDecimal(getWeightMetric);
            // A BigDecimal built from an int has scale 0, and divide with only a rounding mode
            // keeps that scale. The quotient is therefore already rounded half-up to a whole
            // number before the float round-trip.
            BigDecimal weightLbs = weightKg.divide(new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT), RoundingMode.HALF_UP);
            getWeightMetric = Math.round(Float.parseFloat(weightLbs.toString()));
        }
        if (!getHeightMeasureUnit.equals("m")) {
            float getValue;
            try {
                // Forcing '.' as the separator lets Float.parseFloat read the formatted text under
                // any default locale. The "#.##" pattern keeps at most two decimals, so 1.756
                // becomes 1.76.
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
                otherSymbols.setDecimalSeparator('.');
                DecimalFormat df = new DecimalFormat("#.##", otherSymbols);
                BigDecimal heightMeters = new BigDecimal(getHeightMetric);
                getValue = Float.parseFloat(df.format(heightMeters.multiply(new BigDecimal(Constant.FOOT_TO_M_COEFFICIENT))));
                Log.e("TestHeight", "Height==>" + getValue);
            } catch (Exception e) {
                // Any failure in formatting or parsing falls back to 6.
                getValue = 6f;
            }
            getHeightMetric = getValue;
        }

        // Passed on as stored, possibly null; unlike getDaysTypeProfile, no default is applied
        // here.
        String getWorkoutDays = prefsUtilsWtContext.getStringPreferenceProfile("workout_days");
        int selectedWorkout = 0;
        String valueSelectedWorkout = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");
        if (valueSelectedWorkout != null) {
            selectedWorkout = Integer.parseInt(valueSelectedWorkout);
        }
        Log.e("TestselectedWorkout", "selectedWorkout--->"
                + selectedWorkout);
        profileData.setGender(isMale ? 1 : 0);
        profileData.setAge(age);
        profileData.setWeight(getWeightMetric);
        profileData.setWeightMeasureUnit(getWeightMeasureUnit);
        profileData.setHeight(getHeightMetric);
        profileData.setHeightMeasureUnit(getHeightMeasureUnit);
        profileData.setWorkoutDays(getWorkoutDays);
        profileData.setActiveDailyWorkout(selectedWorkout);
        // Uses the device's default time zone ID, such as "Europe/Paris".
        profileData.setTimezone(TimeZone.getDefault().getID());
        profileData.setExperience(levelExperience);
        profileData.setWorkoutLocation(locationIsHome ? 1 : 0);
        profileResponse.setFullProfile(profileData);
    }
}
