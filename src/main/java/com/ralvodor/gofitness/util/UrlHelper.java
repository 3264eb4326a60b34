package com.ralvodor.gofitness.util;

/**
 * Thumbnails of the exercise photos ship in assets/imagesThumb as WebP files named after the
 * photo: "https://host/media/images/squat_1.jpg" -> "squat_1.webp".
 */
public class UrlHelper {

    public static String extractAndReplaceExtension(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(0, dot);
        }
        return name + ".webp";
    }
}
