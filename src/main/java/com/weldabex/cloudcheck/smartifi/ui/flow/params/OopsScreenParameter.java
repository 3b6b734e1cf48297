package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "oops" screen shown when the agent does not accept this client, and why.
 */
public class OopsScreenParameter extends Parameters {
    private OopsReasons mReason;

    public OopsScreenParameter(int eventState, OopsReasons reason) {
        super(eventState);
        mReason = reason;
    }

    public OopsScreenParameter(Parcel in) {
        super(in);
        mReason = (OopsReasons) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(mReason);
    }

    public static final Parcelable.Creator<OopsScreenParameter> CREATOR = new Parcelable.Creator<OopsScreenParameter>() {
        @Override
        public OopsScreenParameter createFromParcel(Parcel source) {
            return new OopsScreenParameter(source);
        }

        @Override
        public OopsScreenParameter[] newArray(int size) {
            return new OopsScreenParameter[size];
        }
    };

    public OopsReasons getReason() {
        return mReason;
    }

    public enum OopsReasons {
        CLIENT_NOT_IDENTIFIED,
        CLIENT_NOT_ALLOWED,
        UNKNOWN
    }
}
