package com.weldabex.cloudcheck.smartifi.flow.revokeconsentsflow;

import android.content.Context;

import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.PrebundledAgentDisablerManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;

/**
 * The managers the revoke consents flow works with, filled in by the application.
 */
public class RevokeConsentsFlowDependencies {
    public ConsentsManager mConsentsManager;
    public LoginManager mLoginManager;
    public Context mContext;
    public PrebundledAgentDisablerManager mPrebundledAgentDisablerManager;
    public StoreManager mStoreManager;
    public WifiIpManager mWifiIpManager;
}
