/*
 * Turns a millisecond count into clock-style text in four variants. All four use the same TimeUnit
 * arithmetic for minutes, seconds within the minute and a fraction taken from the leftover
 * milliseconds. Each method is stateless and works on its own.
 */
package com.ralvodor.gofitness.Counter_class;

import java.util.concurrent.TimeUnit;

public class Time_Format {
    public Time_Format() {
    }

    public String format1(long timer) {


        // Because % binds before -, the hour term is hours*60 % 60, which is always 0, so the
        // minutes field is total minutes: 3,725,000 ms gives "62:05". The third argument has no
        // placeholder and is ignored.
        String hms = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(timer) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(timer)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(timer) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(timer)),
                (TimeUnit.MILLISECONDS.toMillis(timer) -

                        TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(timer))) / 100);
        return hms;
    }

    public String format2(long timer) {
        // The fraction is the leftover ms / 100, printed as one digit followed by a literal 0, so
        // 65,430 ms gives "01:05.40".
        String per = String.format("%02d:%02d.%1d0",
                TimeUnit.MILLISECONDS.toMinutes(timer) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(timer)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(timer) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(timer)),
                (TimeUnit.MILLISECONDS.toMillis(timer) -

                        TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(timer))) / 100);
        return per;
    }


    public String format3(long timer) {
        // The leftover ms / 10 gives hundredths, so 65,437 ms gives "01:05.43".
        String format = String.format("%02d:%02d.%02d",
                TimeUnit.MILLISECONDS.toMinutes(timer) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(timer)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(timer) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(timer)),
                (TimeUnit.MILLISECONDS.toMillis(timer) -

                        TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(timer))) / 10);
        return format;
    }

    public String format4(long timer) {
        // Only the seconds within the current minute are printed, so 65,430 ms gives "5"; the
        // second argument is ignored.
        String format = String.format("%1d",

                TimeUnit.MILLISECONDS.toSeconds(timer) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(timer)),
                (TimeUnit.MILLISECONDS.toMillis(timer) -

                        TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(timer))) / 100);
        return format;
    }

}
