/*
 * Carries the user id and the flow type into the registration-completion step as a Parcelable
 * Parameters object. writeToParcel appends the user id and the enum's name as strings after the
 * parent's fields. The Parcel constructor reads them back in that same order, so the two methods
 * must change together. A null flow type is written as a null string and restored as null.
 */
package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters for finalizing the registration
 */
public class CompleteRegistrationParameters extends Parameters {
    private String mUserId;
    private InitializationFlowType mFlowType;

    /**
     * Leaves the user id and the flow type null, so both are written as null strings when
     * parcelled.
     */
    public CompleteRegistrationParameters(int eventState) {
        super(eventState);
    }

    public CompleteRegistrationParameters(int eventState, String userId, InitializationFlowType flowType) {
        super(eventState);
        mUserId = userId;
        this.mFlowType = flowType;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * Reads the parent's fields, then the user id and the flow type, matching the order
     * writeToParcel writes them.
     */
    public CompleteRegistrationParameters(Parcel in) {
        super(in);
        mUserId = in.readString();
        String flowType = in.readString();
        // valueOf throws IllegalArgumentException if the stored name matches no constant, for
        // example after a constant is renamed.
        mFlowType = flowType == null ? null : InitializationFlowType.valueOf(flowType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUserId);
        dest.writeString(mFlowType == null ? null : mFlowType.name());
    }

    public static final Parcelable.Creator<CompleteRegistrationParameters> CREATOR = new Parcelable.Creator<CompleteRegistrationParameters>() {
        @Override
        public CompleteRegistrationParameters createFromParcel(Parcel in) {
            return new CompleteRegistrationParameters(in);
        }

        @Override
        public CompleteRegistrationParameters[] newArray(int size) {
            return new CompleteRegistrationParameters[size];
        }
    };

    public InitializationFlowType getInitializationFlowType() {
        return mFlowType;
    }


    /**
     * Parcelled by name rather than ordinal, so reordering constants is harmless but renaming one
     * breaks restoring older data.
     */
    public enum InitializationFlowType {
        None,
        Smartifi,
        Account,
        Initial
    }
}
