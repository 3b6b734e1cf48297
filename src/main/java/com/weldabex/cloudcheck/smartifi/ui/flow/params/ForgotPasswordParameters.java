/*
 * Carries the forgot-password flow type as Parcelable Parameters. The parcel holds only the event
 * state int followed by the flow type as a Serializable. writeToParcel writes them and the Parcel
 * constructor reads them back in that order.
 */
package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ForgotPasswordParameters extends Parameters {
    private InitializationFlowType mFlowType;

    public ForgotPasswordParameters(int eventState, InitializationFlowType flowType) {
        super(eventState);
        this.mFlowType = flowType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.eventState);
        dest.writeSerializable(this.mFlowType);
    }

    public static final Parcelable.Creator<ForgotPasswordParameters> CREATOR = new Parcelable.Creator<ForgotPasswordParameters>() {
        @Override
        public ForgotPasswordParameters createFromParcel(Parcel source) {
            return new ForgotPasswordParameters(source);
        }

        @Override
        public ForgotPasswordParameters[] newArray(int size) {
            return new ForgotPasswordParameters[size];
        }
    };

    public ForgotPasswordParameters(Parcel in) {
        // The int must be read first to feed the super call, matching the order writeToParcel
        // uses, before the enum is deserialized.
        super(in.readInt());
        this.mFlowType = (InitializationFlowType)in.readSerializable();
    }

    public InitializationFlowType getInitializationFlowType() {
        return mFlowType;
    }

    /**
     * A nested enum of its own, distinct from the same-named enums in the other parameter classes,
     * so values don't convert between them.
     */
    public enum InitializationFlowType {
        None,
        Smartifi,
        Account,
        Initial
    }
}
