/*
 * Holds WAN speed figures in Kbps and a timestamp. Each constructor fills only some fields, and
 * copy merges another instance in, so partial readings can be combined into one record.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

public class WANInfo {
	long mCurrentTimestamp = 0;
	int mSpeedCurrentInKbps = -1;
	int mSpeedBeforeBoostInKbps = -1;
	int mSpeedLastWeekInKbps = -1;
	
	public WANInfo(int speedLastWeekInKbps) {
		this.mSpeedLastWeekInKbps = speedLastWeekInKbps;
	}

	public WANInfo(long currentTimestamp, int speedCurrentInKbps) {
		this.mCurrentTimestamp = currentTimestamp;
		this.mSpeedCurrentInKbps = speedCurrentInKbps;
	}

	public long getCurrentTimestamp() {
		return mCurrentTimestamp;
	}

	public int getSpeedInKbps() {
		return mSpeedCurrentInKbps;
	}

	public int getBeforeBoostInKbps() {
		return -1;
	}

	public int getLastWeekInKbps() {
		return mSpeedLastWeekInKbps;
	}

	/**
	 * Takes a field from other only when it is set there (timestamp not 0, speed not -1) and
	 * otherwise keeps this value. For example, merging WANInfo(1000, 500) into WANInfo(800) gives
	 * timestamp 1000, current speed 500 and last-week speed 800. A null other throws
	 * NullPointerException.
	 */
	public void copy(WANInfo other) {
		if (other.mCurrentTimestamp != 0) {
			mCurrentTimestamp = other.mCurrentTimestamp;
		}
		if (other.mSpeedBeforeBoostInKbps != -1) {
			mSpeedBeforeBoostInKbps = other.mSpeedBeforeBoostInKbps;
		}
		if (other.mSpeedCurrentInKbps != -1) {
			mSpeedCurrentInKbps = other.mSpeedCurrentInKbps;
		}
		if (other.mSpeedLastWeekInKbps != -1) {
			mSpeedLastWeekInKbps = other.mSpeedLastWeekInKbps;
		}
	}
	
	

}
