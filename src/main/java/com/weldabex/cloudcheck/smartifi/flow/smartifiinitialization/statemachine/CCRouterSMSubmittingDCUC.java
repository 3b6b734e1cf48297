package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs submitDCUC on entry.
 */
public class CCRouterSMSubmittingDCUC extends CCRouterSMBaseState {

    private static final CCRouterSMSubmittingDCUC sInstance = new CCRouterSMSubmittingDCUC();

    public static CCRouterSMSubmittingDCUC sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.submitDCUC(args);
    }

    @Override
    public void DCUCSubmitted(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingRouterAccessRequirement.sharedInstance(), args);
    }

    @Override
    public void DCUCNotSubmitted(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingRouterAccessRequirement.sharedInstance(), args);
    }
}
