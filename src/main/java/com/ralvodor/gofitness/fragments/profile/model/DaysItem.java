/*
 * Mutable holder for a day's name and whether it is selected; until set, the name is null and the
 * flag false.
 */
package com.ralvodor.gofitness.fragments.profile.model;

public class DaysItem {
  private String   nameDay;
  private boolean  selectedDay;

  public String getNameDay() {
    return nameDay;
  }

  public boolean isSelectedDay() {
    return selectedDay;
  }

  public void setNameDay(String nameDay) {
    this.nameDay = nameDay;
  }

  public void setSelectedDay(boolean selectedDay) {
    this.selectedDay = selectedDay;
  }
}
