/*
 * Describes one extra workout: an id and name, visibility and player flags, a minutes count, kcal,
 * a product id, focus, equipment and seven-day-plan text, image strings, and its list of
 * supersets. Gson fills it from JSON. Through Parcelable the whole tree (workout, supersets, their
 * exercises and each nested ExerciseDataHome) travels in one Parcel, with each level handing its
 * children to the next level's CREATOR.
 */
package com.ralvodor.gofitness.api.moldelsHome;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ExtraWorkoutDataHome implements Parcelable {

    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    /**
     * The JSON key "days" fills a list of ExtraSupersetsDataHome, so each entry under "days" in
     * the payload is parsed as a superset object. The field name and the key differ.
     */
    @SerializedName("days")
    ArrayList<ExtraSupersetsDataHome> listExtraSupersets;

    /**
     * A primitive boolean, so a missing key gives false. The getters keep the "is" prefix, and
     * setVisible and setWithPlayer drop it.
     */
    @SerializedName("visible")
    boolean isVisible;

    @SerializedName("minutes")
    int minutes;

    @SerializedName("kcal")
    int kcal;

    @SerializedName("with_player")
    boolean isWithPlayer;

    @SerializedName("product_id")
    String productId;

    @SerializedName("focus")
    String focus;

    @SerializedName("equipment")
    String equipment;

    /**
     * Kept as a raw String; this class parses no structure out of it.
     */
    @SerializedName("seven_days_plan")
    String sevenDaysPlan;

    @SerializedName("image_name")
    String imageName;

    @SerializedName("image")
    String image;

    public String getEquipment() {
        return equipment;
    }

    public String getFocus() {
        return focus;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageName() {
        return imageName;
    }

    public int getKcal() {
        return kcal;
    }

    public ArrayList<ExtraSupersetsDataHome> getListExtraSupersets() {
        return listExtraSupersets;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getSevenDaysPlan() {
        return sevenDaysPlan;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isWithPlayer() {
        return isWithPlayer;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setListExtraSupersets(ArrayList<ExtraSupersetsDataHome> listExtraSupersets) {
        this.listExtraSupersets = listExtraSupersets;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSevenDaysPlan(String sevenDaysPlan) {
        this.sevenDaysPlan = sevenDaysPlan;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setWithPlayer(boolean withPlayer) {
        isWithPlayer = withPlayer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.listExtraSupersets);
        // Each boolean is encoded as one byte, 1 for true and 0 for false. The constructor decodes
        // any nonzero byte as true.
        dest.writeByte(this.isVisible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minutes);
        dest.writeInt(this.kcal);
        dest.writeByte(this.isWithPlayer ? (byte) 1 : (byte) 0);
        dest.writeString(this.productId);
        dest.writeString(this.focus);
        dest.writeString(this.equipment);
        dest.writeString(this.sevenDaysPlan);
        dest.writeString(this.imageName);
        dest.writeString(this.image);
    }

    /**
     * Reads 13 values in exactly the order writeToParcel wrote them. A mismatch at any position
     * shifts every later read onto the wrong field.
     */
    protected ExtraWorkoutDataHome(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // createTypedArrayList reads the count that writeTypedList wrote and returns null when
        // that count is -1. Otherwise it builds each element through
        // ExtraSupersetsDataHome.CREATOR.
        this.listExtraSupersets = in.createTypedArrayList(ExtraSupersetsDataHome.CREATOR);
        this.isVisible = in.readByte() != 0;
        this.minutes = in.readInt();
        this.kcal = in.readInt();
        this.isWithPlayer = in.readByte() != 0;
        this.productId = in.readString();
        this.focus = in.readString();
        this.equipment = in.readString();
        this.sevenDaysPlan = in.readString();
        this.imageName = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<ExtraWorkoutDataHome> CREATOR = new Parcelable.Creator<ExtraWorkoutDataHome>() {
        @Override
        public ExtraWorkoutDataHome createFromParcel(Parcel source) {
            return new ExtraWorkoutDataHome(source);
        }

        @Override
        public ExtraWorkoutDataHome[] newArray(int size) {
            return new ExtraWorkoutDataHome[size];
        }
    };
}
