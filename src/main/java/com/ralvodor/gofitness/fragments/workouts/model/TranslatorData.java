package com.ralvodor.gofitness.fragments.workouts.model;

import com.google.gson.annotations.SerializedName;

/**
 * One localized label: the translate key and its text in the requested language.
 */
public class TranslatorData {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public TranslatorData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
