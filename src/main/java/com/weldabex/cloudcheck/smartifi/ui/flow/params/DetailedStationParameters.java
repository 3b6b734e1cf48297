package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A station screen (details or extra info): the station, the scale of its performance bar, and
 * whether a network boost is running.
 */
public class DetailedStationParameters extends Parameters {
    private String mStationMacAddress;
    private int mMaxPerformanceValue;
    private boolean mBoostStarted;

    public DetailedStationParameters(int eventState, String stationMacAddress) {
        super(eventState);
        mStationMacAddress = stationMacAddress;
    }

    public DetailedStationParameters(int eventState, String stationMacAddress, int maxPerformanceValue, boolean boostStarted) {
        this(eventState, stationMacAddress);
        mMaxPerformanceValue = maxPerformanceValue;
        mBoostStarted = boostStarted;
    }

    public DetailedStationParameters(Parcel in) {
        super(in);
        mStationMacAddress = in.readString();
        mMaxPerformanceValue = in.readInt();
        mBoostStarted = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mStationMacAddress);
        dest.writeInt(mMaxPerformanceValue);
        dest.writeInt(mBoostStarted ? 1 : 0);
    }

    public static final Parcelable.Creator<DetailedStationParameters> CREATOR = new Parcelable.Creator<DetailedStationParameters>() {
        @Override
        public DetailedStationParameters createFromParcel(Parcel source) {
            return new DetailedStationParameters(source);
        }

        @Override
        public DetailedStationParameters[] newArray(int size) {
            return new DetailedStationParameters[size];
        }
    };

    public String getStationMacAddress() {
        return mStationMacAddress;
    }

    public int getMaxPerformanceValue() {
        return mMaxPerformanceValue;
    }

    public boolean isBoostStarted() {
        return mBoostStarted;
    }
}
