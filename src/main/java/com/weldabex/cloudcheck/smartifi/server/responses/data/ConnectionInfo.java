package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

/**
 * Internet connection of a Wi-Fi device, as the service knows it.
 */
public class ConnectionInfo {

    @SerializedName("ispName")
    private String mIspName;

    public String getIspName() {
        return mIspName;
    }
}
