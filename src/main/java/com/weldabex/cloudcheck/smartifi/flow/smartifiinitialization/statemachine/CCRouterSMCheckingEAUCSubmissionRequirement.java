package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs checkEAUCSubmissionRequirement on entry.
 */
public class CCRouterSMCheckingEAUCSubmissionRequirement extends CCRouterSMBaseState {

    private static final CCRouterSMCheckingEAUCSubmissionRequirement sInstance = new CCRouterSMCheckingEAUCSubmissionRequirement();

    public static CCRouterSMCheckingEAUCSubmissionRequirement sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.checkEAUCSubmissionRequirement(args);
    }

    @Override
    public void EAUCSubmissionRequired(HashMap<Object, Object> args) {
        changeState(CCRouterSMSubmittingEAUC.sharedInstance(), args);
    }

    @Override
    public void EAUCAlreadySubmitted(HashMap<Object, Object> args) {
        changeState(CCRouterSMGettingDCUC.sharedInstance(), args);
    }
}
