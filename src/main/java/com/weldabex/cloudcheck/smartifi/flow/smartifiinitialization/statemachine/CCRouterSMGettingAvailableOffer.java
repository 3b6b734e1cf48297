package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs getAvailableOffer on entry.
 */
public class CCRouterSMGettingAvailableOffer extends CCRouterSMBaseState {

    private static final CCRouterSMGettingAvailableOffer sInstance = new CCRouterSMGettingAvailableOffer();

    public static CCRouterSMGettingAvailableOffer sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.getAvailableOffer(args);
    }
}
