/*
 * Holds the "exists" flag that Gson reads from a JSON answer and returns through isExists.
 */
package com.ralvodor.gofitness.api.service.loginweb.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserExists {

    @Expose
    @SerializedName("exists")
    private boolean exists;


    public boolean isExists() {
        return exists;
    }


}
