/*
 * Describes one workout, loaded by Gson from JSON and carried between screens as a Parcelable or
 * Serializable. Besides the API fields it holds two nullable Integer background resources, a list
 * of WorkoutsContent text rows, and two transient view references set by whoever renders it. The
 * Parcel constructor and writeToParcel form a pair that must keep the same field order, writing a
 * presence byte before each nullable Integer.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WorkoutsData implements Serializable, Parcelable {
    @SerializedName ("id")
    private int idWorkout;
    @SerializedName ("name")
    private String headTitleWorkout;
    @SerializedName ("short_description")
    private String shortDescription;
    @SerializedName ("description")
    private String descritptionWorkout;
    @SerializedName ("order")
    private int order;
    @SerializedName ("image")
    private String urlImage;
    @SerializedName ("custom")
    boolean custom;
    @SerializedName ("level")
    private LevelTextData level;
    private Integer headBackgroundResource;
    private Integer mainBackgroundResource;
    /**
     * Elements are WorkoutsContent, which is Serializable, so writeList in writeToParcel can store
     * each one.
     */
    private List<WorkoutsContent> listItems;


    //Controles de la interfaz.
    private transient RelativeLayout LayoutToRound;
    /**
     * Like LayoutToRound, this is transient, so Java serialization and Gson skip it, and
     * writeToParcel does not write it either; after any round trip both views are null.
     */
    private transient TextView more;

    /**
     * No-arg constructor lets Gson create the object and callers fill it through setters.
     */
    public WorkoutsData() {
    }

    /**
     * Read order matches writeToParcel: int, four strings, int, two nullable ints, then the
     * custom flag, level and list items.
     */
    protected WorkoutsData(Parcel in) {
        idWorkout = in.readInt();
        headTitleWorkout = in.readString();
        shortDescription = in.readString();
        descritptionWorkout = in.readString();
        urlImage = in.readString();
        order = in.readInt();
        // A presence byte precedes each nullable Integer: 0 means null and no int follows. For
        // headBackgroundResource 5 the parcel holds byte 1 then int 5; for null only byte 0.
        if (in.readByte() == 0) {
            headBackgroundResource = null;
        } else {
            headBackgroundResource = in.readInt();
        }
        if (in.readByte() == 0) {
            mainBackgroundResource = null;
        } else {
            mainBackgroundResource = in.readInt();
        }
        // The flag is one byte; any nonzero value reads as true.
        custom = in.readByte() != 0;
        // readValue needs a class loader that can find LevelTextData, and returns null when null
        // was written.
        level = (LevelTextData) in.readValue(WorkoutsData.class.getClassLoader());
        // readArrayList yields an ArrayList whatever List was written, and null when writeList was
        // given null.
        listItems = in.readArrayList(WorkoutsData.class.getClassLoader());
    }

    public static final Creator<WorkoutsData> CREATOR = new Creator<WorkoutsData>() {
        @Override
        public WorkoutsData createFromParcel(Parcel in) {
            return new WorkoutsData(in);
        }

        @Override
        public WorkoutsData[] newArray(int size) {
            return new WorkoutsData[size];
        }
    };

    public String getDescritptionWorkout() {
        return descritptionWorkout;
    }

    public Integer getHeadBackgroundResource() {
        return headBackgroundResource;
    }

    public String getHeadTitleWorkout() {
        return headTitleWorkout;
    }

    public int getIdWorkout() {
        return idWorkout;
    }

    public LevelTextData getLevel() {
        return level;
    }

    public Integer getMainBackgroundResource() {
        return mainBackgroundResource;
    }

    public int getOrder() {
        return order;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setDescritptionWorkout(String descritptionWorkout) {
        this.descritptionWorkout = descritptionWorkout;
    }

    public void setHeadBackgroundResource(Integer headBackgroundResource) {
        this.headBackgroundResource = headBackgroundResource;
    }

    public void setHeadTitleWorkout(String headTitleWorkout) {
        this.headTitleWorkout = headTitleWorkout;
    }

    public void setIdWorkout(int idWorkout) {
        this.idWorkout = idWorkout;
    }

    /**
     * Only stores the view reference; it is neither parceled nor serialized.
     */
    public void setLayoutToRound(RelativeLayout layoutToRound) {
        LayoutToRound = layoutToRound;
    }

    public void setLevel(LevelTextData levelTextData) {
        this.level = levelTextData;
    }

    public void setListItems(List<WorkoutsContent> listItems) {
        this.listItems = listItems;
    }

    public void setMainBackgroundResource(Integer mainBackgroundResource) {
        this.mainBackgroundResource = mainBackgroundResource;
    }

    public void setMore(TextView more) {
        this.more = more;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are parceled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; the four strings may be null.
        dest.writeInt(idWorkout);
        dest.writeString(headTitleWorkout);
        dest.writeString(shortDescription);
        dest.writeString(descritptionWorkout);
        dest.writeString(urlImage);
        dest.writeInt(order);
        // The presence byte lets null survive; passing a null Integer straight to writeInt would
        // throw NullPointerException on unboxing.
        if (headBackgroundResource == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(headBackgroundResource);
        }
        if (mainBackgroundResource == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mainBackgroundResource);
        }
        // Written as 1 or 0, read back as nonzero means true.
        dest.writeByte((byte) (custom ? 1 : 0));
        // writeValue picks an encoding by runtime type, so LevelTextData must be a type Parcel can
        // write, such as Parcelable or Serializable, or this throws.
        dest.writeValue(level);
        // writeList stores the size and then each element through writeValue, in list order.
        dest.writeList(listItems);
    }
}
