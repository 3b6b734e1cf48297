package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

/**
 * Consents held by the service for a Wi-Fi device: data collection, equipment (router) access, and the
 * router admin credentials kept with the equipment access consent.
 */
public class EAConsent {

    @SerializedName("wifiDeviceId")
    private String mWifiDeviceId;
    @SerializedName("dataCollection")
    private boolean mDataCollection;
    @SerializedName("equipmentAccess")
    private boolean mEquipmentAccess;
    @SerializedName("equipmentAccessUserId")
    private String mEquipmentAccessUserId;
    @SerializedName("routerType")
    private String mRouterType;
    @SerializedName("adminUsername")
    private String mAdminUsername;
    @SerializedName("adminPassword")
    private String mAdminPassword;

    public String getWifiDeviceId() {
        return mWifiDeviceId;
    }

    public boolean isDataCollectionAllowed() {
        return mDataCollection;
    }

    public boolean isEquipmentAccessAllowed() {
        return mEquipmentAccess;
    }

    public String getUserId() {
        return mEquipmentAccessUserId;
    }

    public String getRouterType() {
        return mRouterType;
    }

    public String getAdminUsername() {
        return mAdminUsername;
    }

    public String getAdminPassword() {
        return mAdminPassword;
    }

    @Override
    public String toString() {
        return "EAConsent[" + mWifiDeviceId + ", dc=" + mDataCollection + ", ea=" + mEquipmentAccess + ", " + mRouterType + "]";
    }
}
