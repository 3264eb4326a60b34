/*
 * Holds a compile-time developer-mode flag, set to false.
 */
package com.ralvodor.gofitness.image.loader;

public final class ConstantsImage {
    private ConstantsImage() {

    }

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }
}
