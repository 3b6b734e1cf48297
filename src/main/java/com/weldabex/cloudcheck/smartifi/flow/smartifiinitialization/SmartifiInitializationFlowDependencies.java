package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization;

import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.CanGoOfflineManager;
import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.FirstRunManager;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.SmartifiReachabilityManager;
import com.weldabex.cloudcheck.smartifi.UserAccountManager;
import com.weldabex.cloudcheck.smartifi.offer.manager.OfferManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;

/**
 * The managers the network boost set-up flow works with, filled in by the application.
 */
public class SmartifiInitializationFlowDependencies {
    public AgentPresenceManager mAgentPresenceManager;
    public CanGoOfflineManager mCanGoOfflineManager;
    public ConsentsManager mConsentsManager;
    public FirstRunManager mFirstRunManager;
    public LoginManager mLoginManager;
    public OfferManager mOfferManager;
    public SmartifiReachabilityManager mSmartifiReachabilityManager;
    public StoreManager mStorageManager;
    public WifiDeviceManager mWifiDeviceManager;
    public WifiIpManager mWifiIpManager;
    public UserAccountManager mUserAccountManager;
}
