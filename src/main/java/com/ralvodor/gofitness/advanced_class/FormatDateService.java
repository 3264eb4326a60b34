/*
 * Parses day-month-year date text that uses either dots or dashes and turns it into display forms.
 * getCustomDate gives separate day, short month name and year strings, and get_my_date_format
 * gives the device's locale date format. Both methods return null when the text doesn't parse.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.fragments.exercise.workingexercise.utils.CustomDateFormat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatDateService {

    /**
     * Month comes out as the short month name in the default locale, day as two digits and year as
     * four. The ctx argument is not read. A null str_date throws at the replace call.
     */
    public CustomDateFormat getCustomDate(String str_date,Context ctx){
        DateFormat formatter ;
        Date date = null ;

        // Turning dots into dashes lets both separator styles match the single dashed pattern.
        String result = str_date.replace(".", "-");
        // SimpleDateFormat is lenient by default, so an out-of-range value such as day 32 rolls
        // over into the next month instead of failing.
        formatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = formatter.parse(result);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(date !=null) {
            String month = (String) android.text.format.DateFormat.format("MMM", date);
            String day = (String) android.text.format.DateFormat.format("dd", date);
            String year = (String) android.text.format.DateFormat.format("yyyy", date);
            Log.e("TestDate", "=========================================");
            Log.e("TestDate", "day ==>" + day);
            Log.e("TestDate", "date ==>" + month);
            Log.e("TestDate", "day ==>" + year);
            CustomDateFormat customDateFormat = new CustomDateFormat();
            customDateFormat.setDay(day);
            customDateFormat.setMonth(month);
            customDateFormat.setYear(year);
            return customDateFormat;
        }else{
            return null;
        }

    }

    /**
     * Formats with getDateFormat(context), which follows the device's short date setting, so the
     * same stored text shows in the user's order of day, month and year. Returns null when parsing
     * fails.
     */
    public String get_my_date_format(String str_date, Context context)
    {

        DateFormat formatter ;
        Date date = null ;

        String result = str_date.replace(".", "-");
        formatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = formatter.parse(result);
            System.out.println(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return null;
        }
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        return dateFormat.format(date);
    }
}
