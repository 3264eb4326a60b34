package com.ralvodor.gofitness.fragments.exercise.workingexercise.utils;

/**
 * A date split into the texts shown on a history row: day ("05"), month ("Mar") and year ("2024").
 */
public class CustomDateFormat {

    private String day;
    private String month;
    private String year;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
