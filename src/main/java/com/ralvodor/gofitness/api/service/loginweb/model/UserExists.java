package com.ralvodor.gofitness.api.service.loginweb.model;

import p6.a_2;
import p6.c_2;

/**
 * Holds one boolean under the "exists" key; it defaults to false until assigned.
 */
public class UserExists {

    @a_2
    @c_2("exists")
    private boolean exists;


    public boolean isExists() {
        return exists;
    }


}
