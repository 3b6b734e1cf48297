package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * JSON keys come from the SerializedName values. Renaming a field is harmless, but changing a
 * value string changes the wire format.
 */
public class DownloadSpeedTestResult implements Serializable {
    
    /**
     * The nested request is written with its own keys, minus its transient user agent.
     */
    @SerializedName(value = "request")
    private DownloadRequest mRequest;
    
    @SerializedName(value = "primaryIp")
    private String mPrimaryIp;
    
    /**
     * The int metrics read back as 0 when their keys are missing, which looks the same as a
     * measured 0.
     */
    @SerializedName(value = "downloadTputKbps")
    private int mDownloadTputKbps;
    
    @SerializedName(value = "wanTputKbps")
    private int mWanTputKbps;
    
    @SerializedName(value = "wanInterface")
    private String mWanInterface;
    
    @SerializedName(value = "wanGatewayIp")
    private String mWanGatewayIp;
    
    @SerializedName(value = "connectTimeMs")
    private int mConnectTimeMs;
    
    @SerializedName(value = "startTransferTimeMs")
    private int mStartTransferTimeMs;
    
    @SerializedName(value = "totalTimeMs")
    private int mTotalTimeMs;
    
    /**
     * Null when the key is absent. The getter and setter hand out the same list, so changes by a
     * caller show up here.
     */
    @SerializedName(value = "wanTputKbpsSamples")
    private List<Integer> mWanTputKbpsSamples;
    
    @SerializedName(value = "maxWanTputKbps")
    private int mMaxWanTputKbps;
    
    @SerializedName(value = "passiveUploadTputKbps")
    private int mPassiveUploadTputKbps;

    @SerializedName(value = "cpuUsage")
    private int mCpuUsage;
    
    /**
     * A boxed Long, so it stays null when unset. Gson leaves null fields out of its output by
     * default.
     */
    @SerializedName(value = "timestamp")
    private Long mTimestamp;
    
    /**
     * Transient fields are kept in memory only. Gson and Java serialization skip them, so they
     * read back as 0.
     */
    private transient int mNormalizedDownloadSpeed;

    private transient int mErrorType;
    
    /**
     * Serialized under displayedDownloadSpeed. This class exposes only a setter for it.
     */
    @SerializedName(value = "displayedDownloadSpeed")
    private int mDisplayedDownloadSpeed;


    /**
     * Gets value of request
     * 
     * @return request
     */
    public DownloadRequest getRequest() {
        return mRequest;
    }

    /**
     * Sets new value of request
     * 
     * @param request
     *            new value of request
     */
    public void setRequest(DownloadRequest request) {
        // Stores the reference, so later edits to the request object show through this result.
        this.mRequest = request;
    }

    /**
     * Gets value of primaryIp
     * 
     * @return primaryIp
     */
    public String getPrimaryIp() {
        return mPrimaryIp;
    }

    /**
     * Sets new value of primaryIp
     * 
     * @param primaryIp
     *            new value of primaryIp
     */
    public void setPrimaryIp(String primaryIp) {
        this.mPrimaryIp = primaryIp;
    }

    /**
     * Gets value of downloadTputKbps
     * 
     * @return downloadTputKbps
     */
    public int getDownloadTputKbps() {
        return mDownloadTputKbps;
    }

    /**
     * Sets new value of downloadTputKbps
     * 
     * @param downloadTputKbps
     *            new value of downloadTputKbps
     */
    public void setDownloadTputKbps(int downloadTputKbps) {
        this.mDownloadTputKbps = downloadTputKbps;
    }

    /**
     * Gets value of wanTputKbps
     * 
     * @return wanTputKbps
     */
    public int getWanTputKbps() {
        return mWanTputKbps;
    }

    /**
     * Sets new value of wanTputKbps
     * 
     * @param wanTputKbps
     *            new value of wanTputKbps
     */
    public void setWanTputKbps(int wanTputKbps) {
        this.mWanTputKbps = wanTputKbps;
    }

    /**
     * Gets value of wanInterface
     * 
     * @return wanInterface
     */
    public String getWanInterface() {
        return mWanInterface;
    }

    /**
     * Sets new value of wanInterface
     * 
     * @param wanInterface
     *            new value of wanInterface
     */
    public void setWanInterface(String wanInterface) {
        this.mWanInterface = wanInterface;
    }

    /**
     * Gets value of wanGatewayIp
     * 
     * @return wanGatewayIp
     */
    public String getWanGatewayIp() {
        return mWanGatewayIp;
    }

    /**
     * Sets new value of wanGatewayIp
     * 
     * @param wanGatewayIp
     *            new value of wanGatewayIp
     */
    public void setWanGatewayIp(String wanGatewayIp) {
        this.mWanGatewayIp = wanGatewayIp;
    }

    /**
     * Gets value of connectTimeMs
     * 
     * @return connectTimeMs
     */
    public int getConnectTimeMs() {
        return mConnectTimeMs;
    }

    /**
     * Sets new value of connectTimeMs
     * 
     * @param connectTimeMs
     *            new value of connectTimeMs
     */
    public void setConnectTimeMs(int connectTimeMs) {
        this.mConnectTimeMs = connectTimeMs;
    }

    /**
     * Gets value of startTransferTimeMs
     * 
     * @return startTransferTimeMs
     */
    public int getStartTransferTimeMs() {
        return mStartTransferTimeMs;
    }

    /**
     * Sets new value of startTransferTimeMs
     * 
     * @param startTransferTimeMs
     *            new value of startTransferTimeMs
     */
    public void setStartTransferTimeMs(int startTransferTimeMs) {
        this.mStartTransferTimeMs = startTransferTimeMs;
    }

    /**
     * Gets value of totalTimeMs
     * 
     * @return totalTimeMs
     */
    public int getTotalTimeMs() {
        return mTotalTimeMs;
    }

    /**
     * Sets new value of totalTimeMs
     * 
     * @param totalTimeMs
     *            new value of totalTimeMs
     */
    public void setTotalTimeMs(int totalTimeMs) {
        this.mTotalTimeMs = totalTimeMs;
    }

    /**
     * Gets value of maxWanTputKbps
     * 
     * @return maxWanTputKbps
     */
    public int getMaxWanTputKbps() {
        return mMaxWanTputKbps;
    }

    /**
     * Sets new value of maxWanTputKbps
     * 
     * @param maxWanTputKbps
     *            new value of maxWanTputKbps
     */
    public void setMaxWanTputKbps(int maxWanTputKbps) {
        this.mMaxWanTputKbps = maxWanTputKbps;
    }

    /**
     * Gets value of wanTputKbpsSamples
     * 
     * @return wanTputKbpsSamples
     */
    public List<Integer> getWanTputKbpsSamples() {
        return mWanTputKbpsSamples;
    }

    /**
     * Sets new value of wanTputKbpsSamples
     * 
     * @param wanTputKbpsSamples
     *            new value of wanTputKbpsSamples
     */
    public void setWanTputKbpsSamples(List<Integer> wanTputKbpsSamples) {
        this.mWanTputKbpsSamples = wanTputKbpsSamples;
    }

    /**
     * Gets value of passiveUploadTputKbps
     * 
     * @return passiveUploadTputKbps
     */
    public int getPassiveUploadTputKbps() {
        return mPassiveUploadTputKbps;
    }

    /**
     * Sets new value of passiveUploadTputKbps
     * 
     * @param passiveUploadTputKbps
     *            new value of passiveUploadTputKbps
     */
    public void setPassiveUploadTputKbps(int passiveUploadTputKbps) {
        this.mPassiveUploadTputKbps = passiveUploadTputKbps;
    }

    /**
     * Gets value of cpuUsage
     * 
     * @return cpuUsage
     */
    public int getCpuUsage() {
        return mCpuUsage;
    }

    /**
     * Sets new value of cpuUsage
     * 
     * @param cpuUsage
     *            new value of cpuUsage
     */
    public void setCpuUsage(int cpuUsage) {
        this.mCpuUsage = cpuUsage;
    }

    /**
     * Returns null when no timestamp was set or parsed.
     */
    public Long getTimestamp() {
	return mTimestamp;
    }

    public void setTimestamp(Long timestamp) {
	this.mTimestamp = timestamp;
    }
    
    /**
     * Gets normalized download speed value
     */
    public int getNormalizedDownloadSpeed() {
	// Not serialized, so it must be set again after a result is read back.
	return mNormalizedDownloadSpeed;
    }

    /**
     * Sets normalized download speed value
     */
    public void setNormalizedDownloadSpeed(int normalizedDownloadSpeed) {
	this.mNormalizedDownloadSpeed = normalizedDownloadSpeed;
    }

    /**
     * @return the mErrorType
     */
    public int getErrorType() {
        // Not serialized, so it reads as 0 after a round trip through JSON or Java serialization.
        return mErrorType;
    }

    /**
     * @param errorType the mErrorType to set
     */
    public void setErrorType(int errorType) {
        this.mErrorType = errorType;
    }

    public void setDisplayedDownloadSpeed(int speed) {
	mDisplayedDownloadSpeed = speed;
    }

}
