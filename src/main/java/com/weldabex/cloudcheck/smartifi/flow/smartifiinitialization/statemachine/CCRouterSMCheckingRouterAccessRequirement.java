package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs checkRouterAccessRequirement on entry.
 */
public class CCRouterSMCheckingRouterAccessRequirement extends CCRouterSMBaseState {

    private static final CCRouterSMCheckingRouterAccessRequirement sInstance = new CCRouterSMCheckingRouterAccessRequirement();

    public static CCRouterSMCheckingRouterAccessRequirement sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.checkRouterAccessRequirement(args);
    }

    @Override
    public void routerAccessNotRequired(HashMap<Object, Object> args) {
        changeState(CCRouterSMAssociatingUserIdWithWifiDeviceId.sharedInstance(), args);
    }

    @Override
    public void routerAccessRequired(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingRouterSupport.sharedInstance(), args);
    }
}
