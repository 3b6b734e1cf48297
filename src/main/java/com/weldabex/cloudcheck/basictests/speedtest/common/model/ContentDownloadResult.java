package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import java.io.Serializable;

/**
 * Result of a timed download of one content site.
 */
public class ContentDownloadResult implements Serializable {
    private final String url;
    private boolean success;
    private long firstByteDuration;
    private long duration;
    private long downloadSize;
    private float downloadSpeed;
    private double netDownloadRate;
    private float actualSpeed;

    public ContentDownloadResult(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFirstByteDuration(long firstByteDuration) {
        this.firstByteDuration = firstByteDuration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadSpeed(float downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setNetDownloadRate(double netDownloadRate) {
        this.netDownloadRate = netDownloadRate;
    }

    public void setActualSpeed(float actualSpeed) {
        this.actualSpeed = actualSpeed;
    }
}
