package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;

/**
 * The something-went-wrong screen and why it is shown.
 */
public class SomethingWentWrongParameters extends Parameters {
    private SomethingWentWrongReason mReason;

    public SomethingWentWrongParameters(UISections section, int eventState, SomethingWentWrongReason reason) {
        super(section, eventState);
        mReason = reason;
    }

    public SomethingWentWrongParameters(Parcel in) {
        super(in);
        mReason = (SomethingWentWrongReason) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(mReason);
    }

    public static final Parcelable.Creator<SomethingWentWrongParameters> CREATOR = new Parcelable.Creator<SomethingWentWrongParameters>() {
        @Override
        public SomethingWentWrongParameters createFromParcel(Parcel source) {
            return new SomethingWentWrongParameters(source);
        }

        @Override
        public SomethingWentWrongParameters[] newArray(int size) {
            return new SomethingWentWrongParameters[size];
        }
    };

    public SomethingWentWrongReason getReason() {
        return mReason;
    }

    public enum SomethingWentWrongReason {
        DEFAULT_REASON,
        CONNECTION_ERROR,
        SERVICE_WAS_NOT_SUCCESS,
        ROUTER_WEBADMIN_OTHER_USER_LOGGED_IN
    }
}
