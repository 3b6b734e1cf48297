/*
 * Holds a device reply made of a status code and a list of IpAndBssids entries. The setters fill
 * it, and the IWifiDeviceResponse getters read it back.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.models.IpAndBssids;

import java.util.ArrayList;

public class DeviceInfoListResponse implements IWifiDeviceResponse<ArrayList<IpAndBssids>> {

    private int mCode;
    private ArrayList<IpAndBssids> mData;

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setData(ArrayList<IpAndBssids> data) {
        this.mData = data;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public ArrayList<IpAndBssids> getData() {
        return mData;
    }

    @Override
    public boolean isSuccess() {
        // Only a code of exactly 1 counts as success, so the default 0 left when setCode is never
        // called reads as failure.
        return mCode == 1;
    }

    @Override
    public String toString() {
        return "[" + mCode + ", " + mData + "]";
    }


}
