/*
 * Holds a device reply to a download speed test: a status code plus a DownloadSpeedTestResult,
 * filled by setters and read through the IWifiDeviceResponse getters.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.DownloadSpeedTestResult;

public class RunDownloadSpeedTestResponse implements IWifiDeviceResponse<DownloadSpeedTestResult> {

    private int mCode;
    private DownloadSpeedTestResult mData;

    @Override
    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    @Override
    public DownloadSpeedTestResult getData() {
        return mData;
    }

    public void setData(DownloadSpeedTestResult data) {
        this.mData = data;
    }

    @Override
    public boolean isSuccess() {
        // Success means a code of exactly 1, so an unset code of 0 counts as failure.
        return mCode == 1;
    }
}
