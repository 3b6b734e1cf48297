package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

/**
 * What a Wi-Fi device command hands to its listeners: a result code (1 is success) and its data.
 */
public interface IWifiDeviceResponse<T> {

    int getCode();

    T getData();

    boolean isSuccess();
}
