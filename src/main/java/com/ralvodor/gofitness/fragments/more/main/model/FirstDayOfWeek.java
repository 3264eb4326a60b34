/*
 * A mutable pair of a translated day name and its number. The presenter numbers the days from
 * Saturday as 0 to Friday as 6.
 */
package com.ralvodor.gofitness.fragments.more.main.model;

public class FirstDayOfWeek {
    private String nameDay;
    private int numbDay;

    public FirstDayOfWeek(String nameDay, int numbDay) {
        this.nameDay = nameDay;
        this.numbDay = numbDay;
    }

    public String getNameDay() {
        return nameDay;
    }

    public int getNumbDay() {
        return numbDay;
    }

    public void setNameDay(String nameDay) {
        this.nameDay = nameDay;
    }

    public void setNumbDay(int numbDay) {
        this.numbDay = numbDay;
    }
}
