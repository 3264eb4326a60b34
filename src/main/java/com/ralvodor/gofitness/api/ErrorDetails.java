/*
 * Holds an error code, an error message and an app user id. The JSON keys are fixed by
 * SerializedName, so renaming the Java fields does not change them.
 */
package com.ralvodor.gofitness.api;

import com.google.gson.annotations.SerializedName;

public class ErrorDetails {
    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("errorMessage")
    public String errorMessage;

    @SerializedName("appUserId")
    public String appUserId;

    /**
     * The no-argument constructor leaves errorCode at 0 and both strings null.
     */
    public ErrorDetails() {
    }

    public String getAppUserId() {
        return appUserId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The arguments run code, user id, message, which differs from the field order, and swapping
     * the two strings would still compile.
     */
    public ErrorDetails(int errorCode, String appUserId,String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.appUserId = appUserId;
    }
}
