package com.ralvodor.gofitness.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST auth/token and POST users/login: the access token and the refresh token.
 */
public class Token {

    @SerializedName("access")
    private String access;

    @SerializedName("refresh")
    private String refresh;

    public String getAccess() {
        return access;
    }

    public String getRefresh() {
        return refresh;
    }
}
