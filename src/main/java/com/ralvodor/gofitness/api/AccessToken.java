package com.ralvodor.gofitness.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST auth/token/refresh: a new access token for the stored refresh token.
 */
public class AccessToken {

    @SerializedName("access")
    private String access;

    public String getAccess() {
        return access;
    }
}
