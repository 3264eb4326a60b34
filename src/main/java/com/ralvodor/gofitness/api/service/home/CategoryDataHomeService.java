/*
 * Downloads category data from the API, with nested exercises and photos, and stores it as local
 * category, exercise and exercise-photo rows. getCategoryHome sends the stored access token. A
 * successful body goes to categoryExerciseToDb, which flattens it into three lists and converts
 * each server object into its database model. The lists are written by three background tasks that
 * form a chain, each started from the previous task's onPostExecute. A 401 triggers one token
 * refresh and then a retry of the whole request, guarded by the refreshTried flag that persists
 * across calls on the same instance.
 */
package com.ralvodor.gofitness.api.service.home;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.api.moldelsHome.CategoryDataHome;
import com.ralvodor.gofitness.api.moldelsHome.ExerciseDataHome;
import com.ralvodor.gofitness.api.moldelsHome.PhotoDataHome;
import com.ralvodor.gofitness.async.AdvancedAsyncTask;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.model.ExercisePhotos;
import com.ralvodor.gofitness.database.service.CategoryService;
import com.ralvodor.gofitness.database.service.ExercisePhotosService;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CategoryDataHomeService  {
    private final CategoryService categoryService;
    private final ExerciseService exerciseService;
    private final ExercisePhotosService exercisePhotosService;
    private final FilledDB filledDB;
    final Context context;
    /**
     * Set on the first 401 and never cleared in this class, so each instance retries at most once
     * over its lifetime, not once per call.
     */
    private boolean refreshTried = false;

    public CategoryDataHomeService(Context context, FilledDB filledDB) {
        this.context = context;
        this.filledDB = filledDB;
        // Each of the three services gets its own DatabaseHelper, built from the same context.
        categoryService = new CategoryService(new DatabaseHelper(this.context));
        exerciseService = new ExerciseService(new DatabaseHelper(this.context));
        exercisePhotosService = new ExercisePhotosService(new DatabaseHelper(this.context));
    }

    /**
     * Copies the id, the name and both image names into a new Category. The categoryExerciseToDb
     * call resolves to the single-item overload, which only logs the source item and writes
     * nothing.
     */
    private Category castCategoryServerToDB(final CategoryDataHome itemCategoryDataHome){
        Category itemCategory = new Category();
        itemCategory.setCategoryId(itemCategoryDataHome.getId());
        itemCategory.setCategoryName(itemCategoryDataHome.getName());
        itemCategory.setBackImage(itemCategoryDataHome.getBackImageName());
        itemCategory.setImageName(itemCategoryDataHome.getImageName());
        categoryExerciseToDb(itemCategoryDataHome);

        return itemCategory;
    }

    /**
     * The server's category value becomes categoryId, which ties each exercise row to its Category
     * by id.
     */
    private Exercise castExerciseServerToDB(final ExerciseDataHome itemExerciseDataHome){
        Exercise itemExercise = new Exercise();
        itemExercise.setExerciseId(itemExerciseDataHome.getId());
        itemExercise.setExerciseName(itemExerciseDataHome.getName());
        itemExercise.setVideoName(itemExerciseDataHome.getVideoName());
        itemExercise.setCellImage(itemExerciseDataHome.getCellImageName());
        itemExercise.setCategoryId(itemExerciseDataHome.getCategory());
        return itemExercise;
    }

    /**
     * The server's exerciseID becomes exerciseId, which ties each photo row to its Exercise.
     */
    private ExercisePhotos castPhotoExerciseServerToDB(final PhotoDataHome itemPhotoDataHome){
        ExercisePhotos itemPhoto = new ExercisePhotos();
        itemPhoto.setPhotoId(itemPhotoDataHome.getId());
        itemPhoto.setExerciseId(itemPhotoDataHome.getExerciseID());
        itemPhoto.setPhotoName(itemPhotoDataHome.getImagePhoto());
        return itemPhoto;
    }

    /**
     * First stage of the chain: it writes only the categories in the background and carries the
     * exercise and photo lists forward to the next stage.
     */
    private class InsertCategory extends AdvancedAsyncTask<Void ,Void ,Void > {
        private final ArrayList<Category> listCategoryData;
        private final ArrayList<Exercise> listExerciseDB;
        private final ArrayList<ExercisePhotos> listPhotos;

        private InsertCategory(final ArrayList<Category> listCategoryData,
                               final ArrayList<Exercise> listExerciseDB,
                               final ArrayList<ExercisePhotos> listPhotos) {
            this.listCategoryData = listCategoryData;
            this.listExerciseDB = listExerciseDB;
            this.listPhotos = listPhotos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("TestInsert","Start Insert All");
        }

        @Override
        protected Void doInBackground(Void aVoid) throws Exception {
            categoryService.insertAllCategory(listCategoryData);
            return null;
        }

        @Override
        protected void onBackgroundError(Exception e) {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Starting InsertExercise here, rather than next to this task, keeps exercise rows
            // from being written before their categories.
            new InsertExercise(listExerciseDB,listPhotos).execute();
        }
    }

    /**
     * Second stage: it writes the exercises, then hands the photo list to InsertPhotos from
     * onPostExecute.
     */
    private class InsertExercise extends AdvancedAsyncTask<Void ,Void ,Void >{
        private final ArrayList<Exercise> listExerciseData;
        private final ArrayList<ExercisePhotos> listPhotos;

        private InsertExercise(final ArrayList<Exercise> listExerciseData,
                               final ArrayList<ExercisePhotos> listPhotos) {
            this.listExerciseData = listExerciseData;
            this.listPhotos = listPhotos;
        }



        @Override
        protected Void doInBackground(Void aVoid){
            exerciseService.insertAllExercise(listExerciseData);
            return null;
        }

        @Override
        protected void onBackgroundError(Exception e) {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new InsertPhotos(listPhotos).execute();
        }
    }

    /**
     * Last stage of the chain. Unlike the earlier stages, it logs the exception message when the
     * background insert fails.
     */
    private class InsertPhotos extends AdvancedAsyncTask<Void ,Void ,Void >{

        private final ArrayList<ExercisePhotos> listPhotoData;

        private InsertPhotos(final ArrayList<ExercisePhotos> listPhotoData) {
            this.listPhotoData = listPhotoData;
        }

        @Override
        protected void onBackgroundError(Exception e) {
            Log.e("ErrorPhotos","error insert photos with error-->"+e.getMessage());
        }

        @Override
        protected Void doInBackground(Void aVoid) throws Exception {

            exercisePhotosService.insertAllPhotos(listPhotoData);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("TestInsert","Finished Insert All");
        }
    }

    /**
     * Debug aid that logs every field of each exercise, then the list size. It only reads the
     * list.
     */
    private void displayExercise(final ArrayList<Exercise> listExcercise){
        for(Exercise itemExercise :listExcercise){
            Log.e("TestCategoryE","        ------------------------------------------------------------");
            Log.e("TestCategoryE","        itemExercise id-->" + itemExercise.getExerciseId());
            Log.e("TestCategoryE","        itemExercise name-->" + itemExercise.getExerciseName());
            Log.e("TestCategoryE","        itemExercise video-->" + itemExercise.getVideoName());
            Log.e("TestCategoryE","        itemExercise cellImage-->" + itemExercise.getCellImage());
            Log.e("TestCategoryE","        itemExercise category-->" + itemExercise.getCategoryId());
            Log.e("TestCategoryE","        ------------------------------------------------------------");
        }
        Log.e("TestCategoryE","        size Exercise --> "+listExcercise.size());
    }

    /**
     * Debug aid that logs each photo's id, name and exercise id, then the list size.
     */
    private void displayPhotosExercise(final ArrayList<ExercisePhotos> listPhotosExercise){
        for(ExercisePhotos itemPhotoExercise :listPhotosExercise){
            Log.e("ExercisePhotos","        ------------------------------------------------------------");
            Log.e("ExercisePhotos","        itemPhoto id-->" + itemPhotoExercise.getPhotoId());
            Log.e("ExercisePhotos","        itemPhoto name-->" + itemPhotoExercise.getPhotoName());
            Log.e("ExercisePhotos","        itemPhoto exercise_id-->" + itemPhotoExercise.getExerciseId());
            Log.e("ExercisePhotos","        ------------------------------------------------------------");
        }
        Log.e("ExercisePhotos","        size ExercisePhotos --> "+listPhotosExercise.size());
    }

    /**
     * Flattens the nested response in a single pass, keeping parents before their children. For
     * example, two categories with three exercises each, and two photos per exercise, give lists
     * of 2, 6 and 12 items. All three lists are built before any insert starts.
     */
    private void categoryExerciseToDb(final ArrayList<CategoryDataHome> listCategoryDataHome){
        ArrayList<Category> listCategoryData = new ArrayList<>();
        ArrayList<Exercise> listExerciseDB = new ArrayList<>();
        ArrayList<ExercisePhotos> listPhotos = new ArrayList<>();
        for(CategoryDataHome itemCategoryDataHome : listCategoryDataHome){
            listCategoryData.add(castCategoryServerToDB(itemCategoryDataHome));
            for(ExerciseDataHome itemExerciseDataHome : itemCategoryDataHome.getListExercise()){
                listExerciseDB.add(castExerciseServerToDB(itemExerciseDataHome));
                for(PhotoDataHome itemPhotoDataHome : itemExerciseDataHome.getListPhotos()){
                    listPhotos.add(castPhotoExerciseServerToDB(itemPhotoDataHome));
                }
            }
        }
        Log.e("TypePhoto","list photo size-->"+listPhotos.size());
        // Categories, then exercises, then photos are inserted one after another
        new InsertCategory(listCategoryData,listExerciseDB,listPhotos).execute();
        // Only reads listExerciseDB, which the insert chain also holds, so it must not change the
        // list here.
        displayExercise(listExerciseDB);
    }

    /**
     * Reads the access token from preferences and enqueues the request. Results arrive in the
     * Retrofit callbacks below, so this method returns before any data is written.
     */
    public void getCategoryHome(){
        PrefsUtilsWtContext prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        String accessToken = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        UILApplication.getApi().getAllCategoryDataHome(accessToken).enqueue(new Callback<ArrayList<CategoryDataHome>>() {
            @Override
            public void onResponse(Call<ArrayList<CategoryDataHome>> call, Response<ArrayList<CategoryDataHome>> response) {
                // Only a successful response with a non-null body reaches the database. A null
                // body, and any error other than a first 401, ends here without a log.
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        Log.e("TestResponse","Response is-->"+response.body());
                        categoryExerciseToDb(response.body());
                    }
                }
                else {
                    // Unauthorized: refresh the token and retry once
                    if (response.code() == 401 && !refreshTried) {
                        refreshTried = true;
                        // The callback ignores its token and errorCode arguments. The retry reads
                        // the access token from preferences again, and because refreshTried is now
                        // true, a second 401 stops the cycle.
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (token, errorCode) -> getCategoryHome());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CategoryDataHome>> call, Throwable t) {
                // Network or conversion failures are only logged. This path does no token refresh
                // and no retry.
                Log.e("TestResponse","error-->"+t.getMessage());
            }
        });
    }



    /**
     * Writes nothing: it only logs the category's id, name and image names. castCategoryServerToDB
     * calls it once per category.
     */
    private void categoryExerciseToDb(final CategoryDataHome itemCategoryDataHome){
        Log.e("TestCategoryY","============================================================");
        Log.e("TestCategoryY","itemCategory id-->" + itemCategoryDataHome.getId());
        Log.e("TestCategoryY","itemCategory name-->" + itemCategoryDataHome.getName());
        Log.e("TestCategoryY","itemCategory image_name-->" + itemCategoryDataHome.getImageName());
        Log.e("TestCategoryY","itemCategory BackImageName-->" + itemCategoryDataHome.getBackImageName());
    }

    /**
     * Reports true through the FilledDB callback; the list argument is not read.
     */
    private void insertAllCategoryData(ArrayList<CategoryData> listCategoryData){
        filledDB.isFilled(true);
    }
}
