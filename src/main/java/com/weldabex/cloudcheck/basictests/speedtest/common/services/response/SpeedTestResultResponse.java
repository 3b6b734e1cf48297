package com.weldabex.cloudcheck.basictests.speedtest.common.services.response;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.CloudcheckSpeedTestResult;

/**
 * The cloud's rating of the results of a speed test.
 */
public class SpeedTestResultResponse {
    private int code;
    private CloudcheckSpeedTestResult data;

    public int getCode() {
        return code;
    }

    public CloudcheckSpeedTestResult getData() {
        return data;
    }
}
