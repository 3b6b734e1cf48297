package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs flowEnd on entry.
 */
public class CCAccountFlowSMFlowEnd extends CCAccountFlowSMBaseState {

    private static final CCAccountFlowSMFlowEnd sInstance = new CCAccountFlowSMFlowEnd();

    public static CCAccountFlowSMFlowEnd sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.flowEnd(args);
    }
}
