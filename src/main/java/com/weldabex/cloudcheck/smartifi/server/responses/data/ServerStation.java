package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A station as the service knows it from the Wi-Fi device's history.
 */
public class ServerStation {

    @SerializedName("macAddress")
    private String mMacAddress;
    @SerializedName("name")
    private String mName;
    @SerializedName("type")
    private String mType;
    @SerializedName("vendorName")
    private String mVendorName;
    @SerializedName("prioritized")
    private boolean mPrioritized;
    @SerializedName("averageSpeed")
    private Map<String, Integer> mAverageSpeed;
    @SerializedName("boostGainEstimation")
    private Map<String, Integer> mBoostGainEstimation;

    public String getMacAddress() {
        return mMacAddress;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String getVendorName() {
        return mVendorName;
    }

    public boolean isPrioritized() {
        return mPrioritized;
    }

    public Map<String, Integer> getAverageSpeed() {
        return mAverageSpeed;
    }

    public Map<String, Integer> getBoostGainEstimation() {
        return mBoostGainEstimation;
    }
}
