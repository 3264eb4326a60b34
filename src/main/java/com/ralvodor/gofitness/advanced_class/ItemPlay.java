/*
 * Exercise item for playback that can travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor use the same field order (id, path, custom, selected,
 * pathImage, nameExercise, repetitions, restTime), and any new field must take the same position
 * on both sides.
 */
package com.ralvodor.gofitness.advanced_class;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemPlay implements Parcelable {
    public String id;
    public String pathImage;
    public String path;
    public String nameExercise;
    public String repetitions;
    public long restTime;
    public boolean custom;
    public boolean selected;

    /**
     * Leaves restTime at 0.
     */
    public ItemPlay(String id, String path, boolean custom, boolean selected, String pathImage,String nameExercise,String repetitions) {
        this.id = id;
        this.path = path;
        this.custom = custom;
        this.selected = selected;
        this.pathImage = pathImage;
        this.nameExercise = nameExercise;
        this.repetitions = repetitions;
    }

    public ItemPlay(String id, String path, boolean custom, boolean selected, String pathImage,String nameExercise,String repetitions, long restTime) {
        this.id = id;
        this.path = path;
        this.custom = custom;
        this.selected = selected;
        this.pathImage = pathImage;
        this.nameExercise = nameExercise;
        this.repetitions = repetitions;
        this.restTime = restTime;

    }

    /**
     * Rebuilds an item from a parcel in the order writeToParcel wrote it; booleans come back as
     * true for any nonzero byte.
     */
    protected ItemPlay(Parcel in) {
        id = in.readString();
        path = in.readString();
        custom = in.readByte() != 0;
        selected = in.readByte() != 0;
        pathImage = in.readString();
        nameExercise = in.readString();
        repetitions = in.readString();
        restTime = in.readLong();
    }

    /**
     * Android uses CREATOR to recreate items and arrays of items from parcels.
     */
    public static final Creator<ItemPlay> CREATOR = new Creator<ItemPlay>() {
        @Override
        public ItemPlay createFromParcel(Parcel in) {
            return new ItemPlay(in);
        }

        @Override
        public ItemPlay[] newArray(int size) {
            return new ItemPlay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        // Booleans are packed as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (custom ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(pathImage);
        dest.writeString(nameExercise);
        dest.writeString(repetitions);
        dest.writeLong(restTime);
    }
}
