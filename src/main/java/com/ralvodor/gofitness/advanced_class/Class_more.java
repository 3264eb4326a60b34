/*
 * Plain holder that pairs a display name with an image name; both fields are public and mutable.
 */
package com.ralvodor.gofitness.advanced_class;

public class Class_more {

    public String name_more;
    public String name_img;

    public Class_more() {

    }

    public Class_more( String name_more, String name_img) {
        this.name_more = name_more;
        this.name_img = name_img;
    }
}
