package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;

import java.io.Serializable;
import java.util.List;

/**
 * Broadband test result: latency (ms) and download/upload speeds (Mbps) measured against the
 * selected test servers.
 */
public class SpeedTestResult implements Serializable {
    private long latency;
    private float dsSpeed;
    private float usSpeed;
    private boolean success;
    private List<SpeedSample> clientDsSpeedSamples;
    private List<SpeedSample> serverDsSpeedSamples;
    private List<TestNode> testServersInfo;

    public SpeedTestResult() {
    }

    public long getLatency() {
        return latency;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }

    public float getDsSpeed() {
        return dsSpeed;
    }

    public void setDsSpeed(float dsSpeed) {
        this.dsSpeed = dsSpeed;
    }

    public float getUsSpeed() {
        return usSpeed;
    }

    public void setUsSpeed(float usSpeed) {
        this.usSpeed = usSpeed;
    }

    public double getDownloadSpeedInMbps() {
        return dsSpeed;
    }

    public double getUploadSpeedInMbps() {
        return usSpeed;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setClientDsSpeedSamples(List<SpeedSample> clientDsSpeedSamples) {
        this.clientDsSpeedSamples = clientDsSpeedSamples;
    }

    public void setServerDsSpeedSamples(List<SpeedSample> serverDsSpeedSamples) {
        this.serverDsSpeedSamples = serverDsSpeedSamples;
    }

    public void setTestServersInfo(List<TestNode> testServersInfo) {
        this.testServersInfo = testServersInfo;
    }
}
