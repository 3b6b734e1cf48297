package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

import java.util.HashMap;

/**
 * Where a run starts: initialize goes on to the first step.
 */
public class CCAccountFlowSMInitialState extends CCAccountFlowSMBaseState {

    private static final CCAccountFlowSMInitialState sInstance = new CCAccountFlowSMInitialState();

    public static CCAccountFlowSMInitialState sharedInstance() {
        return sInstance;
    }

    @Override
    public void initialize(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMCheckingUserLoginStatus.sharedInstance(), args);
    }
}
