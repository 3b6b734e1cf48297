package com.weldabex.cloudcheck.smartifi.flow.accountinitialization;

import android.content.Context;

import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.CanGoOfflineManager;
import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.offer.manager.OfferManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;

/**
 * The managers the account flow works with, filled in by the application.
 */
public class AcccountInitializationFlowDependencies {
    public Context mContext;
    public AgentPresenceManager mAgentPresenceManager;
    public ConsentsManager mConsentsManager;
    public LoginManager mLoginManager;
    public OfferManager mOfferManager;
    public StoreManager mStorageManager;
    public WifiDeviceManager mWifiDeviceManager;
    public WifiIpManager mWifiIpManager;
    public CanGoOfflineManager mCanGoOfflineManager;
}
