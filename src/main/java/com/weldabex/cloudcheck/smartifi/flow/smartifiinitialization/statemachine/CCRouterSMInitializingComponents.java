package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs initializeComponents on entry.
 */
public class CCRouterSMInitializingComponents extends CCRouterSMBaseState {

    private static final CCRouterSMInitializingComponents sInstance = new CCRouterSMInitializingComponents();

    public static CCRouterSMInitializingComponents sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.initializeComponents(args);
    }

    @Override
    public void componentsInitilized(HashMap<Object, Object> args) {
        changeState(CCRouterSMAskingUserManagerForUserLogin.sharedInstance(), args);
    }

    @Override
    public void componentsNotInitilized(HashMap<Object, Object> args) {
        changeState(CCRouterSMHandlingComponentsNotInitilized.sharedInstance(), args);
    }
}
