package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;

/**
 * A UI action (see UIActions) and the section it belongs to, sent through LocalBroadcastNotify.
 * The event int is written first, then the section, so a subclass may read the event alone.
 */
public class Parameters implements Parcelable {

    protected int eventState;
    protected UISections eventSection = UISections.SMARTIFI;

    public Parameters(int eventState) {
        this.eventState = eventState;
    }

    public Parameters(UISections eventSection, int eventState) {
        this.eventState = eventState;
        if (eventSection != null) {
            this.eventSection = eventSection;
        }
    }

    public Parameters(Parcel in) {
        this.eventState = in.readInt();
        this.eventSection = UISections.values()[in.readInt()];
    }

    public int getEvenState() {
        return eventState;
    }

    public UISections getSection() {
        return eventSection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventState);
        dest.writeInt(eventSection.ordinal());
    }

    public static final Parcelable.Creator<Parameters> CREATOR = new Parcelable.Creator<Parameters>() {
        @Override
        public Parameters createFromParcel(Parcel source) {
            return new Parameters(source);
        }

        @Override
        public Parameters[] newArray(int size) {
            return new Parameters[size];
        }
    };
}
