package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs getAgentStatus on entry.
 */
public class CCAccountFlowSMGettingAgentStatus extends CCAccountFlowSMBaseState {

    private static final CCAccountFlowSMGettingAgentStatus sInstance = new CCAccountFlowSMGettingAgentStatus();

    public static CCAccountFlowSMGettingAgentStatus sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.getAgentStatus(args);
    }

    @Override
    public void agentNotPresent(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMGettingSmartifiStatus.sharedInstance(), args);
    }

    @Override
    public void agentPresentAndCompatible(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMGettingSmartifiStatus.sharedInstance(), args);
    }

    @Override
    public void agentPresentAndIncompatible(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMGettingSmartifiStatus.sharedInstance(), args);
    }
}
