package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs handleRouterNotSupported on entry.
 */
public class CCRouterSMHandlingRouterNotSupported extends CCRouterSMBaseState {

    private static final CCRouterSMHandlingRouterNotSupported sInstance = new CCRouterSMHandlingRouterNotSupported();

    public static CCRouterSMHandlingRouterNotSupported sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.handleRouterNotSupported(args);
    }
}
