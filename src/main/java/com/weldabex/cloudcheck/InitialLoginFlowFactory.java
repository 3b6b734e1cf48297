package com.weldabex.cloudcheck;

import android.content.Context;

import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;

/**
 * The flow's constructor is package-private, so code outside this package obtains a flow here.
 */
public class InitialLoginFlowFactory {

    /**
     * Returns a new, not yet started flow on every call. No instance is shared between callers.
     */
    public static InitialLoginFlowImpl getDefaultInitialLoginFlow(Context context, StoreManager storeManager, LoginManager loginManager, AgentPresenceManager agentPresenceManager,
            WifiDeviceManager wifiDeviceManager, WifiIpManager wifiipManager) {
        return new InitialLoginFlowImpl(context, storeManager, loginManager, agentPresenceManager, wifiDeviceManager, wifiipManager);
    }
}
