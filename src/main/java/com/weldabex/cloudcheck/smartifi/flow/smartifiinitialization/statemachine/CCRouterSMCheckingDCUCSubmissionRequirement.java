package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs checkDCUCSubmissionRequirement on entry.
 */
public class CCRouterSMCheckingDCUCSubmissionRequirement extends CCRouterSMBaseState {

    private static final CCRouterSMCheckingDCUCSubmissionRequirement sInstance = new CCRouterSMCheckingDCUCSubmissionRequirement();

    public static CCRouterSMCheckingDCUCSubmissionRequirement sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.checkDCUCSubmissionRequirement(args);
    }

    @Override
    public void DCUCSubmissionRequired(HashMap<Object, Object> args) {
        changeState(CCRouterSMSubmittingDCUC.sharedInstance(), args);
    }

    @Override
    public void DCUCSubmissionNotRequired(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingRouterAccessRequirement.sharedInstance(), args);
    }
}
