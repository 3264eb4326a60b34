/*
 * Holds one exercise record (name, text, video name, custom flag, type name, photo name and
 * number, plus an optional repetition and type id) and runs the SQLite reads and writes that fill
 * or change such records. Each query method opens its own DataBase helper, runs one statement
 * against the exercices, exercices_types, foto, work_custom or repetitionWork tables, then closes
 * both the database and the helper before returning, so no connection is kept between calls. The
 * text lookups filter both exercices and exercices_types by Constant.locale, so a row appears only
 * when both tables carry that language. The "my_" photo name prefix written by insertMyPhotos is
 * what getInfoExercise and getTextExerciseComplex use to separate user photos from bundled ones.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ExerciseDetails {


    public String id_cat;
    /**
     * Set only by the single-argument constructor; none of the query methods fill it.
     */
    public String img_exer;

    public String nume_exer;//name
    public String text_exer;
    public String video_name_exer;
    /**
     * Copied from foto.number for the photo row the object was built from.
     */
    public int number_exer;
    public String foto_exer;
    /**
     * Holds the localized type name from exercices_types.nume, not the numeric type id, which goes
     * in id_type.
     */
    public String type_exer;
    /**
     * The exercices.custom column read as text; the queries treat '1' as a user-made exercise and
     * '0' as a built-in one.
     */
    public String custom_exer;


    /**
     * Filled only by getTextExerciseCustom. It is null there too when no repetitionWork row
     * matches the exercise and workout.
     */
    public String repetition;
    /**
     * Set only by the nine-argument constructor, so it stays 0 for objects built by the other
     * constructors.
     */
    public int id_type;


    /**
     * Leaves every field null or 0. The query methods read no instance fields, so an empty
     * instance is enough to call them.
     */
    public ExerciseDetails(){



    }
    /**
     * Takes the seven columns returned by the exercise, type and photo joins; repetition and
     * id_type keep their defaults.
     */
    public ExerciseDetails(String nume_exer , String text_exer, String video_name_exer,String custom_exer , String type_exer,String foto_exer,int number_exer)
    {
        this.nume_exer=nume_exer;
        this.text_exer=text_exer;
        this.video_name_exer=video_name_exer;
        this.custom_exer = custom_exer;
        this.type_exer = type_exer;
        this.foto_exer=foto_exer;
        this.number_exer=number_exer;

    }
    public ExerciseDetails(String nume_exer , String text_exer, String video_name_exer,String custom_exer , String type_exer,String foto_exer,int number_exer, String repetition, int id_type)
    {
        this.nume_exer=nume_exer;
        this.text_exer=text_exer;
        this.video_name_exer=video_name_exer;
        this.custom_exer = custom_exer;
        this.type_exer = type_exer;
        this.foto_exer=foto_exer;
        this.number_exer=number_exer;
        this.repetition = repetition;
        this.id_type = id_type;

    }

    public ExerciseDetails( String img_exer)
    {

        this.img_exer = img_exer;

    }
    /**
     * Overwrites name, text and type id on the rows whose id_exercice matches. There is no lang
     * filter, so every language row sharing that id changes. sqlEscapeString wraps each value in
     * quotes and doubles any inner single quote, so a title such as it's is stored intact.
     */
    public void exerciseEdit(Context context,String exercise_id, String new_title,String new_desc, int id_type){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        String sql="update exercices set nume="+DatabaseUtils.sqlEscapeString(new_title)+",text="+DatabaseUtils.sqlEscapeString(new_desc)
                + ", id_type ='"+id_type+"' where id_exercice='"+exercise_id+"'";
        db.execSQL(sql);
        db.close();
        dataBase.close();
    }
    /**
     * Returns the largest work_custom id, or 0 when the table is empty. max() without GROUP BY
     * always yields one row, and when it is NULL getInt reads it as 0.
     */
    public int getCustomMaximId(Context context)
    {

        int id = 0;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        Cursor c =  db.rawQuery("SELECT max(id) FROM work_custom", null);
        while (c.moveToNext()){
            id = (c.getInt(0));
        }

        c.close();
        db.close();
        dataBase.close();

        return id;
    }
    /**
     * newInsertExercise adds 1 to this result to pick the next id. With ids 1 to 40 stored it
     * returns 40, so the next exercise gets 41. There is no lang filter, so the maximum spans
     * every language.
     */
    public int getExerciseMaximId(Context context)
    {

        int id = 0;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        Cursor c =  db.rawQuery("SELECT max(id_exercice) FROM exercices", null);
        while (c.moveToNext()){
            id = (c.getInt(0));
        }

        c.close();
        db.close();
        dataBase.close();

        return id;
    }

    /**
     * Returns one exercise in the current locale, or null when nothing matches. typeOfExercise
     * "no" selects built-in rows (custom '0') and any other value selects custom rows (custom
     * '1'). typeOfExercise must not be null, because equals is called on it.
     */
    public ExerciseDetails getInfoExercise(int idexers, Context context, String typeOfExercise) {

        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        int customtvalue = typeOfExercise.equals("no") ? 0 : 1;

        ExerciseDetails exerciseDetails = null;
        // The CASE pairs photos with their origin. Custom exercises keep only photos whose name
        // starts with "my_", and built-in ones keep only photos whose name lacks that prefix.
        Cursor c = db.rawQuery("select E.nume, E.text, E.video_name, E.custom, ET.nume, F.name, F.number from exercices as E join exercices_types as ET on E.id_type=ET.id_type join foto as F on F.id_exercice=E.id_exercice where E.id_exercice="+idexers+" and E.lang='"+Constant.locale+"' and ET.lang='"+Constant.locale+"' and E.custom='"+customtvalue+"' and case when E.custom='1' then F.name like 'my\\_%' escape '\\' else F.name not like 'my\\_%' escape '\\' END", null);
        while (c.moveToNext()) {
            String nume_exercices = c.getString(0);
            String text_exer = c.getString(1);
            String video_name_exer = c.getString(2);
            String custom_exer = c.getString(3);
            String nume_exercices_type = c.getString(4);
            String foto_exer = c.getString(5);
            int number_exer = c.getInt(6);
            // The join yields one row per matching photo and each pass replaces the object, so the
            // last photo row returned is the one kept.
            exerciseDetails = new ExerciseDetails(nume_exercices, text_exer, video_name_exer, custom_exer, nume_exercices_type, foto_exer, number_exer);
        }
        c.close();
        db.close();
        dataBase.close();
        return exerciseDetails;
    }
        /**
         * Returns one object per photo row joined to the exercise in the current locale. There is
         * no custom or "my_" filter here, so both user and bundled photos appear. The list is
         * empty when no row matches.
         */
        public ArrayList<ExerciseDetails> getTextExercise(int idexers,Context context)
        {


            ArrayList<ExerciseDetails> exerciseDetails = new ArrayList<ExerciseDetails>();
            DataBase dataBase = new DataBase(context);
            SQLiteDatabase db = dataBase.getReadableDatabase();


            Cursor  c =  db.rawQuery("select exercices.nume , exercices.text " +
                    ",exercices.video_name,exercices.custom  ,exercices_types.nume ,foto.name,foto.number" +
                    " from exercices,exercices_types,foto  where foto.id_exercice = exercices.id_exercice and exercices_types.id_type = exercices.id_type and exercices.id_exercice ="+idexers+""+
                    " and exercices.lang='"+ Constant.locale +"' and exercices_types.lang='"+Constant.locale+"' ", null);
            while (c.moveToNext()) {
                String nume_exercices = c.getString(0);
                String text_exer = c.getString(1);
                String video_name_exer = c.getString(2);
                String custom_exer = c.getString(3);
                String nume_exercices_type = c.getString(4);
                String foto_exer = c.getString(5);
                int number_exer = c.getInt(6);
                exerciseDetails.add(new ExerciseDetails(nume_exercices, text_exer, video_name_exer, custom_exer,nume_exercices_type,foto_exer,number_exer));

            }
            c.close();
            db.close();
            dataBase.close();
            return exerciseDetails;
        }
    /**
     * Runs the same query and filters as getInfoExercise, but keeps every matching photo row
     * instead of only the last. The list is empty when nothing matches.
     */
    public ArrayList<ExerciseDetails> getTextExerciseComplex(int idexers,Context context, String typeOfExercise)
    {


        ArrayList<ExerciseDetails> exerciseDetails = new ArrayList<ExerciseDetails>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        int customtvalue = typeOfExercise.equals("no") ? 0 : 1;
        Cursor  c =  db.rawQuery("select E.nume, E.text, E.video_name, E.custom, ET.nume, F.name, F.number from exercices as E join exercices_types as ET on E.id_type=ET.id_type join foto as F on F.id_exercice=E.id_exercice where E.id_exercice="+idexers+" and E.lang='"+Constant.locale+"' and ET.lang='"+Constant.locale+"' and E.custom='"+customtvalue+"' and case when E.custom='1' then F.name like 'my\\_%' escape '\\' else F.name not like 'my\\_%' escape '\\' END", null);
        while (c.moveToNext()) {
            String nume_exercices = c.getString(0);
            String text_exer = c.getString(1);
            String video_name_exer = c.getString(2);
            String custom_exer = c.getString(3);
            String nume_exercices_type = c.getString(4);
            String foto_exer = c.getString(5);
            int number_exer = c.getInt(6);
            exerciseDetails.add(new ExerciseDetails(nume_exercices, text_exer, video_name_exer, custom_exer,nume_exercices_type,foto_exer,number_exer));
        }
        c.close();
        db.close();
        dataBase.close();
        return exerciseDetails;
    }


    /**
     * Works like getTextExercise, but each row also carries the repetition stored for exersise_Id
     * in id_workout, and the exercise's numeric type id. idexers picks the exercise rows, while
     * exersise_Id, compared as text, picks the repetitionWork row, so the caller passes both.
     */
    public ArrayList<ExerciseDetails> getTextExerciseCustom(Context context,int idexers,int id_workout,String exersise_Id )
    {


        ArrayList<ExerciseDetails> exerciseDetails = new ArrayList<ExerciseDetails>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();


        // Both ifnull arguments run the same subquery, so the value is the first matching
        // repetition or NULL. limit 1 keeps the subquery to a single value when several rows
        // match.
        Cursor  c =  db.rawQuery("select exercices.nume , exercices.text " +
                ",exercices.video_name,exercices.custom  ,exercices_types.nume ,foto.name,foto.number" +
                ", ifnull((select repetition from repetitionWork where repetitionWork.id_exercise ='"+exersise_Id+"' and repetitionWork.id_workout="+id_workout+" limit 1),(select repetition from repetitionWork where repetitionWork.id_exercise ='"+exersise_Id+"' and repetitionWork.id_workout="+id_workout+"  limit 1)) repetition" +
                ", exercices.id_type " +
                " from exercices,exercices_types,foto  where foto.id_exercice = exercices.id_exercice and exercices_types.id_type = exercices.id_type and exercices.id_exercice ="+idexers+""+
                " and exercices.lang='"+ Constant.locale +"' and exercices_types.lang='"+Constant.locale+"'", null);
        while (c.moveToNext()) {
            String nume_exercices = c.getString(0);
            String text_exer = c.getString(1);
            String video_name_exer = c.getString(2);
            String custom_exer = c.getString(3);
            String nume_exercices_type = c.getString(4);
            String foto_exer = c.getString(5);
            int number_exer = c.getInt(6);

            String repetition = c.getString(7);
            int id_type = c.getInt(8);
            exerciseDetails.add(new ExerciseDetails(nume_exercices, text_exer, video_name_exer, custom_exer,nume_exercices_type,foto_exer,number_exer , repetition,id_type));

        }
        c.close();
        db.close();
        dataBase.close();
        return exerciseDetails;
    }
    /**
     * The photo name is "my_" plus the id, for example id "12" becomes "my_12". The "my_" prefix
     * filters in the lookups depend on this prefix to tell user photos from bundled ones.
     */
    public void insertMyPhotos(Context ctx,String id,int number) {
        DataBase dBase = new DataBase(ctx);

        SQLiteDatabase sqLiteDatabase = dBase.getReadableDatabase();

        // The same id fills both the name suffix and id_exercice, which links the photo to the
        // exercise with that id. number is stored as given.
        sqLiteDatabase.execSQL("insert  into foto (name,id_exercice,number) values(" +
                "'my_"+id+"',"+id+"," +
                ""+number+")");
        sqLiteDatabase.close();
        dBase.close();
    }
    /**
     * Adds a custom exercise (custom '1') in the current locale under the next id after the
     * current maximum, with the literal text 'video_name' as its video name. The maximum is read
     * in a separate open and close before this insert runs.
     */
    public void newInsertExercise(Context context,String title,String desc, int exercise_id_type){
        int id_exercise = getExerciseMaximId(context)+1;
        DataBase dBase = new DataBase(context);

        SQLiteDatabase sqLiteDatabase = dBase.getReadableDatabase();

        sqLiteDatabase.execSQL("insert  into exercices (id_type,nume,text,video_name,custom,id_exercice,lang) values('"+exercise_id_type+"'" +
                ","+DatabaseUtils.sqlEscapeString(title)+","+ DatabaseUtils.sqlEscapeString(desc)+",'video_name','1','"+id_exercise+"','"+Constant.locale+"')");
        sqLiteDatabase.close();
        dBase.close();
    }
    /**
     * Sets number on every foto row linked to that exercise id, because the filter is only
     * id_exercice. Bundled and "my_" photos are both changed.
     */
    public void updateBodyPhotos(Context ctx,String id,int number) {
        DataBase dBase = new DataBase(ctx);

        SQLiteDatabase sqLiteDatabase = dBase.getReadableDatabase();

        sqLiteDatabase.execSQL("update foto set " +
                "number="+number+" where id_exercice="+id+"");


        sqLiteDatabase.close();
        dBase.close();
    }
}
