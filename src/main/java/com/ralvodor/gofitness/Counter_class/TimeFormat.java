/*
 * Formats millisecond durations as text: each method splits the value with TimeUnit into whole
 * minutes, seconds within the minute and a fraction of a second, then prints only the pieces its
 * pattern uses.
 */
package com.ralvodor.gofitness.Counter_class;

import java.util.concurrent.TimeUnit;

public class TimeFormat {

    /**
     * Minutes:seconds. HOURS.toMinutes returns a multiple of 60, so the % 60 term is 0 and the
     * minutes are total minutes: 90,500 ms gives "01:30" and 3,661,000 ms gives "61:01".
     */
    public String format1(long time){
         return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(time) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)),
                (TimeUnit.MILLISECONDS.toMillis(time) - TimeUnit.SECONDS.toMillis
                        (TimeUnit.MILLISECONDS.toSeconds(time)))/100);

    }

    /**
     * Adds tenths of a second followed by a literal 0: 90,500 ms gives "01:30.50".
     */
    public String format2(long time){

        return String.format("%02d:%02d.%1d0",
                TimeUnit.MILLISECONDS.toMinutes(time) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)),
                (TimeUnit.MILLISECONDS.toMillis(time) - TimeUnit.SECONDS.toMillis
                        (TimeUnit.MILLISECONDS.toSeconds(time)))/100);

    }

    /**
     * Adds hundredths of a second: 90,540 ms gives "01:30.54".
     */
    public String format3(long time){

        return String.format("%02d:%02d.%02d",
                TimeUnit.MILLISECONDS.toMinutes(time) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)),
                (TimeUnit.MILLISECONDS.toMillis(time) - TimeUnit.SECONDS.toMillis
                        (TimeUnit.MILLISECONDS.toSeconds(time)))/10);

    }

    /**
     * Prints only the seconds within the minute, unpadded: 65,000 ms gives "5", while format5 pads
     * the same value to "05".
     */
    public String format4(long time){

        return String.format("%1d",
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)),
                (TimeUnit.MILLISECONDS.toMillis(time) - TimeUnit.SECONDS.toMillis
                        (TimeUnit.MILLISECONDS.toSeconds(time)))/100);

    }

    public String format5(long time){

        return String.format("%02d",
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)),
                (TimeUnit.MILLISECONDS.toMillis(time) - TimeUnit.SECONDS.toMillis
                        (TimeUnit.MILLISECONDS.toSeconds(time)))/100);

    }
}
