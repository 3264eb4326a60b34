/*
 * Reads and writes exercise data in a local SQLite database and carries one exercise's fields as a
 * plain object. Each query method builds its own DataBase helper and opens a readable database. It
 * walks a Cursor into new Exercise_Details objects through the constructor that matches the
 * selected columns, then closes the cursor, database and helper before returning. Text lookups
 * join exercices, exercices_types and foto and keep only rows whose lang equals Constants.locale,
 * so that field must be set first. Custom exercises get custom '1' and an id one above the current
 * maximum, and their photos carry a my_ name prefix.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Exercise_Details {
    public String nume_exer;
    public String text_exer;
    public String video_name_exer;
    public String type_exer;
    public String img_exer;
    public String foto_exer;
    /**
     * Holds the custom column as text; the complex queries match that column against '0' or '1'.
     */
    public String custom_exer;
    /**
     * Filled only by getTextExerciseCustom, where it is null when no repetitionWork row matches.
     */
    public String repetition;
    public  int id_type;
    public String id_cat;
    /**
     * Copied from foto.number of the photo row the object was read from.
     */
    public int number_exer;


    public Exercise_Details() {
    }
    /**
     * Sets only the image name; getExercisePhotoDetails builds its entries this way, so every
     * other field stays null or 0.
     */
    public Exercise_Details(String img_exer) {
        this.img_exer = img_exer;
    }

    /**
     * Leaves repetition null and id_type 0; the custom query uses the wider constructor below to
     * fill them.
     */
    public Exercise_Details(String nume_exer, String text_exer, String video_name_exer,String custom_exer, String type_exer, String foto_exer, int number_exer) {
        this.nume_exer = nume_exer;
        this.text_exer = text_exer;
        this.video_name_exer = video_name_exer;
        this.custom_exer=custom_exer;
        this.type_exer=type_exer;
        this.foto_exer=foto_exer;
        this.number_exer=number_exer;
    }
    public Exercise_Details(String nume_exer, String text_exer, String video_name_exer,String custom_exer, String type_exer, String foto_exer, int number_exer,String repetition,int id_type) {
        this.nume_exer = nume_exer;
        this.text_exer = text_exer;
        this.video_name_exer = video_name_exer;
        this.custom_exer=custom_exer;
        this.type_exer=type_exer;
        this.foto_exer=foto_exer;
        this.number_exer=number_exer;
        this.repetition=repetition;
        this.id_type=id_type;
    }



    /**
     * Returns one entry per joined photos row whose id_type equals id_, holding only photos.nume.
     * The list is empty when nothing matches.
     */
    public ArrayList<Exercise_Details> getExercisePhotoDetails(int id_,Context contexr) {
        ArrayList<Exercise_Details> stor = new ArrayList<Exercise_Details>();
        DataBase dbAdapter = new DataBase(contexr);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        String query = "select photos.nume from photos,exercices where photos.id_type = exercices.id and photos.id_type  = "+id_+" ";
        Cursor c = rd.rawQuery(query, null);
        while (c.moveToNext()) {
            String img = c.getString(0);
            stor.add(new Exercise_Details(img));
        }
        c.close();
        rd.close();
        dbAdapter.close();
        return stor;
    }

    /**
     * Yields one object per foto row of the exercise, so name, text and type repeat across entries
     * and differ only in photo name and number. Because of the inner join, an exercise with no
     * foto row, or with no row in Constants.locale, gives an empty list.
     */
    public ArrayList<Exercise_Details> getTextExercise(int id_,Context context) {
        ArrayList<Exercise_Details> stor = new ArrayList<Exercise_Details>();
        DataBase dbAdapter = new DataBase(context);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        String query = "select exercices.nume , exercices.text ,exercices.video_name,exercices.custom  ,exercices_types.nume ,foto.name,foto.number from exercices,exercices_types,foto  where foto.id_exercice = exercices.id_exercice and exercices_types.id_type = exercices.id_type and exercices.id_exercice =" + id_ + " and exercices.lang='"+Constants.locale+"' and exercices_types.lang='"+Constants.locale+"' ";
        Cursor c = rd.rawQuery(query, null);
        while (c.moveToNext()) {
            String nume = c.getString(0);
            String text = c.getString(1);
            String videoname = c.getString(2);
            String custom = c.getString(3);
            String type = c.getString(4);
            String foto = c.getString(5);
            int number = c.getInt(6);
            stor.add(new Exercise_Details(nume, text, videoname,custom, type, foto, number));
        }
        c.close();
        rd.close();
        dbAdapter.close();
        return stor;
    }


    /**
     * Works like getTextExercise but also returns repetition and id_type. The repetition comes
     * from the first repetitionWork row whose id_exercise equals id_row and whose id_workout
     * equals id_wokrout. Both ifnull subqueries use that same condition, so the column is null
     * when no such row exists.
     */
    public ArrayList<Exercise_Details> getTextExerciseCustom(Context context,int id_,int id_wokrout,String id_row) {
        ArrayList<Exercise_Details> stor = new ArrayList<Exercise_Details>();
        DataBase dbAdapter = new DataBase(context);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        String query = "select exercices.nume , exercices.text ,exercices.video_name,exercices.custom  ,exercices_types.nume ,foto.name,foto.number, ifnull((select repetition from repetitionWork where repetitionWork.id_exercise =? and repetitionWork.id_workout="+id_wokrout+" limit 1)," +
                "(select repetition from repetitionWork where repetitionWork.id_exercise =? and repetitionWork.id_workout="+id_wokrout+"  limit 1)) repetition, exercices.id_type  from exercices,exercices_types,foto  where foto.id_exercice = exercices.id_exercice and exercices_types.id_type = exercices.id_type and exercices.id_exercice =" + id_ + " and exercices.lang='"+Constants.locale+"' and exercices_types.lang='"+Constants.locale+"'";
        // String.valueOf binds a null id_row as the text "null". The same value fills both ?
        // placeholders, which are bound in order.
        String rowArg = String.valueOf(id_row);
        Cursor c = rd.rawQuery(query, new String[]{rowArg, rowArg});
        while (c.moveToNext()) {
            String nume = c.getString(0);
            String text = c.getString(1);
            String videoname = c.getString(2);
            String custom = c.getString(3);
            String type = c.getString(4);
            String foto = c.getString(5);
            int number = c.getInt(6);
            String repetition=c.getString(7);
            int id_type=c.getInt(8);
            stor.add(new Exercise_Details(nume, text, videoname,custom, type, foto, number,repetition,id_type));
        }
        c.close();
        rd.close();
        dbAdapter.close();
        return stor;
    }
    public ArrayList<Exercise_Details> getTextExerciseComplex(int id_,Context context,String custom_exer) {
        ArrayList<Exercise_Details> stor = new ArrayList<Exercise_Details>();
        DataBase dbAdapter = new DataBase(context);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        // Any value other than "no" selects custom exercises, so "yes" gives 1. A null custom_exer
        // throws NullPointerException here.
        int customs = custom_exer.equals("no")?0:1;
        // Custom exercises keep only photos whose name starts with my_, the prefix insertMyPhotos
        // writes. Built-in exercises drop those photos.
        String query = "select E.nume, E.text, E.video_name, E.custom, ET.nume, F.name, F.number from exercices as E join exercices_types as ET " +
                "on E.id_type=ET.id_type join foto as F on F.id_exercice=E.id_exercice where E.id_exercice=" + id_ + " and E.lang='"+Constants.locale+"' " +
                "and ET.lang='"+Constants.locale+"' and E.custom='"+customs+"' and case when E.custom='1' then F.name like 'my\\_%' escape '\\' " +
                "else F.name not like 'my\\_%' escape '\\' END";
        Cursor c = rd.rawQuery(query, null);
        while (c.moveToNext()) {
            String nume = c.getString(0);
            String text = c.getString(1);
            String videoname = c.getString(2);
            String custom = c.getString(3);
            String type = c.getString(4);
            String foto = c.getString(5);
            int number = c.getInt(6);
            stor.add(new Exercise_Details(nume, text, videoname,custom, type, foto, number));
        }
        c.close();
        rd.close();
        dbAdapter.close();
        return stor;
    }


    /**
     * Runs the same query as getTextExerciseComplex but keeps only the last row the cursor
     * returns. With several photos, only the final photo's name and number survive, and the result
     * is null when nothing matches.
     */
    public Exercise_Details getInfoExercise(int id_,Context context,String custom_exer) {
        Exercise_Details exercise=null;
        DataBase dbAdapter = new DataBase(context);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        int customs = custom_exer.equals("no")?0:1;
        String query = "select E.nume, E.text, E.video_name, E.custom, ET.nume, F.name, F.number from exercices as E join exercices_types as ET " +
                "on E.id_type=ET.id_type join foto as F on F.id_exercice=E.id_exercice where E.id_exercice=" + id_ + " and E.lang='"+Constants.locale+"' " +
                "and ET.lang='"+Constants.locale+"' and E.custom='"+customs+"' and case when E.custom='1' then F.name like 'my\\_%' escape '\\' " +
                "else F.name not like 'my\\_%' escape '\\' END";
        Cursor c = rd.rawQuery(query, null);
        while (c.moveToNext()) {
            String nume = c.getString(0);
            String text = c.getString(1);
            String videoname = c.getString(2);
            String custom = c.getString(3);
            String type = c.getString(4);
            String foto = c.getString(5);
            int number = c.getInt(6);
            exercise=new Exercise_Details(nume, text, videoname,custom, type, foto, number);
        }
        c.close();
        rd.close();
        dbAdapter.close();
        return exercise;
    }

    public int getExerciseMaximId(Context contex) {
      int max_recep_id=0;
        DataBase dbAdapter = new DataBase(contex);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        // max() is an aggregate, so the cursor holds exactly one row and the loop body runs once.
        Cursor c = rd.rawQuery("SELECT max(id_exercice) FROM exercices", null);
        while (c.moveToNext()) {
          max_recep_id = c.getInt(0);
        }
        c.close();
        rd.close();
        dbAdapter.close();
        return max_recep_id;
    }

    /**
     * Follows the same pattern as getExerciseMaximId, over the id column of work_custom.
     */
    public int getCustomMaximId(Context contex) {
        int max_custom_id=0;
        DataBase dbAdapter = new DataBase(contex);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        Cursor c = rd.rawQuery("SELECT max(id) FROM work_custom", null);
        while (c.moveToNext()) {
            max_custom_id = c.getInt(0);
        }
        c.close();
        rd.close();
        dbAdapter.close();
        return max_custom_id;
    }


    /**
     * Takes the next id as maximum plus one, so 57 becomes 58, through a separate database open
     * before the insert. The new row gets custom '1', the literal video_name placeholder and the
     * current locale. Name and text are quoted with sqlEscapeString so embedded quotes stay inside
     * the string literals.
     */
    public void newInsertExercise(Context contex,String nume_exercise,String text_exercise,int id_type) {
        int id_exe=getExerciseMaximId(contex)+1;
        DataBase dbAdapter = new DataBase(contex);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        String query="insert  into exercices (id_type,nume,text,video_name,custom,id_exercice,lang) values('"+id_type+"',"+DatabaseUtils.sqlEscapeString(nume_exercise)+","+DatabaseUtils.sqlEscapeString(text_exercise)+",'video_name','1','"+id_exe+"','"+Constants.locale+"')";
        rd.execSQL(query);
        rd.close();
        dbAdapter.close();
    }


    /**
     * Changes name, text and type on every exercices row with that id_exercice across all lang
     * values, because the where clause has no language filter.
     */
    public void exerciseEdit(Context contex,String id, String title_exercise, String text, int id_type) {
        DataBase dbAdapter = new DataBase(contex);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        String query="update exercices set nume="+DatabaseUtils.sqlEscapeString(title_exercise)+",text="+DatabaseUtils.sqlEscapeString(text)+", id_type ='"+id_type+"' where id_exercice=?";
        rd.execSQL(query, new Object[]{id});
        rd.close();
        dbAdapter.close();
    }

    /**
     * Binds id to both placeholders, so the row whose id column equals id gets that same id as its
     * video_name.
     */
    public void  myVidoePathEdit(Context contex,String id) {
        DataBase dbAdapter = new DataBase(contex);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        String query="update exercices set video_name=?  where id=?";
        rd.execSQL(query, new Object[]{id, id});
        rd.close();
        dbAdapter.close();

    }

    // Returns column 6 of the most recently added exercise row
    public int getmySavedExercise(Context contex) {
        // Stays "0" when the table is empty, so the method then returns 0. Column 6 depends on the
        // table's column order under select *, and a null there makes Integer.valueOf throw
        // NumberFormatException.
        String id = "0";
        DataBase dbAdapter = new DataBase(contex);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        Cursor c = rd.rawQuery("SELECT * FROM exercices  ORDER BY ID DESC LIMIT 1", null);
        while (c.moveToNext()) {
            id = c.getString(6);
        }
        c.close();
        rd.close();
        dbAdapter.close();
        return Integer.valueOf(id);
    }

    /**
     * Stores the photo name as my_ followed by the id, so id "58" gives my_58. That prefix lets
     * getTextExerciseComplex and getInfoExercise keep custom photos apart from built-in ones.
     */
    public void insertMyPhotos(Context contex,String id_exercise,int number) {
        DataBase dbAdapter = new DataBase(contex);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        String query="insert  into foto (name,id_exercice,number) values(?,?,"+number+")";
        rd.execSQL(query, new Object[]{"my_"+id_exercise, id_exercise});
        rd.close();
        dbAdapter.close();
    }


    /**
     * Sets number on every foto row of that exercise, both my_ photos and built-in ones, because
     * only id_exercice is matched.
     */
    public void updateBodyPhotos(Context contex,String id_exercise,int number) {
        DataBase dbAdapter = new DataBase(contex);
        SQLiteDatabase rd = dbAdapter.getReadableDatabase();
        String query="update foto set number="+number+"  where id_exercice=?";
        rd.execSQL(query, new Object[]{id_exercise});
        rd.close();
        dbAdapter.close();
    }


}
