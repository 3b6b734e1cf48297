package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs associateUserIdWithWifiDeviceId on entry.
 */
public class CCRouterSMAssociatingUserIdWithWifiDeviceId extends CCRouterSMBaseState {

    private static final CCRouterSMAssociatingUserIdWithWifiDeviceId sInstance = new CCRouterSMAssociatingUserIdWithWifiDeviceId();

    public static CCRouterSMAssociatingUserIdWithWifiDeviceId sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.associateUserIdWithWifiDeviceId(args);
    }

    @Override
    public void userIdAndWifiDeviceIdAssociationOK(HashMap<Object, Object> args) {
        changeState(CCRouterSMRequestingWifiServerConnection.sharedInstance(), args);
    }
}
