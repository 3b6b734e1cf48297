package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

/**
 * The network optimisation offer of an account.
 */
public class Offer {

    @SerializedName("available")
    private boolean mAvailable;
    @SerializedName("enabled")
    private boolean mEnabled;
    @SerializedName("trial")
    private boolean mTrial;
    @SerializedName("canBeAccepted")
    private boolean mCanBeAccepted;

    public boolean isAvailable() {
        return mAvailable;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isTrial() {
        return mTrial;
    }

    public boolean canBeAccepted() {
        return mCanBeAccepted;
    }
}
