/*
 * Mutable option with a category name, an item name and a selection flag. AdapterDays flips the
 * flag on each tap and counts the selected options to decide its two flags.
 */
package com.ralvodor.gofitness.fragments.profile.model;

public class ProfileOption {
  private String nameCategory, nameItem;
  private boolean isSelected;

  public String getNameCategory() {
    return nameCategory;
  }

  public String getNameItem() {
    return nameItem;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setNameCategory(String nameCategory) {
    this.nameCategory = nameCategory;
  }

  public void setNameItem(String nameItem) {
    this.nameItem = nameItem;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
