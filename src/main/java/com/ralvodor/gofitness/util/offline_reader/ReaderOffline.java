/*
 * Loads bundled JSON files from the app's assets and parses each into a typed ArrayList, picked by
 * a ModelType key. A static table, built once when the class loads, pairs each ModelType with its
 * generic list type and file base name. loadResponse looks up that entry, builds the path under
 * offlineJson/, opens the asset and lets Gson parse it. A missing or unreadable file gives null
 * rather than an exception, so callers must handle a null result.
 */
package com.ralvodor.gofitness.util.offline_reader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvodor.gofitness.api.modelsHomeDay.DaysHome;
import com.ralvodor.gofitness.api.modelsHomeDay.ExerciseUnassignedHome;
import com.ralvodor.gofitness.api.moldelsHome.WeekPlanHome;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutData;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
import com.ralvodor.gofitness.fragments.workouts.model.DayData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseDaysData;
import com.ralvodor.gofitness.fragments.workouts.model.LanguageData;
import com.ralvodor.gofitness.fragments.workouts.model.LevelData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoData;
import com.ralvodor.gofitness.fragments.workouts.model.TranslatorData;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public class ReaderOffline {
    /**
     * Holds the full generic list type as a reflective Type, so Gson can rebuild element classes,
     * together with the asset's base file name.
     */
    private static class Entry<T> {
        final Type type;
        final String fileName;
        Entry(Type type, String fileName) {
            this.type = type;
            this.fileName = fileName;
        }
    }

    /**
     * Filled only in the static block below and read-only afterwards. Each of the thirteen
     * ModelType constants has a put, and a constant added without one makes loadResponse throw.
     */
    private static final Map<ModelType, Entry<?>> typeMap = new EnumMap<>(ModelType.class);

    static {
        // Anonymous TypeToken subclasses keep the generic argument that erasure would drop. With
        // only ArrayList.class, Gson would fill the list with generic maps instead of the model
        // objects.
        typeMap.put(ModelType.TRANSLATOR_DATA,
                entry(new TypeToken<ArrayList<TranslatorData>>() {}, "lang_data_en"));
        typeMap.put(ModelType.WORKOUTS_DATA,
                entry(new TypeToken<ArrayList<WorkoutsData>>() {}, "workouts_data"));
        typeMap.put(ModelType.CATEGORY_DATA,
                entry(new TypeToken<ArrayList<CategoryData>>() {}, "category_data"));
        typeMap.put(ModelType.DAY_DATA,
                entry(new TypeToken<ArrayList<DayData>>() {}, "day_data"));
        typeMap.put(ModelType.EXERCISE_DATA,
                entry(new TypeToken<ArrayList<ExerciseData>>() {}, "exercise_data"));
        typeMap.put(ModelType.PHOTO_DATA,
                entry(new TypeToken<ArrayList<PhotoData>>() {}, "photo_data"));
        typeMap.put(ModelType.EXERCISE_DAYS_DATA,
                entry(new TypeToken<ArrayList<ExerciseDaysData>>() {}, "exercise_days_data"));
        typeMap.put(ModelType.LEVEL_DATA,
                entry(new TypeToken<ArrayList<LevelData>>() {}, "level_data"));
        typeMap.put(ModelType.LANGUAGE_DATA,
                entry(new TypeToken<ArrayList<LanguageData>>() {}, "language_data"));
        typeMap.put(ModelType.DAILY_WORKOUT_DATA,
                entry(new TypeToken<ArrayList<DailyWorkoutData>>() {}, "day_workouts"));
        typeMap.put(ModelType.DAYS_HOME_DATA,
                entry(new TypeToken<ArrayList<DaysHome>>() {}, "days_home"));
        typeMap.put(ModelType.EXERCISE_UNASSIGNED_HOME_DATA,
                entry(new TypeToken<ArrayList<ExerciseUnassignedHome>>() {}, "exercise_unassigned_home"));
        typeMap.put(ModelType.WEEK_PLAN_HOME_DATA,
                entry(new TypeToken<ArrayList<WeekPlanHome>>() {}, "week_plan_home"));
    }

    /**
     * Unwraps the token to its Type at once; only the Type is stored in the entry.
     */
    private static <T> Entry<T> entry(TypeToken<T> typeToken, String fileName) {
        return new Entry<>(typeToken.getType(), fileName);
    }

    /**
     * Builds the asset-relative path, e.g. "workouts_data" becomes offlineJson/workouts_data.json.
     */
    private static String getPathFile(String fileName) {
        return "offlineJson/" + fileName + ".json";
    }

    @SuppressWarnings("unchecked")
    public static <T> T loadResponse(Context context, ModelType modelType) {
        // Unchecked cast: T is inferred from the caller's assignment target, so callers must
        // assign the result to the ArrayList type registered for that key.
        Entry<T> entry = (Entry<T>) typeMap.get(modelType);
        // Also reached for a null modelType, since EnumMap.get returns null for a null key.
        if (entry == null) {
            throw new IllegalArgumentException("Unsupported ModelType: " + modelType);
        }

        // try-with-resources closes the reader and then the stream, even when parsing fails;
        // InputStreamReader uses the platform default charset, which is UTF-8 on Android.
        try (InputStream inputStream = context.getAssets().open(getPathFile(entry.fileName));
             Reader reader = new InputStreamReader(inputStream)) {
            // A new Gson is made on every call. An empty file makes fromJson return null, and
            // malformed JSON throws an unchecked JsonSyntaxException that the catch below does not
            // handle.
            return new Gson().fromJson(reader, entry.type);
        } catch (IOException e) {
            // Only I/O errors, such as a missing asset, land here; they are logged and become a
            // null result.
            e.printStackTrace();
            return null;
        }
    }
}
