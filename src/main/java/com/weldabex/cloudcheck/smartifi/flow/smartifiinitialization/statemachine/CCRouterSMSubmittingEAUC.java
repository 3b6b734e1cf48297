package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs submitEAUC on entry.
 */
public class CCRouterSMSubmittingEAUC extends CCRouterSMBaseState {

    private static final CCRouterSMSubmittingEAUC sInstance = new CCRouterSMSubmittingEAUC();

    public static CCRouterSMSubmittingEAUC sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.submitEAUC(args);
    }

    @Override
    public void EAUCSubmitted(HashMap<Object, Object> args) {
        changeState(CCRouterSMGettingDCUC.sharedInstance(), args);
    }

    @Override
    public void EAUCNotSubmitted(HashMap<Object, Object> args) {
        changeState(CCRouterSMGettingDCUC.sharedInstance(), args);
    }
}
