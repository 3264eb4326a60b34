package com.ralvodor.gofitness.api.update;

import com.google.gson.annotations.SerializedName;

/**
 * One change record of GET updates/{timestamp}: the changed type, the action, the record as a JSON
 * string (for example {"id":3}) and the time of the change in epoch seconds.
 */
public class Update {

    @SerializedName("_type")
    private String _type;

    @SerializedName("action")
    private String action;

    @SerializedName("json")
    private String json;

    @SerializedName("timestamp")
    private long timestamp;

    public String getAction() {
        return action;
    }

    public String getJson() {
        return json;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String get_type() {
        return _type;
    }
}
