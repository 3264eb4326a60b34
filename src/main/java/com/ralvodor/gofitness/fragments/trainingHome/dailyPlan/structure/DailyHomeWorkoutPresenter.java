/*
 * Drives the home daily-workout screen. It loads the current week's home plan, attaches each day's
 * exercise details, orders the seven days from the saved or locale first day of the week, and
 * pushes the days, their image names and the default selection to DailyHomeWorkoutView. It also
 * shows the weather: an icon and temperature cached in profile preferences are reused for up to an
 * hour, and otherwise fresh data is requested through WeatherService, which reports back through
 * currentWeather. getOrderDay supplies the day order for both the plan list and the day labels,
 * and the selected index is computed against the same first day.
 */
package com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.structure;

import android.util.Log;

import com.ralvodor.gofitness.api.modelsHomeDay.DaysExerciseHome;
import com.ralvodor.gofitness.api.modelsHomeDay.ExerciseUnassignedHome;
import com.ralvodor.gofitness.api.moldelsHome.DayWeekPlanHome;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.service.WeatherService;
import com.ralvodor.gofitness.api.service.home.DaysExerciseHomeService;
import com.ralvodor.gofitness.api.service.home.ExerciseUnassignedHomeService;
import com.ralvodor.gofitness.api.service.home.WeekPlanHomeService;
import com.ralvodor.gofitness.api.serviceWeather.ResultWeather;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.OneDayData;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements ResultWeather so the WeatherService created in getWeather can hand its result back to
 * currentWeather on this same instance.
 */
public class DailyHomeWorkoutPresenter implements ResultWeather {
    private DailyHomeWorkoutView dailyWorkoutView;
    /**
     * Profile preference store that supplies the first-day-of-week and unit settings and also
     * keeps the weather cache and its timestamp between calls.
     */
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private WeekPlanHomeService weekPlanHomeService;
    private ExerciseUnassignedHomeService exerciseUnassignedHomeService;
    private DaysExerciseHomeService daysExerciseHomeService;

    /**
     * Preference keys for the cached icon name and the formatted temperature. currentWeather
     * writes both, and getWeather reads them back to decide whether a request can be skipped.
     */
    private final String KEY_IMAGE_WEATHER = "KEY_IMAGE_WEATHER";
    private final String KEY_TEMP_WEATHER = "KEY_TEMP_WEATHER";


    /**
     * Only stores its collaborators; nothing is loaded or requested until getDailyHomeExercise or
     * getWeather is called.
     */
    public DailyHomeWorkoutPresenter(DailyHomeWorkoutView dailyWorkoutView, WeekPlanHomeService weekPlanHomeService,
                                     ExerciseUnassignedHomeService exerciseUnassignedHomeService, DaysExerciseHomeService daysExerciseHomeService,
                                     PrefsUtilsWtContext prefsUtilsWtContext) {
        this.dailyWorkoutView = dailyWorkoutView;
        this.prefsUtilsWtContext = prefsUtilsWtContext;
        this.weekPlanHomeService = weekPlanHomeService;
        this.exerciseUnassignedHomeService = exerciseUnassignedHomeService;
        this.daysExerciseHomeService = daysExerciseHomeService;
    }


    /**
     * Builds the seven day tabs from getListDay, gives each one its image name, and marks exactly
     * one as selected when currentDay is in 0..6. It reports that day's index and long name to the
     * view before handing over the whole list.
     */
    private void getDayData(ArrayList<Integer> listDaysImage, int currentDay) {
        ArrayList<OneDayData> day = new ArrayList<>(getListDay());
        for (int i = 0; i < day.size(); i++) {
            // listDaysImage must hold at least seven entries, one per tab; getDailyHomeExercise
            // supplies exactly seven. In week 2 of the cycle they are 8..14, giving
            // "8_home_image.jpg" through "14_home_image.jpg".
            final int numberDay = listDaysImage.get(i);
            OneDayData item = day.get(i);
            item.setPhotoDay(numberDay + "_home_image.jpg");
            Log.e("TestImageName","image_name-->"+ item.getPhotoDay());

            // currentDay indexes the reordered list, so 0 means the first shown day, not a fixed
            // weekday.
            if (currentDay == i) {
                item.setSelectedDay(true);
                dailyWorkoutView.daySelected(i);
                dailyWorkoutView.currentDay(item.getNameDayLarge());
            } else
                item.setSelectedDay(false);
        }
        dailyWorkoutView.allDayWeek(day);
    }

    /**
     * Returns the saved "key_day_of_week" value. It falls back to the locale's Calendar first day
     * (Calendar.SUNDAY is 1, MONDAY is 2) only while nothing is saved, which the default -1
     * detects.
     */
    private int getFirstDayOfWeek() {
        int daySave = prefsUtilsWtContext.getIntegerPreferenceProfile("key_day_of_week", -1);
        int dayInt = Calendar.getInstance().getFirstDayOfWeek();
        if (daySave == -1) return dayInt;
        else return daySave;
    }


    /**
     * Maps the first day of the week to a rotation of indices into a Monday-first list (0 = Monday
     * … 6 = Sunday). Each case equals start + k mod 7, where start is (firstDay + 5) mod 7. For
     * example, Calendar.SUNDAY (1) gives 6,0,1,2,3,4,5, and MONDAY (2) gives the identity.
     */
    private int[] getOrderDay() {
        int[] order = new int[7];
        switch (getFirstDayOfWeek()) {
            // 0 is handled like 7, so a saved 0 also starts the week on Saturday.
            case 7:
            case 0:
                order[0] = 5;
                order[1] = 6;
                order[2] = 0;
                order[3] = 1;
                order[4] = 2;
                order[5] = 3;
                order[6] = 4;
                break;
            case 1:
                order[0] = 6;
                order[1] = 0;
                order[2] = 1;
                order[3] = 2;
                order[4] = 3;
                order[5] = 4;
                order[6] = 5;
                break;
            case 2:
                order[0] = 0;
                order[1] = 1;
                order[2] = 2;
                order[3] = 3;
                order[4] = 4;
                order[5] = 5;
                order[6] = 6;
                break;
            case 3:
                order[0] = 1;
                order[1] = 2;
                order[2] = 3;
                order[3] = 4;
                order[4] = 5;
                order[5] = 6;
                order[6] = 0;
                break;
            case 4:
                order[0] = 2;
                order[1] = 3;
                order[2] = 4;
                order[3] = 5;
                order[4] = 6;
                order[5] = 0;
                order[6] = 1;
                break;
            case 5:
                order[0] = 3;
                order[1] = 4;
                order[2] = 5;
                order[3] = 6;
                order[4] = 0;
                order[5] = 1;
                order[6] = 2;
                break;
            case 6:
                order[0] = 4;
                order[1] = 5;
                order[2] = 6;
                order[3] = 0;
                order[4] = 1;
                order[5] = 2;
                order[6] = 3;
                break;
        }
        // A first-day value outside 0..7 matches no case, so every entry stays at its default of
        // 0.
        return order;
    }

    /**
     * Reorders the Monday-first plan list from the service into display order. An index the list
     * does not reach is skipped, so the result can be shorter than seven.
     */
    private ArrayList<DayWeekPlanHome> getWorkoutList(ArrayList<DayWeekPlanHome> listUnSort) {
        ArrayList<DayWeekPlanHome> listWorkout = new ArrayList<>();
        for (int i : getOrderDay()) {
            // For example, with 5 entries and order 6,0,1,2,3,4,5, indices 6 and 5 are dropped and
            // the result holds entries 0..4.
            if (listUnSort.size() > i)
                listWorkout.add(listUnSort.get(i));
        }
        return listWorkout;
    }


    /**
     * Loads the plan for the current week of the year and fills in every day's exercises with
     * their details. It then shows the week and the default day, and finally builds the day tabs.
     * All of this runs synchronously on the caller's thread.
     */
    public void getDailyHomeExercise() {
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        // Folds the week of the year into a 1..4 cycle: week 5 gives 1, and week 8 gives 0, which
        // becomes 4.
        currentWeek %= 4;
        currentWeek = (currentWeek == 0) ? 4 : currentWeek;
        // The plan is looked up by the raw week of the year, not by the 1..4 cycle value, which
        // only drives the image numbers.
        long idWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        Log.e("currentWeek", "currentWeek2->" + currentWeek);
        // Converts Calendar.DAY_OF_WEEK (Sunday = 1) into an offset from the first day. With
        // Monday (2) first, Sunday gives 1 - 2 = -1, which wraps to 6; Wednesday gives 4 - 2 = 2.
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK)-getFirstDayOfWeek();
        currentDay = (currentDay < 0) ? (7 + currentDay) : currentDay;
        // Needed when the first day is 0. On Saturday, 7 - 0 = 7 wraps to 0, matching getOrderDay,
        // which puts Saturday first for 0.
        currentDay = currentDay > 6 ? 0 : currentDay;
        ArrayList<Integer> listDaysImage = new ArrayList<>();
        // maxDay simplifies to currentWeek * 7. Week 3 gives images 15..21, so the names run
        // through 1..28 over the four-week cycle.
        int maxDay = (currentWeek - 1) * 7 + 7;
        int minDay = maxDay - 6;
        Log.e("testDay", "maxDay->" + maxDay);
        Log.e("testDay", "minDay->" + minDay);
        for (int i = minDay; i <= maxDay; i++) {
            listDaysImage.add(i);
            Log.e("testDay", "i->" + i);
        }
        // Copied into a new list, and each DayWeekPlanHome in it has its exercise list replaced
        // below.
        ArrayList<DayWeekPlanHome> list = new ArrayList<>(getWorkoutList(weekPlanHomeService.getOneWeek(idWeek)));
        for (DayWeekPlanHome d : list) {
            // The exercises for each day are looked up by its day id. Each DaysExerciseHome
            // carries only an exercise id until the next loop attaches the full record.
            ArrayList<DaysExerciseHome> listDayExercise = new ArrayList<>(daysExerciseHomeService.loadExerciseDay(d.getDayId()));
            for (DaysExerciseHome f : listDayExercise) {
                f.setExerciseUnassignedHome(exerciseUnassignedHomeService.loadOneExercise(f.getIdExercise()));
            }
            d.setListExerciseDays(listDayExercise);
        }
        // The week and the default day are sent only when the plan has an entry at currentDay.
        // This avoids an out-of-range get when the week is empty or has been shortened by
        // getWorkoutList.
        if (list.size() > 0 && currentDay < list.size()) {
            dailyWorkoutView.weekAllExercise(list);
            dailyWorkoutView.selectedDefaultWork(list.get(currentDay));
        }
        // Runs even when no plan was found, so the day tabs always appear.
        getDayData(listDaysImage, currentDay);
    }




    /**
     * Logs the outer list size, then each day's item count and every exercise name, at debug level
     * under one tag.
     */
    private void testAfisare(ArrayList<ArrayList<ExerciseUnassignedHome>> listDayHome) {
        Log.d("TestListDayHome", "size day---------> " + listDayHome.size());
        for (int i = 0; i < listDayHome.size(); i++) {
            Log.d("TestListDayHome", "---------> " + i + " size item-->" + listDayHome.get(i).size());
            for (int j = 0; j < listDayHome.get(i).size(); j++) {
                Log.d("TestListDayHome", "item Exercise-->" + listDayHome.get(i).get(j).getName());
            }
        }
    }

    /**
     * Creates seven fresh OneDayData objects, Monday to Sunday, with translated short and long
     * names, and returns them in getOrderDay order. Because each call builds new objects,
     * getDayData can mutate them freely.
     */
    public ArrayList<OneDayData> getListDay() {
        ArrayList<OneDayData> dayData = new ArrayList<>();
        ArrayList<OneDayData> dataDrawer = new ArrayList<>();
        int[] order = getOrderDay();

        OneDayData oneDayData = new OneDayData();
        oneDayData.setNameDayShort(TranslatorService.getValue("monday_short"));
        oneDayData.setNameDayLarge(TranslatorService.getValue("monday"));
        dayData.add(oneDayData);
        oneDayData = new OneDayData();
        oneDayData.setNameDayShort(TranslatorService.getValue("tuesday_short"));
        oneDayData.setNameDayLarge(TranslatorService.getValue("tuesday"));
        dayData.add(oneDayData);
        oneDayData = new OneDayData();
        oneDayData.setNameDayShort(TranslatorService.getValue("wednesday_short"));
        oneDayData.setNameDayLarge(TranslatorService.getValue("wednesday"));
        dayData.add(oneDayData);
        oneDayData = new OneDayData();
        oneDayData.setNameDayShort(TranslatorService.getValue("thursday_short"));
        oneDayData.setNameDayLarge(TranslatorService.getValue("thursday"));
        dayData.add(oneDayData);
        oneDayData = new OneDayData();
        oneDayData.setNameDayShort(TranslatorService.getValue("friday_short"));
        oneDayData.setNameDayLarge(TranslatorService.getValue("friday"));
        dayData.add(oneDayData);
        oneDayData = new OneDayData();
        oneDayData.setNameDayShort(TranslatorService.getValue("saturday_short"));
        oneDayData.setNameDayLarge(TranslatorService.getValue("saturday"));
        dayData.add(oneDayData);
        oneDayData = new OneDayData();
        oneDayData.setNameDayShort(TranslatorService.getValue("sunday_short"));
        oneDayData.setNameDayLarge(TranslatorService.getValue("sunday"));
        dayData.add(oneDayData);

        // Any repeated index in order repeats the same object in the result.
        for (int i : order) {
            dataDrawer.add(dayData.get(i));
        }
        return dataDrawer;

    }


    /**
     * Formats a Celsius reading for display. The "unitHeight" preference chooses metric ("m", also
     * used when unset) or Fahrenheit. Celsius is printed unrounded, so 21.5 gives "21.5℃".
     */
    private String getTempMetric(double celsius) {
        try {
            String unitHeight = prefsUtilsWtContext.getStringPreferenceProfile("unitHeight");
            unitHeight = (unitHeight == null) ? "m" : unitHeight;
            if (unitHeight.equals("m"))
                return celsius + "\u2103";
            else {
                // Fahrenheit is rounded and then cast back to double, so it always ends in ".0":
                // 21.5 °C gives 70.7, which rounds to 71 and prints "71.0℉".
                double fahrenheit = ((9 * celsius) / 5) + 32;
                return (double) Math.round(fahrenheit) + "\u2109";
            }
        } catch (Exception e) {
            // Any exception from reading or comparing the preference falls back to the Celsius
            // form.
            return (celsius + "\u2103");
        }
    }

    /**
     * Returns true at most once per hour. The timestamp is written at check time, whether or not
     * the request that follows succeeds.
     */
    private boolean isValidRequestWeather() {
        long currentTime = System.currentTimeMillis();
        long timeInit = prefsUtilsWtContext.getLongPreferenceProfile("KEY_WEATHER_TIME_VALID", 0l);
        // without a saved time the request is treated as due
        timeInit = timeInit == 0l ? currentTime - 3600000L : timeInit;
        // With no saved time, elapsed is exactly 3600000 ms and passes the >= test. A stamp 45
        // minutes old gives 45 in the log and returns false.
        long elapsedTime = (currentTime - timeInit);
        Log.e("TestRequestWeather", "time elapsed minute-->" + (elapsedTime / 60000));
        if (elapsedTime >= 3600000L) {
            // Restarts the hour from now, so a second call in the same hour reports false.
            prefsUtilsWtContext.setLongPreferenceProfile("KEY_WEATHER_TIME_VALID", currentTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows weather for the given coordinates. Cached values are used while the hour has not
     * passed; otherwise a network request is started and its result arrives later in
     * currentWeather. isValidRequestWeather is called first because it also resets the timestamp.
     */
    public void getWeather(double latitude, double longitude) {
        boolean isValid = isValidRequestWeather();
        String imageWeather = prefsUtilsWtContext.getStringPreferenceProfile(KEY_IMAGE_WEATHER);
        String tempWeather = prefsUtilsWtContext.getStringPreferenceProfile(KEY_TEMP_WEATHER);
        Log.e("TestRequestWeather", "isValid--> <<" + isValid + ">>" + " imageWeather=" + imageWeather + " tempWeather=®" + tempWeather);
        // Both cached strings must exist. If either is missing, a request is made even within the
        // hour, for example on first use.
        if (imageWeather != null && tempWeather != null && !isValid) {
            Log.e("TestRequestWeather", "Local set Weather <??>");
            dailyWorkoutView.setImageWeather(imageWeather);
            dailyWorkoutView.setTempWeather(tempWeather);
        } else {
            Log.e("TestRequestWeather", "Request from Server weather <!!>");
            dailyWorkoutView.startAnimRequest();
            // A new WeatherService is created for each request, with this presenter as its
            // callback. Coordinates are passed as their String.valueOf text.
            WeatherService weatherService = new WeatherService(this);
            weatherService.getWeather(String.valueOf(latitude), String.valueOf(longitude));
        }

    }

    /**
     * Callback from WeatherService. For a real result it maps the code to one of five icon names,
     * saving each to preferences and showing it, then formats, saves and shows the temperature.
     * The -1000 case only hides the weather area.
     */
    @Override
    public void currentWeather(int code, double temp) {
        // -1000 marks a missing weather result
        if (code != -1000) {
            // A code not listed here changes neither the stored nor the shown icon, but the
            // temperature below is still updated.
            switch (code) {
                case 113:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_clear");
                    dailyWorkoutView.setImageWeather("ic_weather_clear");
                    break;
                case 116:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_partialy_cloudy");
                    dailyWorkoutView.setImageWeather("ic_weather_partialy_cloudy");
                    break;
                case 119:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_cloudy");
                    dailyWorkoutView.setImageWeather("ic_weather_cloudy");
                    break;
                case 122:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_cloudy");
                    dailyWorkoutView.setImageWeather("ic_weather_cloudy");
                    break;
                case 143:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_cloudy");
                    dailyWorkoutView.setImageWeather("ic_weather_cloudy");
                    break;
                case 176:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_partialy_cloudy");
                    dailyWorkoutView.setImageWeather("ic_weather_partialy_cloudy");
                    break;
                case 179:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 182:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 185:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 200:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_cloudy");
                    dailyWorkoutView.setImageWeather("ic_weather_cloudy");
                    break;
                case 227:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 230:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 248:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_partialy_cloudy");
                    dailyWorkoutView.setImageWeather("ic_weather_partialy_cloudy");
                    break;
                case 260:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_cloudy");
                    dailyWorkoutView.setImageWeather("ic_weather_cloudy");
                    break;
                case 263:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 266:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 281:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 284:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 293:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 296:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 299:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 302:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 305:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 308:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 311:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 314:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 317:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 320:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 323:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 326:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 329:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 332:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 335:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 338:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 350:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 353:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 356:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 359:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 362:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 365:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 368:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 371:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 374:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 377:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 386:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                    dailyWorkoutView.setImageWeather("ic_weather_rain");
                    break;
                case 389:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_partialy_cloudy");
                    dailyWorkoutView.setImageWeather("ic_weather_partialy_cloudy");
                    break;

                case 392:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;
                case 395:
                    prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                    dailyWorkoutView.setImageWeather("ic_weather_snow");
                    break;

            }
            // The saved string is already formatted, so getWeather can show it later without
            // reading the unit setting again.
            String tempMetric = getTempMetric(temp);
            prefsUtilsWtContext.setStringPreferenceProfile(KEY_TEMP_WEATHER, tempMetric);
            dailyWorkoutView.setTempWeather(tempMetric);
        } else {
            // Nothing is cached in this case, so the previous icon and temperature stay in
            // preferences.
            dailyWorkoutView.setHideWeather();
        }

    }

}
