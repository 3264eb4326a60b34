package com.ralvodor.gofitness.util;

/**
 * Upper-cases the first letter of a text and leaves the rest as it is ("limited offer" ->
 * "Limited offer"). An empty text comes back unchanged.
 */
public class CapitalizeFirstLetter {

    public static String capitaliseName(String name) {
        if (name.isEmpty()) {
            return name;
        }
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }
}
