/*
 * Carries the login flow type and derives the UI section from it. In the constructor, Smartifi
 * maps to SMARTIFI, Account to SETTINGS and Initial to INITIAL_LOGIN. The parcel holds the
 * parent's fields followed by the flow type as a Serializable, and the Parcel constructor reads
 * them back in that order.
 */
package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;

public class UserLoginParameters extends Parameters {
    private InitializationFlowType mFlowType;

    public UserLoginParameters(int eventState,  InitializationFlowType flowType) {
        super(eventState);
        // None has no case, so eventSection keeps whatever the parent constructor set. A null
        // flowType throws NullPointerException here, because switching on a null enum does.
        switch (flowType){
            case Smartifi:
                this.eventSection = UISections.SMARTIFI;
                break;
            case Account:
                this.eventSection = UISections.SETTINGS;
                break;
            case Initial:
                this.eventSection = UISections.INITIAL_LOGIN;
                break;
        }
        this.mFlowType = flowType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.mFlowType);
    }

    public InitializationFlowType getInitializationFlowType() {
        return mFlowType;
    }


    public static final Parcelable.Creator<UserLoginParameters> CREATOR = new Parcelable.Creator<UserLoginParameters>() {
        @Override
        public UserLoginParameters createFromParcel(Parcel source) {
            return new UserLoginParameters(source);
        }

        @Override
        public UserLoginParameters[] newArray(int size) {
            return new UserLoginParameters[size];
        }
    };

    /**
     * Bypasses the section-mapping switch, so eventSection is whatever the parent's Parcel
     * constructor restores.
     */
    public UserLoginParameters(Parcel in) {
        super(in);
        mFlowType = (InitializationFlowType) in.readSerializable();
    }

    public enum InitializationFlowType {
        None,
        Smartifi,
        Account,
        Initial
    }
}
