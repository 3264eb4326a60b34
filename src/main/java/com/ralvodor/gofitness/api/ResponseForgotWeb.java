/*
 * Gson model that maps the JSON field detail to message, and is Parcelable so it can travel in a
 * Bundle or Intent.
 */
package com.ralvodor.gofitness.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseForgotWeb implements Parcelable {

    @Expose
    @SerializedName("detail")
    String message;

    /**
     * Reads the single string back in the same order that writeToParcel wrote it; a null message
     * round-trips as null.
     */
    protected ResponseForgotWeb(Parcel in) {
        message = in.readString();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ResponseForgotWeb> CREATOR = new Creator<ResponseForgotWeb>() {
        @Override
        public ResponseForgotWeb createFromParcel(Parcel in) {
            return new ResponseForgotWeb(in);
        }

        @Override
        public ResponseForgotWeb[] newArray(int size) {
            return new ResponseForgotWeb[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }
}
