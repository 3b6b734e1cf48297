/*
 * Parameters for the stations flow that add an updateResults flag, read through
 * shouldUpdateResults. writeToParcel defers entirely to the parent, and the Parcel constructor
 * reads one int as the event state. updateResults is set only by the two-argument constructor and
 * otherwise keeps its default of false.
 */
package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

public class StationsParam extends Parameters {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    boolean updateResults=false;

    public StationsParam(Parcel in) {
        super(in.readInt());
    }
    public StationsParam(int event, boolean updateResults) {
        super(event);
        this.updateResults = updateResults;
    }

    public static final Parcelable.Creator<StationsParam> CREATOR = new Parcelable.Creator<StationsParam>() {
        @Override
        public StationsParam createFromParcel(Parcel source) {
            return new StationsParam(source);
        }

        @Override
        public StationsParam[] newArray(int size) {
            return new StationsParam[size];
        }
    };

    public boolean shouldUpdateResults() {
        return updateResults;
    }
}
