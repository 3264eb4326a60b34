/*
 * Turns localization data into Android string-resource lines and writes them as text files in a
 * My_Localize folder on external storage. One source is the Russian rows of the guides_types and
 * exercices tables; the other is a quoted key = value text file in assets. Instances also serve as
 * records, either one exercise row (type, name, text, video, custom flag, id, language) or a
 * bundle of category names with translated rows. The parsing helpers read category names from the
 * first nine lines, build a key-to-value map from the rest, and translate each exercise row's name
 * and text through that map.
 */
package com.ralvodor.gofitness.read_txt;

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
import java.util.ArrayList;
import java.util.HashMap;

public class Read_another_TxtFile {

  /**
   * categ and transl are filled only by the two-list constructor; the other fields describe a
   * single exercise row.
   */
  ArrayList<String> categ;
  ArrayList<Read_another_TxtFile> transl;
  int id_type;
  String nume;
  String text;
  String video_name;
  String custom;
  int id_exercice;
  String lang;
  ArrayList<String> desc;

  public Read_another_TxtFile() {
  }

  public Read_another_TxtFile(int id_type, String nume, String text, String video_name, String custom, int id_exercice, String lang) {
    super();
    this.id_type = id_type;
    this.nume = nume;
    this.text = text;
    this.video_name = video_name;
    this.custom = custom;
    this.id_exercice = id_exercice;
    this.lang = lang;
  }

  public Read_another_TxtFile(ArrayList<String> categ, ArrayList<Read_another_TxtFile> transl) {
    super();
    this.categ = categ;
    this.transl = transl;
  }

  /**
   * Columns are read by position from SELECT *, so the output depends on the table column order.
   * Guide entries use column 2 as id and column 1 as text; each exercise row gives a name entry
   * from column 2 and a description entry from column 3, both keyed by column 6.
   */
  public void get_Ru_LocalizeDB(Context context) {
    ArrayList<String> list_localize = new ArrayList<String>();
    DataBase datab = new DataBase(context);
    SQLiteDatabase db = datab.getReadableDatabase();
    String str;
    String query = "SELECT * FROM guides_types where lang='" + "ru" + "'";
    Cursor cursor = db.rawQuery(query, null);
    while (cursor.moveToNext()) {
      str = "<string name=\"ex_guide_" + cursor.getInt(2) + "\">" + cursor.getString(1) + "</string>";
      list_localize.add(str);
    }
    cursor.close();

    query = "SELECT * FROM exercices where lang='" + "ru" + "'";
    cursor = db.rawQuery(query, null);
    while (cursor.moveToNext()) {
      str = "<string name=\"ex_name_" + cursor.getInt(6) + "\">" + cursor.getString(2) + "</string>";
      list_localize.add(str);
      str = "<string name=\"ex_desc_" + cursor.getInt(6) + "\">" + cursor.getString(3) + "</string>";
      list_localize.add(str);
    }
    cursor.close();

    // Close the database
    db.close();
    datab.close();
    // All guide lines come first, then the exercise lines, written together to ru.txt.
    generateNoteOnSD(context, "ru.txt", list_localize);

  }

  /** Converts the "key" = "value" lines of an assets text file into string resource lines and writes them to external storage. */
  public void readTxt(Context context, String filex) {
    ArrayList<String> myLine = new ArrayList<String>();
    int i, count = 0;
    String ch, new_line = "";
    try {
      String file = "my_local/"+filex+".txt";
      InputStream  myInputStream = context.getAssets().open(file);
      BufferedReader buffreader = new BufferedReader(new InputStreamReader(myInputStream));

      // Read the file line by line
      String line;
      line = buffreader.readLine();
      while (line != null) {
        count++;
        try {
          Log.e("Liney", "Line=" + count + "==>  " + line);
          new_line = "";
          // Worked example: the line "ex_name_1" = "Squat" turns its leading quote into the
          // opening tag start. The quote after 1, with '=' two places later and a quote four
          // places later, becomes the tag close, and i skips past " = ". The final quote becomes
          // </string>. The result is <string name="ex_name_1">Squat</string>.
          for (i = 0; i < line.length(); i++) {
            ch = String.valueOf(line.charAt(i));

            if (i == 0 && ch.equals("\"")) {
              new_line = new_line + "<string name=\"";
            } else if (ch.equals("\"") && line.length() == (i + 1)) {
              new_line = new_line + "</string>";
            } else if (ch.equals("\"") && String.valueOf(line.charAt(i + 2)).equals("=") && String.valueOf(line.charAt(i + 4)).equals("\"")) {
              new_line = new_line + "\">";
              i = i + 4;
            } else {
              new_line = new_line + ch;
            }

          }
          Log.e("Liney", "Line modify=" + count + "==> " + new_line);
        } catch (Exception e) {
        }
        Log.e("Liney", "=========================================================");
        myLine.add(new_line);
        line = buffreader.readLine();
      }
      buffreader.close();

    } catch (IOException ioe) {
      Log.e("Liney", "Errore open file==>" + filex);
      ioe.printStackTrace();
    }
    Log.e("Ok", "my file==>" + filex);
    generateNoteOnSD(context, filex+".txt", myLine);
  }

  public void generateNoteOnSD(Context context, String sFileName, ArrayList<String> lines) {
    Log.e("FILE_TEST", "Line size==>" + lines.size());
    try {
      File root = new File(Environment.getExternalStorageDirectory(), "My_Localize");
      if (!root.exists()) {
        root.mkdirs();
      }
      File gpxfile = new File(root, sFileName);
      // FileWriter without append mode replaces any existing file of the same name. Each line is
      // followed by "\n".
      FileWriter writer = new FileWriter(gpxfile);
      int i;
      for (i = 0; i < lines.size(); i++) {
        writer.append(lines.get(i));
        writer.append("\n");
      }

      writer.close();
      Log.e("newFile", "Saved");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** The first 9 lines hold the category names; the rest are exercise translations. */
  private Read_another_TxtFile findmycategory(Context context, ArrayList<String> allText, ArrayList<Read_another_TxtFile> my_table_exercise) {
    ArrayList<String> myCategory = new ArrayList<String>();
    // Expects at least nine lines. Lines with no '=', or with '=' at index 0, are skipped, so
    // fewer than nine categories can result.
    for (int i = 0; i < 9; i++) {
      if (allText.get(i) != null && allText.get(i).indexOf("=") > 0) {
        int pos = allText.get(i).indexOf("=");
        // Cutting from '=' to two characters before the end drops the closing quote and the final
        // character: "c1" = "Legs"; gives = "Legs, and the text after its first quote is Legs.
        String str = allText.get(i).substring(pos, allText.get(i).length() - 2);
        int pos2 = str.indexOf("\"");
        String value = str.substring(pos2 + 1, str.length());
        myCategory.add(value);
        Log.e("Category", "Line content Category==>" + value);
      }
    }
    ArrayList<Read_another_TxtFile> trans_arr = find_my_exercise_with_description(context, allText, myCategory, my_table_exercise);
    Read_another_TxtFile item = new Read_another_TxtFile(myCategory, trans_arr);
    return item;
  }

  private ArrayList<Read_another_TxtFile> find_my_exercise_with_description(Context context, ArrayList<String> myLine, ArrayList<String> myCategorty, ArrayList<Read_another_TxtFile> my_table_exercise) {
    HashMap<String, String> myHm = new HashMap<String, String>();
    ArrayList<String> traducere = new ArrayList<String>();
    int count = 0;
    for (int i = 9; i < myLine.size(); i++) {
      if (myLine.get(i) != null && myLine.get(i).indexOf("=") > 0) {
        int pos = myLine.get(i).indexOf("=");
        String str = myLine.get(i).substring(pos, myLine.get(i).length() - 2);
        int pos2 = str.indexOf("\"");
        String value = str.substring(pos2 + 1, str.length());
        traducere.add(value);
        Log.e("Ex_Desc", "Line content Ex_Desc<" + count + ">==>" + value);
        // key is the text between the leading quote and the next quote
        String key = myLine.get(i).substring(1, pos);
        int posi = key.indexOf("\"");
        key = myLine.get(i).substring(1, posi + 1);
        Log.e("ex_first_log", "Line content ex_first<" + count + ">==>" + key);
        myHm.put(key, value);
        count++;
      }
    }
    return create_my_translate_table(context, myHm, my_table_exercise);
  }

  /**
   * The output has the same size and order as the input rows. Name and text are looked up using
   * the row's own name and text as keys, and a missing key gives null. Every other field is copied
   * unchanged.
   */
  private ArrayList<Read_another_TxtFile> create_my_translate_table(Context context, HashMap<String, String> myHm, ArrayList<Read_another_TxtFile> my_table_exercise) {
    ArrayList<Read_another_TxtFile> my_translate_table = new ArrayList<Read_another_TxtFile>();
    int count = 0;
    Log.e("Mylog", "My size array==>" + my_table_exercise.size());
    for (int i = 0; i < my_table_exercise.size(); i++) {
      Read_another_TxtFile item = my_table_exercise.get(i);
      int id_type = item.id_type;
      String nume = myHm.get(item.nume);
      String text = "";
      try {
        text = myHm.get(item.text);
      } catch (Exception e) {
      }
      count++;
      Log.e("Translatex", "nume=<" + count + ">=>" + item.nume);
      Log.e("Translatex", "description===>" + item.text);
      String video_name = item.video_name;
      String custom = item.custom;
      int id_exercice = item.id_exercice;
      String lang = item.lang;
      my_translate_table.add(new Read_another_TxtFile(id_type, nume, text, video_name, custom, id_exercice, lang));
      Log.e("Translater", "nume==<" + count + ">==>" + nume);
      Log.e("Translater", "description===<" + count + ">==>" + text);
      Log.e("Translater", "_______________________________________________________________________________________");
    }
    return my_translate_table;
  }

}
