/*
 * Presenter for the daily workout screen that reads the current week's workouts from
 * ServiceDWorkout and hands them to DailyWorkoutView. It rotates both the workouts and the seven
 * day labels so the week starts on the user's chosen first day, or the locale's first day.
 * getOrderDay supplies that rotation to both getWorkoutList and getListDay, so workout and day
 * entries line up by index. Weather is requested through WeatherService at most once an hour, and
 * the result arrives back in currentWeather. The icon name and formatted temperature are cached in
 * profile preferences and replayed in between. The presenter also rebuilds the profile from
 * preferences and uploads it asynchronously, and builds the playlist items for the exercise
 * player.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.structure;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.service.WeatherService;
import com.ralvodor.gofitness.api.serviceWeather.ResultWeather;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutExerciseData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.OneDayData;
import com.ralvodor.gofitness.fragments.dailyWorkout.service.ServiceDWorkout;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class DailyWorkoutPresenter implements ResultWeather {
    final DailyWorkoutView dailyWorkoutView;
    final PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * Preference keys caching the last weather icon name and formatted temperature, so getWeather
     * can show them without a network call.
     */
    private final String KEY_IMAGE_WEATHER = "KEY_IMAGE_WEATHER";
    private final String KEY_TEMP_WEATHER = "KEY_TEMP_WEATHER";
    private final ServiceDWorkout serviceDWorkout;

    public DailyWorkoutPresenter(DailyWorkoutView dailyWorkoutView,
                                 ServiceDWorkout serviceDWorkout, PrefsUtilsWtContext prefsUtilsWtContext) {
        this.dailyWorkoutView = dailyWorkoutView;
        this.serviceDWorkout = serviceDWorkout;
        this.prefsUtilsWtContext = prefsUtilsWtContext;
    }

    /**
     * listDay comes from getListDay and always has 7 entries in user order, while listOrderDays
     * holds the 7 consecutive numbers of the current 4-week cycle week, so index i is valid in
     * both. For example, week 2 gives 8..14, so day 0 gets "dailyDayPhoto8n.jpg". Only the entry
     * at currentDay is flagged; the view is told the selected position and long day name before it
     * receives the whole list.
     */
    private void getDayData(ArrayList<Integer> listOrderDays, int currentDay) {
        ArrayList<OneDayData> listDay = new ArrayList<>(getListDay());
        for (int i = 0; i < listDay.size(); i++) {
            int numResourceDay = listOrderDays.get(i);
            OneDayData oneDayData = listDay.get(i);
            String photoDay = "dailyDayPhoto" + numResourceDay + "n.jpg";
            oneDayData.setPhotoDay(photoDay);

            if (currentDay == i) {
                oneDayData.setSelectedDay(true);
                dailyWorkoutView.daySelected(i);
                dailyWorkoutView.currentDay(oneDayData.getNameDayLarge());
            } else {
                oneDayData.setSelectedDay(false);
            }
        }
        dailyWorkoutView.allDayWeek(listDay);
    }

    /**
     * A stored profile value wins; -1 means none was stored, and then the locale's Calendar first
     * day is used (Calendar.SUNDAY = 1, MONDAY = 2, ..., SATURDAY = 7).
     */
    private int getFirstDayOfWeek() {
        int dayWeekSelect = prefsUtilsWtContext.getIntegerPreferenceProfile("key_day_of_week", -1);
        int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

        if (dayWeekSelect == -1) {
            return firstDayOfWeek;
        } else {
            return dayWeekSelect;
        }
    }

    /**
     * Picks entries of listWorkout in the rotated order from getOrderDay, skipping any index the
     * list is too short for. A 5-item list with a Sunday start (6,0,1,2,3,4,5) yields items 0..4
     * and drops the missing 6, so the result can be shorter than 7 and its positions shift.
     */
    private ArrayList<DailyWorkoutData> getWorkoutList(ArrayList<DailyWorkoutData> listWorkout) {
        ArrayList<DailyWorkoutData> lisResult = new ArrayList<>();
        int[] orderDays = getOrderDay();

        for (int index : orderDays) {
            if (index < listWorkout.size()) {
                lisResult.add(listWorkout.get(index));
            }
        }
        return lisResult;
    }

    /**
     * Maps a first-day value to a rotation of Monday-based indices (0 = Monday ... 6 = Sunday), so
     * that slot 0 is the first day of the user's week. For example, 1 (Sunday) starts at 6 and 2
     * (Monday) is the identity. 7 and 0 both start at Saturday (5). Any other value matches no
     * case and leaves every slot 0.
     */
    private int[] getOrderDay() {
        int[] listOrderDay = new int[7];
        int firstDayOfWeek = getFirstDayOfWeek();

        switch (firstDayOfWeek) {
            case 6:
                listOrderDay[0] = 4;
                listOrderDay[1] = 5;
                listOrderDay[2] = 6;
                listOrderDay[3] = 0;
                listOrderDay[4] = 1;
                listOrderDay[5] = 2;
                listOrderDay[6] = 3;
                break;
            case 5:
                listOrderDay[0] = 3;
                listOrderDay[1] = 4;
                listOrderDay[2] = 5;
                listOrderDay[3] = 6;
                listOrderDay[4] = 0;
                listOrderDay[5] = 1;
                listOrderDay[6] = 2;
                break;
            case 4:
                listOrderDay[0] = 2;
                listOrderDay[1] = 3;
                listOrderDay[2] = 4;
                listOrderDay[3] = 5;
                listOrderDay[4] = 6;
                listOrderDay[5] = 0;
                listOrderDay[6] = 1;
                break;
            case 3:
                listOrderDay[0] = 1;
                listOrderDay[1] = 2;
                listOrderDay[2] = 3;
                listOrderDay[3] = 4;
                listOrderDay[4] = 5;
                listOrderDay[5] = 6;
                listOrderDay[6] = 0;
                break;
            case 2:
                listOrderDay[0] = 0;
                listOrderDay[1] = 1;
                listOrderDay[2] = 2;
                listOrderDay[3] = 3;
                listOrderDay[4] = 4;
                listOrderDay[5] = 5;
                listOrderDay[6] = 6;
                break;
            case 1:
                listOrderDay[0] = 6;
                listOrderDay[1] = 0;
                listOrderDay[2] = 1;
                listOrderDay[3] = 2;
                listOrderDay[4] = 3;
                listOrderDay[5] = 4;
                listOrderDay[6] = 5;
                break;
            case 7:
            case 0:
                listOrderDay[0] = 5;
                listOrderDay[1] = 6;
                listOrderDay[2] = 0;
                listOrderDay[3] = 1;
                listOrderDay[4] = 2;
                listOrderDay[5] = 3;
                listOrderDay[6] = 4;
                break;
        }
        return listOrderDay;
    }

    /**
     * The token is read at call time and the request runs asynchronously through Retrofit. On a
     * successful response with a body, the view receives the locally built newProfile, not the
     * response body. A 401 refreshes the token and then calls getProfileData, which re-reads
     * preferences and sends again. Other error codes and network failures are only logged.
     */
    private void saveFullProfileToServer(final ProfileData newProfile) {
        final String token = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        Call<ProfileData> call = UILApplication.getApi().updateProfileFull(token,
                newProfile.getGender(), newProfile.getAge(),
                newProfile.getWeight(), newProfile.getWeightMeasureUnit(),
                newProfile.getHeight(), newProfile.getHeightMeasureUnit(),
                newProfile.getExperience(), newProfile.getActiveDailyWorkout(),
                newProfile.getWorkoutDays(), newProfile.getTimezone(),
                newProfile.getWorkoutLocation());
        call.enqueue(new Callback<ProfileData>() {
            @Override
            public void onResponse(Call<ProfileData> call, Response<ProfileData> response) {
                Log.e("Success", "code==>" + response.code());

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("Success", "Success Update saveFullProfileToServer");
                        dailyWorkoutView.setFullProfile(newProfile);
                    }
                } else {
                    if (response.code() == 401) {
                        Log.e("Success", "Error Token==>" + response.code());
                        SecDevice.getRefreshToken(prefsUtilsWtContext,
                                (newToken, statusCode) -> getProfileData());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileData> call, Throwable t) {
                Log.e("onFailure", "Error Update saveFullProfileToServer");
            }
        });
    }

    /**
     * The temperature unit follows the "unitHeight" preference: "m" or unset keeps Celsius as
     * given (20.0 gives "20.0℃"). Any other value converts to Fahrenheit and rounds, so 20 becomes
     * 9*20/5+32 = 68, shown as "68.0℉". Any exception falls back to the Celsius text.
     */
    private String getTempMetric(double currentTemp) {
        try {
            String unit = prefsUtilsWtContext.getStringPreferenceProfile("unitHeight");
            if (unit == null) {
                unit = "m";
            }

            if (unit.equals("m")) {
                return currentTemp + "\u2103";
            } else {
                currentTemp = 9 * currentTemp / 5 + 32;
                return (double) Math.round(currentTemp) + "\u2109";
            }

        } catch (Exception e) {
            return currentTemp + "\u2103";
        }
    }

    /**
     * Returns true once per hour and stores the current time when it does, so each true result
     * starts a new one-hour window. An unset stored time (0) is treated as exactly one hour ago,
     * which makes the first call true. A time saved 30 minutes ago gives false.
     */
    private boolean isValidRequestWeather() {
        long timeCurrent = System.currentTimeMillis();
        long timeLocalDB = prefsUtilsWtContext.getLongPreferenceProfile("KEY_WEATHER_TIME_VALID", 0);

        if (timeLocalDB == 0) {
            timeLocalDB = timeCurrent - 60 * 60 * 1000;
        }

        long timeElapsed = timeCurrent - timeLocalDB;
        Log.e("TestRequestWeather", "time elapsed minute-->" + timeElapsed / (1000 * 60));

        if (timeElapsed >= 60 * 60 * 1000) {
            prefsUtilsWtContext.setLongPreferenceProfile("KEY_WEATHER_TIME_VALID", timeCurrent);
            return true;
        }
        return false;
    }

    /**
     * Builds one ItemPlay per exercise that has ExerciseData, skipping null entries. isCurrent
     * still compares against the original list index i, so currentPlayIndex refers to positions in
     * listExercises. The thumbnail is the first image, and the video URL is urlPlayList + id +
     * ".mp4".
     */
    public ArrayList<ItemPlay> getArrayToPlay(ArrayList<DailyWorkoutExerciseData> listExercises,
                                              int currentPlayIndex, String urlPlayList) {
        ArrayList<ItemPlay> listPlay = new ArrayList<>();

        for (int i = 0; i < listExercises.size(); i++) {
            DailyWorkoutExerciseData execItem = listExercises.get(i);
            ExerciseData exercise = execItem.getExerciseData();

            if (exercise == null) {
                continue;
            }
            String urlImage = exercise.getImages().get(0).getUrlImage();
            boolean isCurrent = currentPlayIndex == i;
            String subTitle = "";

            // With sets "3" and repetitions "12" the subtitle is "3 <sets> • 12 <reps>", using the
            // translated words. If only sets is non-empty, the text ends with the bullet.
            if (execItem.getSets().length() > 0) {
                subTitle = execItem.getSets() + " "
                        + TranslatorService.getValue("sets") + " \u2022 ";
            }

            if (execItem.getRepetitions().length() > 0) {
                subTitle += execItem.getRepetitions() + " "
                        + TranslatorService.getValue("reps");
            }

            listPlay.add(new ItemPlay(
                    String.valueOf(exercise.getId()),
                    urlPlayList + exercise.getId() + ".mp4",
                    false, isCurrent,
                    urlImage,
                    exercise.getName(),
                    subTitle,
                    execItem.getRestTime() * 1000L));
        }
        return listPlay;
    }

    /**
     * Weeks cycle through 1..4: week of year mod 4, with 0 mapped to 4, so week 8 gives 4 and week
     * 9 gives 1. The day position is today's Calendar.DAY_OF_WEEK minus the first day, wrapped
     * into 0..6. For example, Sunday (1) with a Monday start (2) gives -1 + 7 = 6.
     */
    public void getDailyWorkout() {
        Calendar c = Calendar.getInstance();
        int currentWeekNum = c.get(Calendar.WEEK_OF_YEAR);
        int calcWeek = currentWeekNum % 4;
        int numberCurrentWeek = (calcWeek == 0) ? 4 : calcWeek;
        int currentDayPosition = c.get(Calendar.DAY_OF_WEEK) - getFirstDayOfWeek();

        if (currentDayPosition < 0) {
            currentDayPosition = (currentDayPosition + 7);
        }
        // This is reached when the first day is 0 and today is Saturday (7 - 0 = 7), and it resets
        // to the first slot.
        if (currentDayPosition > 6) {
            currentDayPosition = 0;
        }

        ArrayList<Integer> listOrderDays = new ArrayList<>();
        // Week n covers service day numbers 7n-6 through 7n, so week 3 requests days 15..21.
        int startTo = numberCurrentWeek * 7;
        int startFrom = startTo - 6;

        for (int i = startFrom; i <= startTo; i++) {
            listOrderDays.add(i);
        }

        ArrayList<DailyWorkoutData> listDailyWorkOut = serviceDWorkout.getDayWorkoutCurrentWeek(listOrderDays);
        ArrayList<DailyWorkoutData> listWorkout = new ArrayList<>(getWorkoutList(listDailyWorkOut));

        // The workout callbacks fire only when a workout exists at today's position. The day strip
        // below is still sent either way.
        if (listWorkout.size() > 0 && currentDayPosition < listWorkout.size()) {
            dailyWorkoutView.allWorkout(listWorkout);
            dailyWorkoutView.selectedDefaultWork(listWorkout.get(currentDayPosition));
            dailyWorkoutView.textWarmDescription(listWorkout.get(currentDayPosition).getWarmUpDescription());
        }

        getDayData(listOrderDays, currentDayPosition);
    }

    /**
     * Creates Monday..Sunday with translated short and long names, then reorders them with
     * getOrderDay. The result always has 7 entries, starting at the user's first day.
     */
    public ArrayList<OneDayData> getListDay() {
        ArrayList<OneDayData> listDay = new ArrayList<>();
        ArrayList<OneDayData> listUserOrder = new ArrayList<>();
        int[] orderDay = getOrderDay();

        OneDayData monday = new OneDayData();
        monday.setNameDayShort(TranslatorService.getValue("monday_short"));
        monday.setNameDayLarge(TranslatorService.getValue("monday"));
        listDay.add(monday);

        OneDayData tuesday = new OneDayData();
        tuesday.setNameDayShort(TranslatorService.getValue("tuesday_short"));
        tuesday.setNameDayLarge(TranslatorService.getValue("tuesday"));
        listDay.add(tuesday);

        OneDayData wednesday = new OneDayData();
        wednesday.setNameDayShort(TranslatorService.getValue("wednesday_short"));
        wednesday.setNameDayLarge(TranslatorService.getValue("wednesday"));
        listDay.add(wednesday);

        OneDayData thursday = new OneDayData();
        thursday.setNameDayShort(TranslatorService.getValue("thursday_short"));
        thursday.setNameDayLarge(TranslatorService.getValue("thursday"));
        listDay.add(thursday);

        OneDayData friday = new OneDayData();
        friday.setNameDayShort(TranslatorService.getValue("friday_short"));
        friday.setNameDayLarge(TranslatorService.getValue("friday"));
        listDay.add(friday);

        OneDayData saturday = new OneDayData();
        saturday.setNameDayShort(TranslatorService.getValue("saturday_short"));
        saturday.setNameDayLarge(TranslatorService.getValue("saturday"));
        listDay.add(saturday);

        OneDayData sunday = new OneDayData();
        sunday.setNameDayShort(TranslatorService.getValue("sunday_short"));
        sunday.setNameDayLarge(TranslatorService.getValue("sunday"));
        listDay.add(sunday);

        for (int orderNum : orderDay) {
            listUserOrder.add(listDay.get(orderNum));
        }
        return listUserOrder;
    }

    /**
     * Rebuilds the profile from stored string preferences, with defaults of gender 0 (1 only for
     * "male"), age 18, weight 70, height 1.0, unit "kg" and height unit "m". It then uploads the
     * profile through saveFullProfileToServer. Age, weight, height and "active_daily_workout" are
     * parsed from text, so a non-numeric stored value throws here.
     */
    public void getProfileData() {
        ProfileData newProfile = new ProfileData();
        int savedGender = 0;

        if (prefsUtilsWtContext.getStringPreferenceProfile("gender") != null) {
            String storedGender = prefsUtilsWtContext.getStringPreferenceProfile("gender");
            savedGender = storedGender.equals("male") ? 1 : 0;
        }

        int savedAge = 18;
        if (prefsUtilsWtContext.getStringPreferenceProfile("age") != null) {
            String storedAge = prefsUtilsWtContext.getStringPreferenceProfile("age");
            savedAge = Integer.valueOf(storedAge);
        }

        int finalWeightValue = 70;
        if (prefsUtilsWtContext.getStringPreferenceProfile("weight2") != null) {
            String storedWeight = prefsUtilsWtContext.getStringPreferenceProfile("weight2");
            float tempW = Float.parseFloat(storedWeight);
            // The stored weight is rounded to a whole number before any unit conversion, for
            // example 70.6 becomes 71.
            finalWeightValue = Math.round(tempW);
        }

        String savedUnit = prefsUtilsWtContext.getStringPreferenceProfile("unit");
        String heightUnit = prefsUtilsWtContext.getStringPreferenceProfile("unitHeight");
        float savedHeight = 1.0f;

        if (prefsUtilsWtContext.getStringPreferenceProfile("height") != null) {
            String storedHeight = prefsUtilsWtContext.getStringPreferenceProfile("height");
            savedHeight = Float.parseFloat(storedHeight);
        }

        if (savedUnit == null) {
            savedUnit = "kg";
        }
        if (heightUnit == null) {
            heightUnit = "m";
        }

        // BigDecimal.divide with only a rounding mode keeps the dividend's scale, and the dividend
        // is a whole number, so the quotient is rounded HALF_UP to an integer here.
        if (!savedUnit.equals("kg")) {
            BigDecimal weightValue = new BigDecimal(finalWeightValue);
            BigDecimal rate = new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT);
            weightValue = weightValue.divide(rate, RoundingMode.HALF_UP);
            float weightLbs = Float.parseFloat(weightValue.toString());
            finalWeightValue = Math.round(weightLbs);
        }

        // The height is multiplied by the coefficient and formatted to at most two decimals. The
        // '.' separator is forced so Float.parseFloat can read the text in any locale. Any failure
        // sets the height to 6.0.
        if (!heightUnit.equals("m")) {
            try {
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
                otherSymbols.setDecimalSeparator('.');
                DecimalFormat decimalFormat = new DecimalFormat("#.##", otherSymbols);
                String fixFt = decimalFormat.format(new BigDecimal(savedHeight).multiply(new BigDecimal(Constant.FOOT_TO_M_COEFFICIENT)));
                savedHeight = Float.parseFloat(fixFt);
                Log.e("TestHeight", "Height==>" + savedHeight);

            } catch (Exception e) {
                savedHeight = 6.0f;
            }
        }

        String workoutDays = prefsUtilsWtContext.getStringPreferenceProfile("workout_days");
        int activeDailyWorkout = Integer.valueOf(prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout"));

        newProfile.setGender(savedGender);
        newProfile.setAge(savedAge);
        newProfile.setWeight(finalWeightValue);
        newProfile.setWeightMeasureUnit(savedUnit);
        newProfile.setHeight(savedHeight);
        newProfile.setHeightMeasureUnit(heightUnit);
        newProfile.setWorkoutDays(workoutDays);
        newProfile.setActiveDailyWorkout(activeDailyWorkout);
        newProfile.setTimezone(TimeZone.getDefault().getID());

        saveFullProfileToServer(newProfile);
    }

    /**
     * isValidRequestWeather runs first on every call, so it can restamp the hour window even when
     * the cache would be used anyway. A missing cached icon or temperature also forces a request.
     * The request shows the loading animation, and WeatherService reports back through
     * currentWeather on this presenter.
     */
    public void getWeather(final double lat, final double lng) {
        boolean isValidRequest = isValidRequestWeather();
        String imageLocalWeather = prefsUtilsWtContext.getStringPreferenceProfile(KEY_IMAGE_WEATHER);
        String tempLocalWeather = prefsUtilsWtContext.getStringPreferenceProfile(KEY_TEMP_WEATHER);

        Log.e("TestRequestWeather", "isValid--> <<" + isValidRequest
                + ">> imageWeather=" + imageLocalWeather + " tempWeather=®" + tempLocalWeather);

        if (imageLocalWeather == null || tempLocalWeather == null
                || isValidRequest) {
            Log.e("TestRequestWeather", "Request from Server weather <!!>");

            dailyWorkoutView.startAnimRequest();
            // Start request from server Weather from Web
            WeatherService weatherServer = new WeatherService(this);
            weatherServer.getWeather(String.valueOf(lat), String.valueOf(lng));

        } else {
            Log.e("TestRequestWeather", "Local set Weather <??>");
            dailyWorkoutView.setImageWeather(imageLocalWeather);
            dailyWorkoutView.setTempWeather(tempLocalWeather);
        }
    }

    /**
     * Each group of status codes selects one icon name, which is cached and shown. -1000 hides the
     * weather and returns before the temperature step, so the cached temperature stays as it was.
     * A code matching no case sets no icon, but the temperature is still cached and shown.
     */
    @Override
    public void currentWeather(int statusCode, double temp) {
        switch (statusCode) {
            case 113:
                prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_clear");
                dailyWorkoutView.setImageWeather("ic_weather_clear");
                break;
            case 116:
            case 176:
            case 248:
            case 389:
                prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_partialy_cloudy");
                dailyWorkoutView.setImageWeather("ic_weather_partialy_cloudy");
                break;
            case 119:
            case 122:
            case 143:
            case 200:
            case 260:
                prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_cloudy");
                dailyWorkoutView.setImageWeather("ic_weather_cloudy");
                break;
            case 293:
            case 296:
            case 299:
            case 302:
            case 305:
            case 308:
            case 311:
            case 314:
            case 353:
            case 356:
            case 359:
            case 386:
                prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_rain");
                dailyWorkoutView.setImageWeather("ic_weather_rain");
                break;
            case 179:
            case 182:
            case 185:
            case 227:
            case 230:
            case 263:
            case 266:
            case 281:
            case 284:
            case 317:
            case 320:
            case 323:
            case 326:
            case 329:
            case 332:
            case 335:
            case 338:
            case 350:
            case 362:
            case 365:
            case 368:
            case 371:
            case 374:
            case 377:
            case 392:
            case 395:
                prefsUtilsWtContext.setStringPreferenceProfile(KEY_IMAGE_WEATHER, "ic_weather_snow");
                dailyWorkoutView.setImageWeather("ic_weather_snow");
                break;
            case -1000:
                dailyWorkoutView.setHideWeather();
                return;
        }

        // The formatted temperature is cached for later getWeather calls and sent to the view,
        // which gets its own second call of getTempMetric.
        String tempResult = getTempMetric(temp);
        prefsUtilsWtContext.setStringPreferenceProfile(KEY_TEMP_WEATHER, tempResult);
        dailyWorkoutView.setTempWeather(getTempMetric(temp));
    }
}
