package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import java.io.Serializable;

/**
 * Wi-Fi speed measured on the home network. An actual speed of -1 means no measurement.
 */
public class HomeNetworkDiagnosticResult implements Serializable {
    private boolean success;
    private float averageActualSpeedResult = -1f;

    public HomeNetworkDiagnosticResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public float getAverageActualSpeedResult() {
        return averageActualSpeedResult;
    }

    public void setAverageActualSpeedResult(float averageActualSpeedResult) {
        this.averageActualSpeedResult = averageActualSpeedResult;
    }

    /**
     * The speed shown to the user: the actual speed, or 0 when there is none.
     */
    public double getAverageSpeedResultInMbps() {
        return Math.max(0f, averageActualSpeedResult);
    }
}
