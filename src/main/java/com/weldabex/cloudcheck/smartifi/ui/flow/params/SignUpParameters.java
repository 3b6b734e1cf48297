/*
 * Carries the sign-up flow type as Parcelable Parameters. The parcel is the event state int
 * followed by the flow type written as a Serializable. The Parcel constructor reads the two in
 * that same order.
 */
package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

public class SignUpParameters extends Parameters {
    private InitializationFlowType mFlowType;

    public SignUpParameters(int eventState, InitializationFlowType flowType) {
        super(eventState);
        this.mFlowType = flowType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.eventState);
        dest.writeSerializable(this.mFlowType);
    }

    public static final Parcelable.Creator<SignUpParameters> CREATOR = new Parcelable.Creator<SignUpParameters>() {
        @Override
        public SignUpParameters createFromParcel(Parcel source) {
            return new SignUpParameters(source);
        }

        @Override
        public SignUpParameters[] newArray(int size) {
            return new SignUpParameters[size];
        }
    };

    public SignUpParameters(Parcel in) {
        // Consumes the event state before the flow type, mirroring writeToParcel. Swapping the two
        // reads would misinterpret the stream.
        super(in.readInt());
        this.mFlowType = (InitializationFlowType)in.readSerializable();
    }

    public InitializationFlowType getInitializationFlowType() {
        return mFlowType;
    }


    /**
     * Separate type from the identically named enums of the other parameter classes.
     */
    public enum InitializationFlowType {
        None,
        Smartifi,
        Account,
        Initial
    }
}
