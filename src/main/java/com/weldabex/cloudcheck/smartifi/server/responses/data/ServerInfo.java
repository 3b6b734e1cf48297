package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

/**
 * Version of the service.
 */
public class ServerInfo {

    @SerializedName("version")
    private String mVersion;
    @SerializedName("buildNumber")
    private String mBuildNumber;
    @SerializedName("buildDate")
    private String mBuildDate;

    public String getVersion() {
        return mVersion;
    }

    public String getBuildNumber() {
        return mBuildNumber;
    }

    public String getBuildDate() {
        return mBuildDate;
    }
}
