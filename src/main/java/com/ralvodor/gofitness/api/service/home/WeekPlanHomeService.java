/*
 * Stores a week plan as flat (id_week, id_day) rows in the week_plan_home table and reads the day
 * ids back. Writes go through insertAllWeekHomeData, which tries one multi-row insert and, if that
 * throws, falls back to one insert per row. Reads return DayWeekPlanHome objects that carry only
 * the day id. existTableWithData and getOneWeek consult sqlite_master first, so a missing table
 * gives false or an empty list instead of a query error.
 */
package com.ralvodor.gofitness.api.service.home;

import android.database.Cursor;
import android.util.Log;

import com.ralvodor.gofitness.api.moldelsHome.DayWeekPlanHome;
import com.ralvodor.gofitness.api.moldelsHome.WeekPlanHome;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.service.BaseService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeekPlanHomeService extends BaseService<DayWeekPlanHome> {

    public WeekPlanHomeService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * count(*) yields exactly one row, so the loop reads it once; an empty table gives 0 and
     * false.
     */
    public boolean checkExistWeekHomeData() {
        int count = 0;
        Cursor c = sqLiteDatabase.rawQuery("select count(*) from week_plan_home", null);
        while (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count > 0;
    }

    public void cleanAllWeekData() {
        sqLiteDatabase.execSQL("delete from week_plan_home");
    }

    public void createTableWeekHome() {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it whenever an insert leaves it out, as
        // insertAllWeekHomeData does.
        sqLiteDatabase.execSQL(" CREATE TABLE IF NOT EXISTS week_plan_home(" +
                " id INTEGER  PRIMARY KEY  NOT NULL, " +
                "id_week INTEGER, " +
                "id_day INTEGER" +
                ")"
        );
    }

    /**
     * The sqlite_master lookup ensures the row count is only queried on a table that exists.
     */
    public boolean existTableWithData() {
        int count = 0;
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM sqlite_master WHERE name ='week_plan_home' and type='table'", null);
        while (c.moveToNext()) {
            count++;
        }
        c.close();
        if (count > 0) {
            return checkExistWeekHomeData();
        } else {
            return false;
        }
    }

    public ArrayList<DayWeekPlanHome> getOneWeek(long idWeek) {
        ArrayList<DayWeekPlanHome> list = new ArrayList<>();
        String selectQuery = "SELECT name FROM sqlite_master " +
                "WHERE type='table' AND name='week_plan_home'";

        Cursor cursorCheck = sqLiteDatabase.rawQuery(selectQuery, null);
        if (!(cursorCheck.getCount() == 0)) {
            // table exist
            cursorCheck.close();
        } else {
            // table does not exist
            cursorCheck.close();
            return list;
        }
        // id_week has INTEGER affinity, so the quoted value still compares as a number.
        String query = "SELECT * FROM week_plan_home WHERE id_week='" + idWeek + "'";

        Cursor c = sqLiteDatabase.rawQuery(query, null);
        while (c.moveToNext()) {
            DayWeekPlanHome pojo = new DayWeekPlanHome();
            // Only id_day, which is column 2 after id and id_week, is copied; the week id is not
            // kept on the returned objects.
            pojo.setDayId(c.getInt(2));
            list.add(pojo);
        }
        c.close();
        return list;
    }

    /**
     * Weeks are numbered by their list position starting at 1, not by any id they carry: two weeks
     * with 3 and 2 days give rows (1,a),(1,b),(1,c),(2,d),(2,e), and a null day is stored with day
     * id -1.
     */
    public void insertAllWeekHomeData(ArrayList<WeekPlanHome> weeks) {
        StringBuilder sb = new StringBuilder();
        int i = 1;
        try {
            for (WeekPlanHome week : weeks) {
                for (DayWeekPlanHome day : week.getDays()) {
                    if (sb.length() > 0) sb.append(",");
                    if (day == null) {
                        day = new DayWeekPlanHome();
                        day.setDayId(-1);
                    }
                    sb.append("('")
                            .append(i)
                            .append("'")
                            .append(",")
                            .append("'")
                            .append(day.getDayId())
                            .append("'")
                            .append(")");
                }
                i++;
            }
            // All rows go into one statement; with no days at all, nothing follows values, so
            // SQLite rejects the statement and the per-row pass below then inserts nothing.
            String sql = String.format("insert or replace into week_plan_home (id_week, id_day) values%s", sb.toString());
            sqLiteDatabase.execSQL(sql);
            Log.d("InsertExercise", "Exercise Success Bulk");
        } catch (Exception e) {
            Log.d("InsertExercise", "error --->" + e.getMessage());
            // A failed single statement writes no rows, so the counter goes back to 1 and the
            // per-row pass repeats the whole numbering.
            i = 1;
            for (WeekPlanHome week : weeks) {
                for (DayWeekPlanHome day : week.getDays()) {
                    if (day == null) {
                        day = new DayWeekPlanHome();
                        day.setDayId(-1);
                    }
                    String sql = String.format("insert or replace into week_plan_home (id_week, id_day) values%s", "('" + i + "'" + "," + "'" + day.getDayId() + "'" + ")");
                    sqLiteDatabase.execSQL(sql);
                }
                i++;
            }
            Log.d("InsertExercise", "Exercise Success For");
        }
    }

    @Override
    public List<DayWeekPlanHome> loadAll() {
        ArrayList<DayWeekPlanHome> list = new ArrayList<>();
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM week_plan_home", null);
        while (c.moveToNext()) {
            DayWeekPlanHome pojo = new DayWeekPlanHome();
            // column 2 is id_day
            pojo.setDayId(c.getInt(2));
            list.add(pojo);
        }
        c.close();
        return list;
    }

    @Override
    public DayWeekPlanHome load(Long id) {
        // Each matching row overwrites the day id, so the last row read wins; with no match, a
        // fresh DayWeekPlanHome is returned rather than null.
        String query = "SELECT * FROM week_plan_home WHERE id_week=" + id;
        Cursor c = sqLiteDatabase.rawQuery(query, null);
        DayWeekPlanHome pojo = new DayWeekPlanHome();
        while (c.moveToNext()) {
            pojo.setDayId(c.getInt(2));
        }
        c.close();
        return pojo;
    }
}
