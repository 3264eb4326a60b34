/*
 * A non-instantiable holder for a compile-time developer flag, set to false.
 */
package com.ralvodor.gofitness.image.loader;

public final class Constants {

    private Constants() {
    }

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }
}
