/*
 * Describes one language as delivered in JSON, with its numeric id, name, ISO 639-1 and ISO 639-2
 * codes and a script language id kept as a string, and lets it travel in a Parcel. Gson maps the
 * keys through the annotations, whose names equal the field names. writeToParcel and the Parcel
 * constructor move the five fields in the same order, one int followed by four strings.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LanguageData implements Parcelable {
   @SerializedName ("id")
private int id;
    @SerializedName ("name")
private String name;
    @SerializedName ("iso_639_1_code")
private String iso_639_1_code;
    @SerializedName ("iso_639_2_code")
private String iso_639_2_code;
    @SerializedName ("script_language_id")
private String script_language_id;
    /**
     * No-arg constructor lets Gson create the object and lets callers fill it through setters.
     */
    public LanguageData() {
    }

    /**
     * All four strings share a type, so swapping two reads here or in writeToParcel raises no
     * error and silently puts one code into another field.
     */
    protected LanguageData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        iso_639_1_code = in.readString();
        iso_639_2_code = in.readString();
        script_language_id = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel;
     * newArray builds typed arrays.
     */
    public static final Creator<LanguageData> CREATOR = new Creator<LanguageData>() {
        @Override
        public LanguageData createFromParcel(Parcel in) {
            return new LanguageData(in);
        }

        @Override
        public LanguageData[] newArray(int size) {
            return new LanguageData[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getIso_639_1_code() {
        return iso_639_1_code;
    }

    public String getIso_639_2_code() {
        return iso_639_2_code;
    }

    public String getName() {
        return name;
    }

    public String getScript_language_id() {
        return script_language_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIso_639_1_code(String iso_639_1_code) {
        this.iso_639_1_code = iso_639_1_code;
    }

    public void setIso_639_2_code(String iso_639_2_code) {
        this.iso_639_2_code = iso_639_2_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScript_language_id(String script_language_id) {
        this.script_language_id = script_language_id;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are parceled.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null name or code is written as a null marker and read back as null by readString.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(iso_639_1_code);
        parcel.writeString(iso_639_2_code);
        parcel.writeString(script_language_id);

    }


}
