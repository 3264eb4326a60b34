/*
 * Plain mutable record describing an extra workout, with numeric totals, text descriptors, two
 * int-coded flags, a product identifier and a plan string. It implements neither Parcelable nor
 * Serializable, so it cannot be placed in a Bundle as a whole object.
 */
package com.ralvodor.gofitness.database.model;

public class ExtraWorkout{
    private long extraWorkoutId;
    private String workoutName;
    private String extraImage;
    private int days;
    private int kcal;
    private int minute;
    private String focus;
    private String equipment;
    /**
     * visible and withPlayer are ints rather than booleans; any int is accepted, and this class
     * defines no allowed values.
     */
    private int visible;
    private int withPlayer;
    /**
     * Kept as a String, passed through unchanged and null until set.
     */
    private String productId;
    /**
     * Held as a single String, with no parsing or checking here.
     */
    private String sevenDaysPlan;

    public ExtraWorkout(){
    }

    public int getDays() {
        return days;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getExtraImage() {
        return extraImage;
    }

    public long getExtraWorkoutId() {
        return extraWorkoutId;
    }

    public String getFocus() {
        return focus;
    }

    public int getKcal() {
        return kcal;
    }

    public int getMinute() {
        return minute;
    }

    public String getProductId() {
        return productId;
    }

    public String getSevenDaysPlan() {
        return sevenDaysPlan;
    }

    public int getVisible() {
        return visible;
    }

    public int getWithPlayer() {
        return withPlayer;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setExtraImage(String extraImage) {
        this.extraImage = extraImage;
    }

    public void setExtraWorkoutId(long extraWorkoutId) {
        this.extraWorkoutId = extraWorkoutId;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSevenDaysPlan(String sevenDaysPlan) {
        this.sevenDaysPlan = sevenDaysPlan;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setWithPlayer(int withPlayer) {
        this.withPlayer = withPlayer;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }
}
