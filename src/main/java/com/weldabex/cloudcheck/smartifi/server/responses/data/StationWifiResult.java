/*
 * Gson maps a device's Wi-Fi result into this class: averages, the latest speeds with their
 * timestamps, identifiers, the station list, and per-station severities and recommendations. Gson
 * builds it through the implicit no-argument constructor, so field initializers stay in place for
 * keys the JSON omits. That leaves -1 speeds, 0 timestamps, empty strings and an empty list as the
 * "not reported" values. The severity and recommendation maps have no default, and the lookup
 * methods read them directly.
 */
package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationWifiResult{

	/**
	 * -1 means the JSON gave no download average.
	 */
	@SerializedName("averageDownloadResults")
	private int mAverageDownloadResults = -1;
	
	@SerializedName("averageUploadResults")
	private int mAverageUploadResults = -1;

	@SerializedName("stations")
	private List<ServerStation> mServerStations = new ArrayList<ServerStation>();

	@SerializedName("latestDownloadSpeed")
	private int mLatestDownloadSpeed = -1;

	/**
	 * 0 means no timestamp was reported.
	 */
	@SerializedName("latestDownloadTimeStamp")
	private long mLatestDownloadTimeStamp = 0;

	@SerializedName("latestUploadSpeed")
	private int mLatestUploadSpeed = -1;

	@SerializedName("latestUploadTimeStamp")
	private long mLatestUploadTimeStamp = 0;

	@SerializedName("deviceId")
	private String mDeviceId = "";

	@SerializedName("lineId")
	private String mLineId = "";
	
	@SerializedName("model")
	private String mModel = "";
	
	/** severities : is a dictionary where key is the station's mac address*/
	@SerializedName("aggregatedStationsSeverity")
	private Map<String, Severity> mStationsSeverities;

	/**
	 * The outer key is the agent and the inner key is the station MAC address, the order
	 * getRecomendationsForMacAddress walks.
	 */
	@SerializedName("stationRecommendations")
	private Map<String, Map<String, List<String>>> mStationRecommendations;



	public int getAverageDownloadResults() {
		return mAverageDownloadResults;
	}

	public Map<String, Map<String, List<String>>> getStationRecommendations(){
		return mStationRecommendations;
	}
	
	public void setStationRecommendations(Map<String, Map<String, List<String>>> recommendations){
		mStationRecommendations = recommendations;
	}

	/**
	 * Flips the agent-then-MAC nesting for one MAC. For example, {a1:{m1:[x]}, a2:{m2:[y]}} with
	 * m1 gives {a1:[x]}. Agents without that MAC are left out, so an unknown MAC yields an empty
	 * map. mStationRecommendations must be non-null, because it is iterated directly.
	 */
	public Map<String, List<String>> getRecomendationsForMacAddress(String macAddress){
		Map<String, List<String>> ret = new HashMap<>();
		for(String agent : mStationRecommendations.keySet()){
			Map<String, List<String>> recmnts = mStationRecommendations.get(agent);
			if(recmnts.containsKey(macAddress)){
				ret.put(agent, recmnts.get(macAddress));
			}
		}
		return ret;
	}

	public List<ServerStation> getStations() {
		return mServerStations;
	}

	public void setStations(List<ServerStation> stations) {
		mServerStations = stations;
	}

	public void setStationSeverities(Map<String, Severity> severities){
		mStationsSeverities = severities;
	}
	/**
	 * Returns null both for an unknown MAC and for a MAC mapped to null. mStationsSeverities must
	 * be set first, because it is read without a guard.
	 */
	public Severity getStationSeverityForMacAddress(String macAddress){
		if(mStationsSeverities.containsKey(macAddress)){
			return mStationsSeverities.get(macAddress);
		}
		return null;
	}



	/**
	 * Returns the same field as getAverageDownloadResults.
	 */
	public int getmAverageDownloadResults() {
		return mAverageDownloadResults;
	}

	public void setAverageDownloadResults(int averageDownloadResults) {
		this.mAverageDownloadResults = averageDownloadResults;
	}

	public int getAverageUploadResults() {
		return mAverageUploadResults;
	}

	public void setAverageUploadResults(int averageUploadResults) {
		this.mAverageUploadResults = averageUploadResults;
	}

	public int getLatestDownloadSpeed() {
		return mLatestDownloadSpeed;
	}

	public void setLatestDownloadSpeed(int latestDownloadSpeed) {
		this.mLatestDownloadSpeed = latestDownloadSpeed;
	}

	public long getLatestDownloadTimeStamp() {
		return mLatestDownloadTimeStamp;
	}

	public void setLatestDownloadTimeStamp(long latestDownloadTimeStamp) {
		this.mLatestDownloadTimeStamp = latestDownloadTimeStamp;
	}

	public int getLatestUploadSpeed() {
		return mLatestUploadSpeed;
	}

	public void setLatestUploadSpeed(int latestUploadSpeed) {
		this.mLatestUploadSpeed = latestUploadSpeed;
	}

	public long getLatestUploadTimeStamp() {
		return mLatestUploadTimeStamp;
	}

	public void setLatestUploadTimeStamp(long latestUploadTimeStamp) {
		this.mLatestUploadTimeStamp = latestUploadTimeStamp;
	}

	public String getDeviceId() {
		return mDeviceId;
	}

	public void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
	}

	public String getLineId() {
		return mLineId;
	}

	public void setLineId(String lineId) {
		mLineId = lineId;
	}

	public String getModel() {
		return mModel;
	}

	public void setModel(String model) {
		mModel = model;
	}
}
