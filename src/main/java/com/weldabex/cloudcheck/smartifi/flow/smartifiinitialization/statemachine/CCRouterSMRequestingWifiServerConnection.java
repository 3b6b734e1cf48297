package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs requestWifiServerConnection on entry.
 */
public class CCRouterSMRequestingWifiServerConnection extends CCRouterSMBaseState {

    private static final CCRouterSMRequestingWifiServerConnection sInstance = new CCRouterSMRequestingWifiServerConnection();

    public static CCRouterSMRequestingWifiServerConnection sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.requestWifiServerConnection(args);
    }

    @Override
    public void wifiServerConnectionEstablished(HashMap<Object, Object> args) {
        changeState(CCRouterSMGettingAvailableOffer.sharedInstance(), args);
    }

    @Override
    public void wifiServerConnectionFailed(HashMap<Object, Object> args) {
        changeState(CCRouterSMGettingAvailableOffer.sharedInstance(), args);
    }
}
