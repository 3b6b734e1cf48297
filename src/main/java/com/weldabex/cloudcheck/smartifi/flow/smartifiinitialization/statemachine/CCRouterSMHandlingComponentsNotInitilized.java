package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs handleComponentsNotInitilized on entry.
 */
public class CCRouterSMHandlingComponentsNotInitilized extends CCRouterSMBaseState {

    private static final CCRouterSMHandlingComponentsNotInitilized sInstance = new CCRouterSMHandlingComponentsNotInitilized();

    public static CCRouterSMHandlingComponentsNotInitilized sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.handleComponentsNotInitilized(args);
    }
}
