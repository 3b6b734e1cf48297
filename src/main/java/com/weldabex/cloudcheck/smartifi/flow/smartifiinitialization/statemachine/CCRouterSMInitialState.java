package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Where a run starts: initialize goes on to the first step.
 */
public class CCRouterSMInitialState extends CCRouterSMBaseState {

    private static final CCRouterSMInitialState sInstance = new CCRouterSMInitialState();

    public static CCRouterSMInitialState sharedInstance() {
        return sInstance;
    }

    @Override
    public void initialize(HashMap<Object, Object> args) {
        changeState(CCRouterSMInitializingComponents.sharedInstance(), args);
    }
}
