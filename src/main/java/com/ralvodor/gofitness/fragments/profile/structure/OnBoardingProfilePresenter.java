/*
 * Turns the stored workout profile preferences into five summary rows, each with an option list,
 * for the view; it also tracks dialog edits and writes the chosen options back.
 * getAllOptionProfile builds the rows in a fixed order: account, training location, level, goal,
 * days. That row index then picks the branch in doneProfile, verifyValidSave, saveProfile and
 * getDialog, so the order must stay in step across all of them. After each dialog edit,
 * doneProfile refreshes one row's summary and compares every row with the stored values to tell
 * the view whether saving would change anything. saveProfile stores the selections, builds a
 * ProfileData from all preferences and sends it to the server, then asks the view to reload on
 * success.
 */
package com.ralvodor.gofitness.fragments.profile.structure;

import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks.ProfileResponse;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.fragments.more.profile.service.UpdateProfile;
import com.ralvodor.gofitness.fragments.profile.model.ProfileItem;
import com.ralvodor.gofitness.fragments.profile.model.ProfileOption;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class OnBoardingProfilePresenter {

    /**
     * Preference keys shared by readers and writers. The goal is stored as a string "1".."3", and
     * days as comma-separated indices from 0 (Monday) to 6 (Sunday).
     */
    private static final String KEY_ACTIVE_DAILY = "active_daily_workout";
    private static final String KEY_WORK_DAYS = "workout_days";
    private static final String KEY_HOME = "keyHome";
    private static final String KEY_GYM = "keyGym";
    private final OnBoardingProfileView onBoardingProfileView;
    private final PrefsUtilsWtContext prefsUtilsWtContext;

    public OnBoardingProfilePresenter(OnBoardingProfileView onBoardingProfileView, PrefsUtilsWtContext prefsUtilsWtContext) {
        this.onBoardingProfileView = onBoardingProfileView;
        this.prefsUtilsWtContext = prefsUtilsWtContext;
    }

    /**
     * Returns the stored login email, or the literal "not_logged_in" when the preference is null
     * or empty; it becomes the account row's category text.
     */
    private String getAccount() {
        String value = this.prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
        if (value != null && !value.isEmpty()) {
            return value;
        } else {
            return "not_logged_in";
        }
    }

    /**
     * Formats the stored day indices as localized short weekday names via setDays, so a missing
     * preference shows the default Monday, Wednesday, Friday.
     */
    private String getDaysProfile() {
        String value = this.prefsUtilsWtContext.getStringPreferenceProfile(KEY_WORK_DAYS);
        return setDays(value);
    }

    /**
     * Encodes selected positions as comma-separated indices in list order, e.g. selections at
     * positions 0, 2 and 4 give "0,2,4". This is the format saveProfile stores and that setDays
     * and getListDaysProfile read back; no selection gives an empty string.
     */
    private String getDaysSelectedTemp(List<ProfileOption> daysList) {
        StringBuilder selectedDays = new StringBuilder();
        for (int i = 0; i < daysList.size(); i++) {
            ProfileOption dayPos = daysList.get(i);
            if (dayPos.isSelected()) {
                if (selectedDays.length() > 0) {
                    selectedDays.append(",");
                }
                selectedDays.append(i);
            }
        }
        return selectedDays.toString();
    }

    /**
     * Builds the same ", "-separated localized abbreviations that setDays produces, so
     * verifyValidSave can compare the two strings directly. Position i maps to Monday plus i, so a
     * selected entry past position 6 throws IllegalArgumentException.
     */
    private String getDaysShortSelected(List<ProfileOption> daysList) {
        StringBuilder selectedDays = new StringBuilder();
        for (int i = 0; i < daysList.size(); i++) {
            ProfileOption dayPos = daysList.get(i);
            final String prefix;
            // The separator is chosen before the selection test, so it depends only on names
            // already appended.
            if (selectedDays.length() > 0) {
                prefix = ", ";
            } else {
                prefix = "";
            }
            if (dayPos.isSelected()) {
                int calendarDay = getCalendarDayOfWeek(i);
                String dayName = getDayAbbreviation(calendarDay);
                selectedDays.append(prefix).append(dayName);
            }
        }
        return selectedDays.toString();
    }

    /**
     * Maps the stored goal string to its translation key; through setGoal this also writes the
     * default "1" when nothing is stored.
     */
    private String getGoalProfile() {
        String valueStored = this.prefsUtilsWtContext.getStringPreferenceProfile(KEY_ACTIVE_DAILY);
        return setGoal(valueStored);
    }

    /**
     * Builds a display option: the category key is translated and three specific characters are
     * stripped from the result, and when that leaves an empty string the category key itself is
     * used as the text.
     */
    private ProfileOption getItem(String nameKey, String categoryKey, Boolean selected) {
        String nameItem = TranslatorService.getValue(nameKey);
        String nameCategory = TranslatorService.getValue(categoryKey).replace("\uD83D\uDD25", "").replace("\u26A1", "").replace("\uD83D\uDCAA", "");
        if (nameCategory.length() == 0) {
            nameCategory = categoryKey;
        }
        ProfileOption profileOption = new ProfileOption();
        profileOption.setNameItem(nameItem);
        profileOption.setNameCategory(nameCategory);
        profileOption.setSelected(selected);
        return profileOption;
    }

    /**
     * Maps the stored level index to its key; any value outside 0..2 falls back to beginner.
     */
    private String getLevel(int valueStored) {
        switch (valueStored) {
            case 0:
                return "lvl_beginner";
            case 1:
                return "lvl_intermediate";
            case 2:
                return "lvl_advanced";
            default:
                return "lvl_beginner";
        }
    }

    private String getLevelProfile() {
        int valueStored = this.prefsUtilsWtContext.getIntegerPreferenceProfile("level_profile_workout", 0);
        return getLevel(valueStored);
    }

    /**
     * Seven day options in Monday-to-Sunday order, so position i matches the index that
     * getDaysSelectedTemp writes. Each is selected when its single digit occurs in the stored
     * string, which works because indices never exceed 6.
     */
    private ArrayList<ProfileOption> getListDaysProfile() {
        ArrayList<ProfileOption> list = new ArrayList<>();
        boolean mondayValue, tuesdayValue, wednesdayValue, thursdayValue, fridayValue, saturdayValue, sundayValue;
        String stringDays = this.prefsUtilsWtContext.getStringPreferenceProfile(KEY_WORK_DAYS);
        if (stringDays == null) {
            // Same displayed default as setDays, so the list matches the summary.
            stringDays = "0,2,4";
        }
        mondayValue = stringDays.contains("0");
        list.add(getItem("", "monday", mondayValue));
        tuesdayValue = stringDays.contains("1");
        list.add(getItem("", "tuesday", tuesdayValue));
        wednesdayValue = stringDays.contains("2");
        list.add(getItem("", "wednesday", wednesdayValue));
        thursdayValue = stringDays.contains("3");
        list.add(getItem("", "thursday", thursdayValue));
        fridayValue = stringDays.contains("4");
        list.add(getItem("", "friday", fridayValue));
        saturdayValue = stringDays.contains("5");
        list.add(getItem("", "saturday", saturdayValue));
        sundayValue = stringDays.contains("6");
        list.add(getItem("", "sunday", sundayValue));
        return list;
    }

    /**
     * Three goal options whose positions 0..2 correspond to the stored values "1".."3", since
     * saveProfile adds one to the position.
     */
    private ArrayList<ProfileOption> getListGoalProfile() {
        ArrayList<ProfileOption> list = new ArrayList<>();
        boolean valueLose, valueGetFit, valueBuild;
        String valueString = this.prefsUtilsWtContext.getStringPreferenceProfile(KEY_ACTIVE_DAILY);
        valueLose = valueString.contains("1");
        list.add(getItem("whats_your_fitness_goal", "lose_weight", valueLose));
        valueGetFit = valueString.contains("2");
        list.add(getItem("whats_your_fitness_goal", "get_fitter", valueGetFit));
        valueBuild = valueString.contains("3");
        list.add(getItem("whats_your_fitness_goal", "build_muscle", valueBuild));
        return list;
    }

    /**
     * Level options in index order 0..2, matching the integer saveProfile stores via getSelected;
     * only the one equal to the stored value (default 0) is selected.
     */
    private ArrayList<ProfileOption> getListLevelProfile() {
        boolean valueBegin, valueInter, valueADva;
        int valueStored = this.prefsUtilsWtContext.getIntegerPreferenceProfile("level_profile_workout", 0);
        ArrayList<ProfileOption> list = new ArrayList<>();
        valueBegin = valueStored == 0;
        list.add(getItem("whats_your_fitness_level", "lvl_beginner", valueBegin));
        valueInter = valueStored == 1;
        list.add(getItem("whats_your_fitness_level", "lvl_intermediate", valueInter));
        valueADva = valueStored == 2;
        list.add(getItem("whats_your_fitness_level", "lvl_advanced", valueADva));
        return list;
    }

    /**
     * Gym must stay at position 0 and home at position 1, because saveProfile sets keyGym for
     * selection 0 and keyHome for selection 1. Both flags default to false, so neither option may
     * start selected.
     */
    private ArrayList<ProfileOption> getListTrainingProfile() {
        boolean valueGym, valueHome;
        boolean homeValue = this.prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_HOME,
                false);
        boolean gymValue = this.prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_GYM,
                false);
        ArrayList<ProfileOption> list = new ArrayList<>();
        valueGym = gymValue;
        list.add(getItem("where_do_you_want_to_train", "gym", valueGym));
        valueHome = homeValue;
        list.add(getItem("where_do_you_want_to_train", "home", valueHome));
        return list;
    }

    /**
     * Index of the first selected option, or 0 when none is, so an empty choice saves as the first
     * option.
     */
    private int getSelected(ArrayList<ProfileOption> profileOptions) {
        for (int i = 0; i < profileOptions.size(); i++) {
            ProfileOption profileOption = profileOptions.get(i);
            if (profileOption.isSelected()) {
                return i;
            }
        }
        return 0;
    }

    private String getSpace(String days) {
        return days.isEmpty() ? "" : ", ";
    }

    /**
     * Shows home only when exactly one flag is set and that flag is keyHome; both set or neither
     * set gives "gym". Example: home true, gym false gives "home".
     */
    private String getTrainingProfile() {
        boolean valueTraining;
        boolean keyGym = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_GYM,
                false);
        boolean keyHome = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_HOME,
                false);
        if (keyHome != keyGym) {
            valueTraining = keyGym;
        } else {
            valueTraining = true;
        }
        if (valueTraining) {
            return "gym";
        } else {
            return "home";
        }
    }

    /**
     * Compares each row's selected option text with the translated stored value and tells the view
     * whether anything differs. Both sides are display text, so stored keys are translated first,
     * and the goal gets the same character stripping as getItem.
     */
    private void verifyValidSave(ArrayList<ProfileItem> result) {
        boolean changeTraining = false, changeLevel = false, changeGoal = false, changeDays = false;
        for (int i = 0; i < result.size(); i++) {
            ProfileItem profileItem = result.get(i);
            ArrayList<ProfileOption> listOptions = profileItem.getListOption();
            // Java picks the case by value, not by position, so default covers the training row at
            // index 1 and any index above 4; index 0, the account, is never compared.
            switch (i) {
                case 0:
                    break;
                default:
                    String prefTraining = TranslatorService.getValue(getTrainingProfile());
                    String newValue = setTraining(listOptions);
                    changeTraining = !prefTraining.equals(newValue);
                    break;
                case 2:
                    String prefLevel = TranslatorService.getValue(getLevelProfile());
                    String newLevel = setLevel(listOptions);
                    changeLevel = !prefLevel.equals(newLevel);
                    break;
                case 3:
                    String prefGoal = TranslatorService.getValue(getGoalProfile()).replace("\uD83D\uDD25", "").replace("\u26A1", "").replace("\uD83D\uDCAA", "");
                    String newGoal = setGoal(listOptions);
                    changeGoal = !prefGoal.equals(newGoal);
                    break;
                case 4:
                    // Both sides are ", "-joined localized abbreviations in Monday-first order,
                    // e.g. "Mon, Wed, Fri" in an English locale.
                    String prefDays = getDaysProfile();
                    String newDays = getDaysShortSelected(listOptions);
                    changeDays = !prefDays.equals(newDays);
                    break;
            }
        }
        onBoardingProfileView.validSave(changeTraining || changeLevel || changeGoal || changeDays);
    }

    /**
     * Called after the dialog for row positionM closes. It rebuilds that row's summary from the
     * dialog's options and hands it to the view for that position. It then re-checks every row in
     * mDataProfile, so the save state reflects all edits.
     */
    public void doneProfile(int positionM, List<ProfileOption> data, ArrayList<ProfileItem> mDataProfile) {
        switch (positionM) {
            case 0:
                Log.d("TestAccount", "Account update");
                break;
            // Index 1, and any position not listed, is treated as the training location row.
            default:
                String selectedTraining = setTraining(data);
                ProfileOption itemTraining = getItem("training_location", selectedTraining, false);
                onBoardingProfileView.itemOptionModified(itemTraining, positionM);
                break;
            case 2:
                String selectedLevel = setLevel(data);
                ProfileOption itemLevel = getItem("fitness_level", selectedLevel, false);
                onBoardingProfileView.itemOptionModified(itemLevel, positionM);
                break;
            case 3:
                String selectedGoal = setGoal(data);
                ProfileOption itemGoal = getItem("fitness_goal", selectedGoal, false);
                onBoardingProfileView.itemOptionModified(itemGoal, positionM);
                break;
            case 4:
                String selectedDaysShort = getDaysShortSelected(data);
                ProfileOption itemDays = getItem("workout_days", selectedDaysShort, false);
                onBoardingProfileView.itemOptionModified(itemDays, positionM);
                break;
        }
        verifyValidSave(mDataProfile);
    }

    /**
     * Builds the five rows from preferences and sends them to the view; the insertion order
     * defines the row indices 0..4 used by every other method here.
     */
    public void getAllOptionProfile() {
        String valueOfAccount;
        Boolean selectedAccount;
        String valueOfTraining;
        Boolean selectedTraining;
        String valueOfLevel;
        Boolean selectedLevel;
        String valueOfGoal;
        Boolean selectedGoal;
        String valueOfDays;
        Boolean selectedDays;

        // Crear la lista de ProfileItem que se enviará
        ArrayList<ProfileItem> listProfile = new ArrayList<>();

        // Cuenta
        selectedAccount = false;
        valueOfAccount = getAccount();
        // The account row reuses the training option list; verifyValidSave and saveProfile skip
        // index 0, so that list is never compared or saved.
        listProfile.add(new ProfileItem(getItem("account", valueOfAccount, selectedAccount), getListTrainingProfile()));

        // Lugar de entrenamiento
        selectedTraining = false;
        valueOfTraining = getTrainingProfile();
        listProfile.add(new ProfileItem(getItem("training_location", valueOfTraining, selectedTraining), getListTrainingProfile()));

        // Nivel de experiencia
        selectedLevel = false;
        valueOfLevel = getLevelProfile();
        listProfile.add(new ProfileItem(getItem("fitness_level", valueOfLevel, selectedLevel), getListLevelProfile()));

        // Objetivo
        selectedGoal = false;
        // Must run before getListGoalProfile on the next line: it writes the default goal when
        // none is stored, and that list reads the value without a null check.
        valueOfGoal = getGoalProfile();
        listProfile.add(new ProfileItem(getItem("fitness_goal", valueOfGoal, selectedGoal), getListGoalProfile()));

        // Días de entrenamiento
        selectedDays = false;
        valueOfDays = getDaysProfile();
        listProfile.add(new ProfileItem(getItem("workout_days", valueOfDays, selectedDays), getListDaysProfile()));

        // Llamar a la vista para mostrar la lista de ProfileItem
        onBoardingProfileView.listOnBoardingOption(listProfile);

    }

    /**
     * getShortWeekdays is indexed by Calendar constants (SUNDAY is 1 through SATURDAY is 7, and
     * element 0 is not a weekday), so day must be one of those values; names follow the device's
     * default locale.
     */
    private String getDayAbbreviation(int day) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
        String[] shortWeekdays = symbols.getShortWeekdays();
        return shortWeekdays[day];
    }

    /**
     * The days row (index 4) opens in the bottom dialog; every other row opens centered.
     */
    public void getDialog(int positionM, ArrayList<ProfileOption> listDialogOptions) {
        if (positionM == 4) {
            onBoardingProfileView.openDialogBottom(listDialogOptions, positionM);
        } else {
            onBoardingProfileView.openDialogCenter(listDialogOptions, positionM);
        }
    }

    /**
     * Maps a list position to a Calendar constant, Monday first: 0 gives MONDAY and 6 gives
     * SUNDAY.
     */
    private int getCalendarDayOfWeek(int dayIndex) {
        switch (dayIndex) {
            case 0:
                return Calendar.MONDAY;
            case 1:
                return Calendar.TUESDAY;
            case 2:
                return Calendar.WEDNESDAY;
            case 3:
                return Calendar.THURSDAY;
            case 4:
                return Calendar.FRIDAY;
            case 5:
                return Calendar.SATURDAY;
            case 6:
                return Calendar.SUNDAY;
            default:
                throw new IllegalArgumentException("Invalid day index");
        }
    }

    /**
     * Collects every profile preference into a ProfileData and passes it synchronously to
     * profileResponse. Missing values take defaults: experience 1, home location, gender 0, age
     * 18, weight 70, height 1, goal 0.
     */
    public void getProfileData(ProfileResponse profileResponse) {

        ProfileData profileData = new ProfileData();

        // Defaults to 1 here, while the row-building methods use 0 for the same key.
        int experienceProfile = this.prefsUtilsWtContext.getIntegerPreferenceProfile("level_profile_workout", 1);

        // Location is sent as 1 for home and 0 otherwise; a missing flag counts as home.
        boolean keyHome = this.prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome",
                true);

        Log.d("TestUser", "experience ->" + experienceProfile);

        Log.d("TestUser", "location ->" + (keyHome ? 1 : 0));

        int gender = 0;
        // Only the exact string "male" maps to 1; anything else maps to 0.
        if (this.prefsUtilsWtContext.getStringPreferenceProfile("gender") != null) {
            gender = this.prefsUtilsWtContext.getStringPreferenceProfile("gender").equals("male") ? 1 : 0;
        }

        int age = 18;
        if (!(this.prefsUtilsWtContext.getStringPreferenceProfile("age") == null)) {
            // A stored value that is not an integer string throws NumberFormatException out of
            // this method.
            age = Integer.valueOf(this.prefsUtilsWtContext.getStringPreferenceProfile("age"));
        }

        int weight = 70; // Kg
        if (!(this.prefsUtilsWtContext.getStringPreferenceProfile("weight2") == null)) {
            // Stored as a decimal string and rounded to the nearest integer, e.g. "72.6" becomes
            // 73.
            weight = Math.round(Float.parseFloat(this.prefsUtilsWtContext.getStringPreferenceProfile("weight2")));
        }

        String unitWeight = this.prefsUtilsWtContext.getStringPreferenceProfile("unit");
        String unitHeight = this.prefsUtilsWtContext.getStringPreferenceProfile("unitHeight");

        float heightValue = 1;
        if (!(this.prefsUtilsWtContext.getStringPreferenceProfile("height") == null)) {
            heightValue = Float.parseFloat(this.prefsUtilsWtContext.getStringPreferenceProfile("height"));
        }

        String weightMeasureUnitValue = unitWeight != null ? unitWeight : "kg";
        String heightMeasureUnitValue = unitHeight != null ? unitHeight : "m";

        // Any unit other than "kg" divides the already rounded weight by the conversion
        // coefficient. A BigDecimal built from an int has scale 0, so divide with HALF_UP yields a
        // whole number directly; a quotient of 68.5 becomes 69.
        if (!weightMeasureUnitValue.equals("kg")) {
            weight = Math.round(Float.parseFloat(new BigDecimal(weight).divide(new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT), RoundingMode.HALF_UP).toString()));
        }

        // Any unit other than "m" multiplies the height by the coefficient and keeps at most two
        // decimals. The separator is forced to '.' so Float.parseFloat can read the text in
        // locales that use a comma; for example, a product of 1.8288 formats as "1.83". Any
        // exception sets the height to 6.
        if (!heightMeasureUnitValue.equals("m")) {
            try {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator('.');
                DecimalFormat df = new DecimalFormat("#.##", symbols);
                heightValue = Float.parseFloat(df.format(new BigDecimal(heightValue).multiply(new BigDecimal(Constant.FOOT_TO_M_COEFFICIENT))));
                Log.e("TestHeight", "Height==>" + heightValue);
            } catch (Exception e) {
                heightValue = 6;
            }
        }

        // Days are sent as the raw stored string, which may be null; the goal string is parsed to
        // an int and defaults to 0.
        String workoutDays = this.prefsUtilsWtContext.getStringPreferenceProfile("workout_days");
        String workoutActive = this.prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");

        int selectedWorkout = 0;
        if (workoutActive != null) {
            selectedWorkout = Integer.parseInt(workoutActive);
        }

        Log.e("TestselectedWorkout", "selectedWorkout--->" + selectedWorkout);

        profileData.setGender(gender);
        profileData.setAge(age);
        profileData.setWeight(weight);
        profileData.setWeightMeasureUnit(weightMeasureUnitValue);
        profileData.setHeight(heightValue);
        profileData.setHeightMeasureUnit(heightMeasureUnitValue);
        profileData.setWorkoutDays(workoutDays);
        profileData.setActiveDailyWorkout(selectedWorkout);
        // Uses the device's default time zone ID.
        profileData.setTimezone(TimeZone.getDefault().getID());
        profileData.setExperience(experienceProfile);
        profileData.setWorkoutLocation(keyHome ? 1 : 0);
        profileResponse.setFullProfile(profileData);
    }

    /**
     * Accepts two to six selected days inclusive; one day or all seven returns false.
     */
    public boolean isValidNumberDay(List<ProfileOption> days) {
        int totalDaysSelected = 0;
        for (ProfileOption day : days) {
            if (day.isSelected()) {
                totalDaysSelected++;
            }
        }
        if (totalDaysSelected >= 2 && totalDaysSelected < 7) {
            return true;
        }
        return false;
    }

    /**
     * Writes each row's selection to preferences in the encodings the readers expect, then uploads
     * the full profile. Preferences are written before getProfileData runs so the upload includes
     * the new selections; the view reinitialises only when the server callback reports true.
     */
    public void saveProfile(ArrayList<ProfileItem> result, UpdateProfile updateProfile) {
        String selectedDaysTemp;

        int selectedTraining;
        int selectedGoal;
        int selectedLevel;

        for (int i = 0; i < result.size(); i++) {
            ProfileItem profileItem = result.get(i);
            ArrayList<ProfileOption> listOptions = profileItem.getListOption();
            switch (i) {
                case 0:

                    break;
                case 2:
                    selectedLevel = getSelected(listOptions);
                    this.prefsUtilsWtContext.setIntegerPreferenceProfile("level_profile_workout", selectedLevel);
                    break;
                case 3:
                    // The goal is stored one-based: position 0 (lose weight) is saved as "1",
                    // matching setGoal's range 1..3.
                    selectedGoal = 1 + getSelected(listOptions);
                    this.prefsUtilsWtContext.setStringPreferenceProfile(KEY_ACTIVE_DAILY, String.valueOf(selectedGoal));
                    break;
                case 4:
                    selectedDaysTemp = getDaysSelectedTemp(listOptions);
                    this.prefsUtilsWtContext.setStringPreferenceProfile(KEY_WORK_DAYS, selectedDaysTemp);
                    break;
                // Training row (index 1, and any index past 4): the two flags are written as exact
                // opposites, so getTrainingProfile later sees exactly one set; no selection saves
                // as gym.
                default:
                    selectedTraining = getSelected(listOptions);
                    this.prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_GYM, selectedTraining == 0);
                    this.prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_HOME, selectedTraining == 1);
                    break;
            }
        }
        getProfileData(
                (ProfileData profileData) -> {
                    updateProfile.saveFullProfileToServer(profileData, response -> {
                        if (response) {
                            this.onBoardingProfileView.reInitProfile();
                        }
                    });
                }
        );

    }

    /**
     * Turns a stored index string into localized abbreviations in Monday-to-Sunday order, whatever
     * the stored order, testing each digit with contains. Null uses "0,2,4", giving "Mon, Wed,
     * Fri" in an English locale; an empty string gives an empty result.
     */
    private String setDays(String days) {
        StringBuilder daysSelected = new StringBuilder();
        String prefix;
        if (days == null) {
            days = "0,2,4";
        }

        if (days.contains("0")) {
            // Monday
            prefix = getSpace(daysSelected.toString());
            int day = Calendar.MONDAY;
            String nameDay = getDayAbbreviation(day);
            daysSelected.append(prefix).append(nameDay);
        }
        if (days.contains("1")) {
            // Tuesday
            prefix = getSpace(daysSelected.toString());
            int day = Calendar.TUESDAY;
            String nameDay = getDayAbbreviation(day);
            daysSelected.append(prefix).append(nameDay);
        }
        if (days.contains("2")) {
            // Wednesday
            prefix = getSpace(daysSelected.toString());
            int day = Calendar.WEDNESDAY;
            String nameDay = getDayAbbreviation(day);
            daysSelected.append(prefix).append(nameDay);
        }
        if (days.contains("3")) {
            // Thursday
            prefix = getSpace(daysSelected.toString());
            int day = Calendar.THURSDAY;
            String nameDay = getDayAbbreviation(day);
            daysSelected.append(prefix).append(nameDay);
        }
        if (days.contains("4")) {
            // Friday
            prefix = getSpace(daysSelected.toString());
            int day = Calendar.FRIDAY;
            String nameDay = getDayAbbreviation(day);
            daysSelected.append(prefix).append(nameDay);
        }
        if (days.contains("5")) {
            // Saturday
            prefix = getSpace(daysSelected.toString());
            int day = Calendar.SATURDAY;
            String nameDay = getDayAbbreviation(day);
            daysSelected.append(prefix).append(nameDay);
        }
        if (days.contains("6")) {
            // Sunday
            prefix = getSpace(daysSelected.toString());
            int day = Calendar.SUNDAY;
            String nameDay = getDayAbbreviation(day);
            daysSelected.append(prefix).append(nameDay);
        }

        return daysSelected.toString();
    }

    /**
     * Maps the stored goal "1".."3" to its key. Null is also saved back as "1", and any other
     * number falls back to lose_weight; a non-numeric string throws NumberFormatException.
     */
    private String setGoal(String isWorkoutSelected) {
        int selectedWorkout;
        if (isWorkoutSelected == null) {
            selectedWorkout = 1;
            this.prefsUtilsWtContext.setStringPreferenceProfile(KEY_ACTIVE_DAILY, String.valueOf(selectedWorkout));
        } else {
            selectedWorkout = Integer.parseInt(isWorkoutSelected);
        }
        switch (selectedWorkout) {
            case 1:

                return "lose_weight";
            case 2:

                return "get_fitter";
            case 3:

                return "build_muscle";
        }
        return "lose_weight";
    }

    /**
     * Returns the last selected option's display text, since the loop never breaks, or the key
     * "lose_weight" when none is selected.
     */
    private String setGoal(List<ProfileOption> data) {

        String selectedGoal = "lose_weight";
        for (ProfileOption goal : data) {
            if (goal.isSelected()) {
                selectedGoal = goal.getNameCategory();
            }
        }
        return selectedGoal;
    }

    /**
     * The first selected option's text wins; with none selected the key "lvl_beginner" is
     * returned.
     */
    private String setLevel(List<ProfileOption> data) {
        for (ProfileOption level : data) {
            if (level.isSelected()) {
                return level.getNameCategory();
            }
        }
        return "lvl_beginner";
    }

    /**
     * The first selected option wins; with none selected it returns "gym", the same default
     * getTrainingProfile uses.
     */
    private String setTraining(List<ProfileOption> data) {
        for (ProfileOption training : data) {
            if (training.isSelected()) {
                return training.getNameCategory();
            }
        }
        return "gym";
    }
}
