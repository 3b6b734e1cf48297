package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

/**
 * One preference value.
 */
public class PreferenceItem {

    @SerializedName("value")
    private String mValue;

    public String getValue() {
        return mValue;
    }
}
