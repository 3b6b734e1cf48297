package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs checkRouterSupport on entry.
 */
public class CCRouterSMCheckingRouterSupport extends CCRouterSMBaseState {

    private static final CCRouterSMCheckingRouterSupport sInstance = new CCRouterSMCheckingRouterSupport();

    public static CCRouterSMCheckingRouterSupport sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.checkRouterSupport(args);
    }

    @Override
    public void routerSupported(HashMap<Object, Object> args) {
        changeState(CCRouterSMTelnetLoggingInToRouter.sharedInstance(), args);
    }

    @Override
    public void routerNotSupported(HashMap<Object, Object> args) {
        changeState(CCRouterSMHandlingRouterNotSupported.sharedInstance(), args);
    }
}
