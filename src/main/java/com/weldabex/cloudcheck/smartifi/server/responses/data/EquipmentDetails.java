package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

/**
 * Details of a router model: whether it is supported and its default admin credentials.
 */
public class EquipmentDetails {

    @SerializedName("deviceType")
    private String mDeviceType;
    @SerializedName("vendor")
    private String mVendor;
    @SerializedName("model")
    private String mModel;
    @SerializedName("weldabexSupported")
    private boolean mWeldabexSupported;
    @SerializedName("adminUsername")
    private String[] mAdminUsername;
    @SerializedName("adminPassword")
    private String[] mAdminPassword;

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getVendor() {
        return mVendor;
    }

    public String getModel() {
        return mModel;
    }

    public boolean isWeldabexSupported() {
        return mWeldabexSupported;
    }

    public String[] getAdminUsername() {
        return mAdminUsername;
    }

    public String[] getAdminPassword() {
        return mAdminPassword;
    }

    @Override
    public String toString() {
        return "EquipmentDetails[" + mDeviceType + ", " + mVendor + ", " + mModel + ", supported=" + mWeldabexSupported + "]";
    }
}
