/*
 * Converts exercise text between localization formats and writes the results to a folder on
 * external storage. findmycategory splits a parsed line list at index 9: values from the first
 * nine lines become categories, and the rest become a key-to-value map, which
 * create_my_translate_table uses to swap each record's name and description for translated text.
 * readTxt reads an asset file line by line and rewrites each line as a string-resource element.
 * get_Ru_LocalizeDB builds the same kind of elements straight from the database rows marked 'ru'.
 * Every path ends in generateNoteOnSD, which writes one entry per line.
 */
package com.ralvodor.gofitness.fragments.workoutsCustom.read_txt;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves two roles: an exercise record built by the seven-argument constructor, or a holder of a
 * category list plus translated records built by the two-list constructor; each role leaves the
 * other role's fields null or zero.
 */
public class Read_another_TxtFile {
    ArrayList<String> desc;
    int id_type;
    String nume;
    String text;
    String video_name;
    String custom;
    int id_exercice;
    String lang;

    ArrayList<String> categ;
    /**
     * Translated exercise records, in the same order as the input list passed to findmycategory.
     */
    ArrayList<Read_another_TxtFile> transl;

    public Read_another_TxtFile(int id_type, String nume, String text,String video_name,String custom,int id_exercice,String lang) {

        this.id_type = id_type;
        this.nume = nume;
        this.text = text;
        this.video_name = video_name;
        this.custom = custom;
        this.id_exercice = id_exercice;
        this.lang = lang;

    }

    public Read_another_TxtFile(ArrayList<String> categ, ArrayList<Read_another_TxtFile> transl){

        this.categ = categ;
        this.transl = transl;
    }

    public Read_another_TxtFile(){

    }
    /**
     * Keys each line from index 9 onward by its quoted left side. For example, "ex_name_5" = "Push
     * up"; maps ex_name_5 to Push up. Only the map reaches the next step.
     */
    private ArrayList<Read_another_TxtFile> find_my_exercise_with_description(Context context, ArrayList<String> TText, ArrayList<String> category,ArrayList<Read_another_TxtFile> test){
        // here start parsing only exercise
        String str = null;
        String ex_first = null;
        int nr1 = 0;
        HashMap<String, String> exercise_array = new HashMap<String, String>();
        ArrayList<String> Ex_Desc = new ArrayList<String>();
        ArrayList<String> ex_name = new ArrayList<String>();
        ArrayList<String> ex_id = new ArrayList<String>();

        // the first 9 lines hold the categories
        for(int i=9; i<TText.size();i++){
            // Null lines are skipped. So is any line whose "=" is missing or sits at index 0,
            // since indexOf must be greater than 0.
            if(TText.get(i) != null) {
                if (TText.get(i).indexOf("=") > 0) {
                    // start to parsing
                    int nr_last_index = TText.get(i).indexOf("=");
                    // Cuts from the "=" to two characters before the end, which drops a closing
                    // quote and semicolon. In the example, the cut gives = "Push up, and the text
                    // after its first quote is Push up.
                    String str_sec = TText.get(i).substring(nr_last_index, TText.get(i).length() - 2);
                    str = str_sec.substring(str_sec.indexOf("\"") + 1, str_sec.length());
                    Ex_Desc.add(str);
                    Log.e("Ex_Desc", "Line content Ex_Desc<" + nr1 + ">==>" + str);

                    String str_sec_first = TText.get(i).substring(1, nr_last_index);
                    nr_last_index = str_sec_first.indexOf("\"");
                    // The key runs from index 1 up to the first quote after the opening one: index
                    // 1 to 10 in the example, giving ex_name_5.
                    ex_first = TText.get(i).substring(1, nr_last_index + 1);
                    Log.e("ex_first_log", "Line content ex_first<" + nr1 + ">==>" + ex_first);

                    // A repeated key overwrites the earlier entry, so the last line with that key
                    // wins.
                    exercise_array.put(ex_first, str);
                    nr1++;

                }
            }
        } // finish to read all txt

        return create_my_translate_table(context,exercise_array,test);

    }
    /**
     * Builds a new list, same size and order as test, keeping every field except name and
     * description.
     */
    private ArrayList<Read_another_TxtFile> create_my_translate_table(Context context,HashMap<String, String> exercise_array,ArrayList<Read_another_TxtFile> test){
        /// create new ArrayList to add all value after translation
        ArrayList<Read_another_TxtFile> my_new_array = new ArrayList<>();
        Log.e("Mylog","My size array==>"+test.size());
        for(int try_array=0;try_array<test.size();try_array++){
            int id_type = 0;
            String nume = null, text = null,video_name=null,custom=null,lang=null;
            int id_exercice = 0;
            Read_another_TxtFile read_another_txtFile = test.get(try_array);
            id_type = read_another_txtFile.id_type;

            String nume__ = read_another_txtFile.nume;
            // Stored names and descriptions are used as lookup keys. A key absent from the map
            // gives null, not the original text.
            nume = exercise_array.get(nume__);

            try {
                String Desc__ = read_another_txtFile.text;
                text = exercise_array.get(Desc__);
            }
            catch (Exception E){
                text = "";
            }

            // The index is 1-based for the log lines only.
            int j = try_array +1;

            Log.e("Translatex", "nume=<" + j + ">=>" + read_another_txtFile.nume );
            Log.e("Translatex", "description===>" + read_another_txtFile.text);

            video_name = read_another_txtFile.video_name;
            custom = read_another_txtFile.custom;
            id_exercice = read_another_txtFile.id_exercice;
            lang = read_another_txtFile.lang;

            my_new_array.add(new Read_another_TxtFile(id_type,nume,text,video_name,custom,id_exercice,lang));
            Log.e("Translater", "nume==<" + j + ">==>" + nume);
            Log.e("Translater", "description===<" + j + ">==>" + text);
            Log.e("Translater", "_______________________________________________________________________________________");

        }

        return my_new_array;
    }

    /**
     * Reads indices 0 to 8 unconditionally, so the list must hold at least nine entries or get
     * throws.
     */
    private Read_another_TxtFile findmycategory(Context context, ArrayList<String> test,ArrayList<Read_another_TxtFile> translate){
        String str = null;
        ArrayList<String> category = new ArrayList<String>();
        ArrayList<String> ingrident = new ArrayList<String>();
        ArrayList<String> advise = new ArrayList<String>();

        for(int i=0; i<9;i++){
            if(test.get(i) != null) {
                if (test.get(i).indexOf("=") > 0) {
                    // start to parsing
                    int nr_last_index = test.get(i).indexOf("=");
                    // Takes only the value side, using the same cut as the exercise lines.
                    // Category keys are dropped, so categories keep only their line order.
                    String str_sec = test.get(i).substring(nr_last_index, test.get(i).length() - 2);
                    str = str_sec.substring(str_sec.indexOf("\"") + 1, str_sec.length());
                    category.add(str);
                    Log.e("Category", "Line content Category" + "==>" + str);

                }
            }
        } // finish to read all txt

        // The list of categories is passed along, but only the full line list and the records
        // decide the translated result.
        ArrayList<Read_another_TxtFile> test_active_arr = find_my_exercise_with_description(context, test, category, translate);
        return new Read_another_TxtFile(category, test_active_arr);
    }
    /**
     * Writes each entry followed by a newline into the My_Localize directory under external
     * storage, creating the directory first. FileWriter replaces any existing file of the same
     * name. An IOException is only printed.
     */
    public void generateNoteOnSD(Context context, String sFileName, ArrayList<String> TText) {

        Log.e("FILE_TEST","Line size==>"+TText.size());
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "My_Localize");
            if (!root.exists()) {
                root.mkdirs();

            }
            File gpxfile = new File(root, sFileName);
            Writer writer = new FileWriter(gpxfile);
            for(int i=0;i<TText.size();i++){

                writer.append(TText.get(i));
                writer.append("\n");
            }

            writer.close();

            Log.e("newFile","Saved");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads assets/my_local/<TXT>.txt and rewrites lines of the form "a" = "b" as <string
     * name="a">b</string>, then saves the list under the same file name.
     */
    public void readTxt(Context context, String TXT){
        int nr=0;
        String text_new="";
        ArrayList<String> Ex_Desc = new ArrayList<String>();
        try {
            InputStream is = context.getAssets().open("my_local/"+TXT+".txt");

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            String line;
            while ((line = reader.readLine()) != null) {
                nr++;

                try {
                    Log.e("Liney","Line="+nr+"==>"+"  "+line);
                    // Reset for every line, so an empty line is added as an empty entry.
                    text_new = "";

                    for(int i=0; i<line.length();i++){
                        String line_now = String.valueOf(line.charAt(i));

                        // A quote at index 0 opens the element.
                        if(i==0 && line_now.equals("\"")) {
                            text_new += "<string name=\"";
                        }
                        else if(line_now.equals("\"") && line.length()==i+1) {
                            text_new+="</string>";
                        }
                        else{
                            // Matches quote, any character, "=", any character, quote. Tracing "a"
                            // = "b": the quote at 2 with "=" at 4 and a quote at 6 emits "> and
                            // jumps to 6, so the loop resumes at b. The final quote at 8, being
                            // the last character, became </string> above. If a quote sits within
                            // four characters of the end, charAt throws; the catch below ends the
                            // line early, and the partial text is still added.
                            if(line_now.equals("\"") && String.valueOf(line.charAt(i+2)).equals("=") && String.valueOf(line.charAt(i+4)).equals("\"")){
                                text_new+="\">";
                                i+=4;
                            }
                            else{
                                text_new+=line_now;
                            }
                        }
                    }
                    Log.e("Liney", "Line modify=" + nr + "==> " + text_new);
                }
                catch (Exception E){

                }
                Log.e("Liney","=========================================================");
                Ex_Desc.add(text_new) ;

            }
            reader.close();
        } catch (IOException e) {
            Log.e("Liney","Errore open file==>"+TXT);
            e.printStackTrace();
        }
        Log.e("Ok", "my file==>" + TXT);

        //create new txt file and write all parse_line
        generateNoteOnSD(context,TXT+".txt",Ex_Desc);
    }


    /**
     * Exports Russian rows as resource lines: one ex_guide_<id> line per guide type, then an
     * ex_name_<id> and an ex_desc_<id> line per exercise, saved as ru.txt.
     */
    public void get_Ru_LocalizeDB(Context context){

        ArrayList<String> my_test = new ArrayList<>();
        DataBase dataBase=new DataBase(context);
        SQLiteDatabase sqLiteDatabase=dataBase.getReadableDatabase();

        Cursor c=sqLiteDatabase.rawQuery("SELECT * FROM guides_types where lang='ru'",null);
        while(c.moveToNext()){
            // SELECT * is read by column position, so these indices depend on the table's column
            // order.
            int id_type = c.getInt(2);
            String name = c.getString(1);
            String my_string = "<string name=\"ex_guide_"+id_type+"\">"+name+"</string>";
            my_test.add(my_string);
        }
        c.close();
        Cursor cc=sqLiteDatabase.rawQuery("SELECT * FROM exercices where lang='ru'",null);
        while(cc.moveToNext()){


            // Column 6 supplies the id in both keys, and columns 2 and 3 supply the name and
            // description text, inserted as is.
            int id_exercise = cc.getInt(6);

            String my_name = cc.getString(2);
            String my_string_name = "<string name=\"ex_name_"+id_exercise+"\">"+my_name+"</string>";
            my_test.add(my_string_name);


            String my_text = cc.getString(3);
            String my_string_desc = "<string name=\"ex_desc_"+id_exercise+"\">"+my_text+"</string>";
            my_test.add(my_string_desc);

        }

        cc.close();
        sqLiteDatabase.close();
        dataBase.close();

        generateNoteOnSD(context,"ru"+".txt",my_test);
    }
}
