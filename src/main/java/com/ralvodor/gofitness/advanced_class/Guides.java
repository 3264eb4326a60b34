/*
 * Holds a guide type's id and name, and reads from SQLite the distinct guide types used within one
 * guide category in the current locale.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Guides
{

    public String id;
    public String name;

    public Guides(String id,String name){

        this.id=id;
        this.name=name;
    }
    /**
     * distinct collapses a guide type that is shared by several guides in the category into one
     * entry. Only types with a row in Constant.locale are returned, and the list is empty when
     * none match. The method opens and closes its own database.
     */
    public ArrayList<Guides>getGuidesTypes(Context context,String id)
    {

            ArrayList<Guides> guidesType = new ArrayList<>();

        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

            Cursor c = db.rawQuery("select distinct(gt.id_), gt.name  from guides g, guides_types gt  where  g.id_categ_guide="+id+" and gt.id_=g.id_guide_type and gt.lang='"+ Constant.locale+"' ", null);
            while (c.moveToNext()) {
                String idg = c.getString(0);
                String name = c.getString(1);
               System.out.println("title "+ name);
                guidesType.add(new Guides(idg, name));
            }

            c.close();
            db.close();
            dataBase.close();
            return guidesType;
    }


    public Guides(){



    }
}
