package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization;

import com.weldabex.cloudcheck.smartifi.CanGoOfflineManager;
import com.weldabex.cloudcheck.smartifi.FirstRunManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;

/**
 * What the components initializer works with, and whom it tells the outcome.
 */
public class ComponentsInitializerDependencies {
    public WifiDeviceManager mWifiDeviceManager;
    public WifiIpManager mWifiIpManager;
    public FirstRunManager mFirstRunManager;
    public CanGoOfflineManager mCanGoOfflineManager;
    public ComponentsInitializer.ComponentsInitializerDelegate mDelegate;
}
