/*
 * Gson model of a language record. It holds a numeric id, ISO 639-1 and ISO 639-2 codes, a display
 * name and a script language id, each bound to a JSON key of the same name, with plain getters and
 * setters. It carries no Parcelable or Serializable support, so it cannot travel through a Parcel
 * or Java serialization as it stands.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.model;

import com.google.gson.annotations.SerializedName;

public class LanguageHomeData {
    @SerializedName("id")
    private int id;
    @SerializedName("iso_639_1_code")
    private String iso_639_1_code;
    @SerializedName("iso_639_2_code")
    private String iso_639_2_code;
    @SerializedName("name")
    private String name;
    /**
     * Typed as a String, unlike the int id above, even though it also names an id.
     */
    @SerializedName("script_language_id")
    private String script_language_id;

    public int getId() {
        return id;
    }

    public String getIso_639_1_code() {
        return iso_639_1_code;
    }

    public String getIso_639_2_code() {
        return iso_639_2_code;
    }

    public String getName() {
        return name;
    }

    public String getScript_language_id() {
        return script_language_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIso_639_1_code(String iso_639_1_code) {
        this.iso_639_1_code = iso_639_1_code;
    }

    public void setIso_639_2_code(String iso_639_2_code) {
        this.iso_639_2_code = iso_639_2_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScript_language_id(String script_language_id) {
        this.script_language_id = script_language_id;
    }
}
