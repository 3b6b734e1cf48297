package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Texts of the resource bundle by key, with their language and the bundle version.
 */
public class ResourceBundle {

    @SerializedName("language")
    private String mLanguage;
    @SerializedName("version")
    private String mVersion;
    @SerializedName("messages")
    private Map<String, String> mMessages;

    public String getLanguage() {
        return mLanguage;
    }

    public String getVersion() {
        return mVersion;
    }

    public Map<String, String> getMessages() {
        return mMessages;
    }
}
