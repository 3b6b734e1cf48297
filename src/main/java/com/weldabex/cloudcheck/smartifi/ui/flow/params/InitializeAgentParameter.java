package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The agent installing/enabling screen and the step it has reached.
 */
public class InitializeAgentParameter extends Parameters {
    private InitializationProgress mProgress;

    public InitializeAgentParameter(int eventState, InitializationProgress progress) {
        super(eventState);
        mProgress = progress;
    }

    public InitializeAgentParameter(Parcel in) {
        super(in);
        mProgress = (InitializationProgress) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(mProgress);
    }

    public static final Parcelable.Creator<InitializeAgentParameter> CREATOR = new Parcelable.Creator<InitializeAgentParameter>() {
        @Override
        public InitializeAgentParameter createFromParcel(Parcel source) {
            return new InitializeAgentParameter(source);
        }

        @Override
        public InitializeAgentParameter[] newArray(int size) {
            return new InitializeAgentParameter[size];
        }
    };

    public InitializationProgress getInitializationProgress() {
        return mProgress;
    }

    /**
     * The steps of installing (or enabling a pre-bundled) agent, in the order AgentInitializer
     * runs them.
     */
    public enum InitializationProgress {
        LOADING,
        GETTING_ROUTER_INFO,
        INSTALL_AGENT,
        CHECK_AGENT_PRESENT,
        ENABLING_PRE_BUNDLED_AGENT,
        CHECK_AGENT_ENABLED
    }
}
