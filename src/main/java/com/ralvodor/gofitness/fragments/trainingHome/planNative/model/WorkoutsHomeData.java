/*
 * Model of one workout card. Gson fills the id, name, descriptions, image URL, order, custom flag
 * and nested level from JSON, while code sets the background resource ids, the content item list
 * and two view references. The class is both Serializable and Parcelable. The Parcel methods carry
 * every field except the two transient view references. Each nullable Integer is encoded as a
 * presence byte followed by its value, and the constructor must read the fields back in the same
 * order.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WorkoutsHomeData implements Serializable, Parcelable {

    @SerializedName("id")
    private int idWorkout;
    @SerializedName("name")
    private String headTitleWorkout;
    @SerializedName("short_description")
    private String shortDescription;
    @SerializedName("description")
    private String descritptionWorkout;
    @SerializedName("image")
    private String urlImage;
    @SerializedName("order")
    private int order;
    @SerializedName("custom")
    boolean custom;
    @SerializedName("level")
    private LevelHomeTextData level;
    /**
     * Boxed so that an unset resource stays null rather than 0; the Parcel code keeps that null
     * across a round trip.
     */
    private Integer headBackgroundResource;
    private Integer mainBackgroundResource;
    /**
     * Written with writeList, so each WorkoutsHomeContent element goes through the Parcel's
     * Serializable path.
     */
    private List<WorkoutsHomeContent> listItems;
    /**
     * Transient, so Java serialization and Gson skip both view references, and the Parcel methods
     * do not write them either; after any round trip they are null.
     */
    private transient RelativeLayout LayoutToRound;
    private transient TextView more;

    public WorkoutsHomeData() {
    }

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

    public LevelHomeTextData getLevel() {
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

    public void setLayoutToRound(RelativeLayout layoutToRound) {
        LayoutToRound = layoutToRound;
    }

    public void setLevel(LevelHomeTextData level) {
        this.level = level;
    }

    public void setListItems(List<WorkoutsHomeContent> listItems) {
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idWorkout);
        dest.writeString(this.headTitleWorkout);
        dest.writeString(this.shortDescription);
        dest.writeString(this.descritptionWorkout);
        dest.writeString(this.urlImage);
        dest.writeInt(this.order);
        // A presence byte comes first: 0 means null and nothing follows, 1 means an int follows.
        // Example: headBackgroundResource 12 writes 1 then 12, while null writes only 0.
        if (this.headBackgroundResource == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.headBackgroundResource);
        }
        if (this.mainBackgroundResource == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mainBackgroundResource);
        }
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.custom ? 1 : 0));
        // writeValue tags the value with its kind, so a null level is also recorded, and readValue
        // below restores it.
        dest.writeValue(this.level);
        dest.writeList(this.listItems);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any change to one side needs
     * the same change on the other.
     */
    protected WorkoutsHomeData(Parcel in) {
        this.idWorkout = in.readInt();
        this.headTitleWorkout = in.readString();
        this.shortDescription = in.readString();
        this.descritptionWorkout = in.readString();
        this.urlImage = in.readString();
        this.order = in.readInt();
        if (in.readByte() == 0) {
            this.headBackgroundResource = null;
        } else {
            this.headBackgroundResource = in.readInt();
        }
        if (in.readByte() == 0) {
            this.mainBackgroundResource = null;
        } else {
            this.mainBackgroundResource = in.readInt();
        }
        // Any nonzero byte reads as true.
        this.custom = in.readByte() != 0;
        this.level = (LevelHomeTextData) in.readValue(WorkoutsHomeData.class.getClassLoader());
        // readArrayList resolves element classes through the given class loader and returns a raw
        // ArrayList, which is assigned to the typed field.
        this.listItems = in.readArrayList(WorkoutsHomeData.class.getClassLoader());
    }

    /**
     * Lets the platform rebuild instances from a Parcel and create typed arrays of them.
     */
    public static final Parcelable.Creator<WorkoutsHomeData> CREATOR = new Parcelable.Creator<WorkoutsHomeData>() {
        @Override
        public WorkoutsHomeData createFromParcel(Parcel source) {
            return new WorkoutsHomeData(source);
        }

        @Override
        public WorkoutsHomeData[] newArray(int size) {
            return new WorkoutsHomeData[size];
        }
    };
}
