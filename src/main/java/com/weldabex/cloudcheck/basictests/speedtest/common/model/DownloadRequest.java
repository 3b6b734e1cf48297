package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson maps each field by its SerializedName value. Fields can be renamed freely, but changing a
 * value string changes the JSON key.
 */
public class DownloadRequest implements Serializable {
    /**
     * Reads as false when the key is absent from parsed JSON.
     */
    @SerializedName(value = "ccServer")
    private boolean mCcServer;
    @SerializedName(value = "url")
    private String mUrl;
    
    @SerializedName(value = "timeout")
    private int mTimeout;
    
    /**
     * Transient, so the user agent is left out of both Java serialization and Gson output. It is
     * null after a request is read back.
     */
    private transient String mUserAgent;
    
    /**
     * The int settings read as 0 when their keys are missing from the JSON, and no range is
     * enforced on them.
     */
    @SerializedName(value = "discardStartMs")
    private int mDiscardStartMs;
    
    @SerializedName(value = "rxBuffer")
    private int mRxBuffer;
    
    @SerializedName(value = "samplingIntervalMs")
    private int mSamplingIntervalMs;

    /**
     * Gets value of url
     * 
     * @return url
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Sets new value of url
     * 
     * @param url
     *            new value of url
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Gets value of timeout
     * 
     * @return timeout
     */
    public int getTimeout() {
        return mTimeout;
    }

    /**
     * Sets new value of timeout
     * 
     * @param timeout
     *            new value of timeout
     */
    public void setTimeout(int timeout) {
        this.mTimeout = timeout;
    }

    /**
     * Gets value of userAgent
     * 
     * @return userAgent
     */
    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Sets new value of userAgent
     * 
     * @param userAgent
     *            new value of userAgent
     */
    public void setUserAgent(String userAgent) {
        this.mUserAgent = userAgent;
    }

    /**
     * Gets value of discardStartMs
     * 
     * @return discardStartMs
     */
    public int getDiscardStartMs() {
        return mDiscardStartMs;
    }

    /**
     * Sets new value of discardStartMs
     * 
     * @param discardStartMs
     *            new value of discardStartMs
     */
    public void setDiscardStartMs(int discardStartMs) {
        this.mDiscardStartMs = discardStartMs;
    }

    /**
     * Gets value of rxBuffer
     * 
     * @return rxBuffer
     */
    public int getRxBuffer() {
        return mRxBuffer;
    }

    /**
     * Sets new value of rxBuffer
     * 
     * @param rxBuffer
     *            new value of rxBuffer
     */
    public void setRxBuffer(int rxBuffer) {
        this.mRxBuffer = rxBuffer;
    }

    /**
     * Gets value of samplingIntervalMs
     * 
     * @return samplingIntervalMs
     */
    public int getSamplingIntervalMs() {
        return mSamplingIntervalMs;
    }

    /**
     * Sets new value of samplingIntervalMs
     * 
     * @param samplingIntervalMs
     *            new value of samplingIntervalMs
     */
    public void setSamplingIntervalMs(int samplingIntervalMs) {
        this.mSamplingIntervalMs = samplingIntervalMs;
    }

    /**
     * Gets value of ccServer
     * 
     * @return ccServer
     */
    public boolean isCcServer() {
        return mCcServer;
    }

    /**
     * Sets new value of ccServer
     * 
     * @param ccServer
     *            new value of ccServer
     */
    public void setCcServer(boolean ccServer) {
        this.mCcServer = ccServer;
    }
}
