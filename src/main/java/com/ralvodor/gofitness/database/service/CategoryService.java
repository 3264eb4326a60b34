/*
 * Reads and writes the categories table. Each category read by loadAll gets an exercise count from
 * a separate count(*) query on the exercises table, so listing N categories runs N+1 queries.
 * insertAllCategory tries a single multi-row insert-or-replace first. If that throws, it falls
 * back to one insert per category.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;
import android.util.Log;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryService extends BaseService<Category> {

    public CategoryService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public List<Category> loadAll() {
        List<Category> categoryList = new ArrayList<>();
        String selectQuery = "SELECT * FROM categories";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Category category = new Category();
            category.setCategoryId(cursor.getInt(0));
            category.setCategoryName(cursor.getString(1));
            category.setImageName(cursor.getString(2));
            category.setBackImage(cursor.getString(3));
            // The category id is read before this call, because the count query needs it. Only
            // loadAll fills in the count.
            category.setCountExercise(getCountWorkout(category.getCategoryId()));
            categoryList.add(category);
        }
        cursor.close();
        return categoryList;
    }

    @Override
    public Category load(Long id) {
        String selectQuery = "SELECT * FROM categories WHERE category_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        Category category = new Category();

        // Unlike loadAll, this leaves the exercise count unset. When no row matches, a blank
        // Category is returned.
        while (cursor.moveToNext()) {
            category.setCategoryId(cursor.getInt(0));
            category.setCategoryName(cursor.getString(1));
            category.setImageName(cursor.getString(2));
            category.setBackImage(cursor.getString(3));
        }
        cursor.close();
        return category;
    }
    /**
     * Counts exercise rows whose category_id equals the given id. count(*) always returns exactly
     * one row, so the loop runs once, and the result is 0 when there are no exercises.
     */
    private int getCountWorkout(long id) {
        String selectQuery = "select count(*) from exercises where category_id='"+id+"'";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        int counter = 0;

        while (cursor.moveToNext()) {
            counter = cursor.getInt(0);
        }
        cursor.close();
        return counter;
    }

    private void cleanCategoryTable() {
        sqLiteDatabase.execSQL("delete from categories");
    }

    /**
     * Builds one statement with a placeholder tuple per category and binds all values as strings.
     * For example, two categories produce "values(?,?,?,?),(?,?,?,?)" with 8 bind arguments.
     * "insert or replace" swaps out an existing row when a new row clashes with it on a unique
     * key.
     */
    public void insertAllCategory(ArrayList<Category> categoryList) {
        //below codes are used for inserting data in bulk
        StringBuilder sb = new StringBuilder();
        List<Object> bindArgs = new ArrayList<>();
        try {
            for (Category category : categoryList) {
                if (sb.length() > 0) {
                    sb.append(",");
                }

                // Each tuple binds id, name, image name and back image, in the same order as the
                // column list in the statement.
                sb.append("(?,?,?,?)");
                bindArgs.add(String.valueOf(category.getCategoryId()));
                bindArgs.add(String.valueOf(category.getCategoryName()));
                bindArgs.add(String.valueOf(category.getImageName()));
                bindArgs.add(String.valueOf(category.getBackImage()));
            }
            String sql = String.format(
                    "insert or replace into categories (category_id, category_name, image_name, back_image) values%s", sb.toString());
            // An empty list leaves sb empty, so the statement ends in "values" with no tuple.
            // SQLite rejects that, so control moves to the catch block, which then inserts
            // nothing.
            sqLiteDatabase.execSQL(sql, bindArgs.toArray());
            Log.d("InsertCategory","Category Success Bulk");
        } catch (Exception e) {
            Log.d("InsertCategory","error --->"+e.getMessage());
            for (Category category:categoryList) {
                String sql = String.format(
                        "insert or replace into categories (category_id, category_name, image_name, back_image) values%s"
                        , "(?,?,?,?)");
                sqLiteDatabase.execSQL(sql, new Object[]{String.valueOf(category.getCategoryId()),
                        String.valueOf(category.getCategoryName()),
                        String.valueOf(category.getImageName()),
                        String.valueOf(category.getBackImage())});
            }
            Log.d("InsertCategory","Category Success For");
        }
    }
}
