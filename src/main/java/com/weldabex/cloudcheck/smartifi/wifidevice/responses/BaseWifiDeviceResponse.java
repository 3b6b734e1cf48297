package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

/**
 * The common response of the Wi-Fi device commands: success is a code of exactly 1.
 */
public abstract class BaseWifiDeviceResponse<T> implements IWifiDeviceResponse<T> {

    private int mCode;
    private T mData;

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setData(T data) {
        this.mData = data;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public T getData() {
        return mData;
    }

    @Override
    public boolean isSuccess() {
        return mCode == 1;
    }

    @Override
    public String toString() {
        return "[" + mCode + ", " + mData + "]";
    }
}
