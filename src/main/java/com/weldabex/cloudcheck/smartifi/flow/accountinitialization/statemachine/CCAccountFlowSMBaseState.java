package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.util.HashMap;

/**
 * A state of the account machine: user login status (or login), agent status, smartifi status
 * (consents and offer), user data, end.
 * Each state is a shared instance; an event that a state does not take is logged and ignored, so
 * the flow stays where it is.
 */
public abstract class CCAccountFlowSMBaseState {

    private static final String TAG = "CCAccountFlowSM";

    protected CCAccountFlowSMStateDelegate mDelegate;

    public void setDelegate(CCAccountFlowSMStateDelegate delegate) {
        mDelegate = delegate;
    }

    public String getStateName() {
        return getClass().getSimpleName();
    }

    /**
     * Runs the delegate callback of this state when the machine enters it.
     */
    protected void enter(HashMap<Object, Object> args) {
    }

    /**
     * The delegate learns the new state first, then the new state runs its callback with the
     * arguments of the event.
     */
    protected void changeState(CCAccountFlowSMBaseState newState, HashMap<Object, Object> args) {
        mDelegate.CCAccountFlowSMChangeState(newState);
        newState.enter(args);
    }

    private void ignore(String event) {
        BaseCloudcheckLogger.debug(TAG, "Event " + event + " ignored in state " + getStateName() + ".");
    }

    public void initialize(HashMap<Object, Object> args) {
        ignore("initialize");
    }

    public void userIsLogged(HashMap<Object, Object> args) {
        ignore("userIsLogged");
    }

    public void userIsNotLogged(HashMap<Object, Object> args) {
        ignore("userIsNotLogged");
    }

    public void userLogInOK(HashMap<Object, Object> args) {
        ignore("userLogInOK");
    }

    public void userLoginCancelled(HashMap<Object, Object> args) {
        ignore("userLoginCancelled");
    }

    public void agentNotPresent(HashMap<Object, Object> args) {
        ignore("agentNotPresent");
    }

    public void agentPresentAndCompatible(HashMap<Object, Object> args) {
        ignore("agentPresentAndCompatible");
    }

    public void agentPresentAndIncompatible(HashMap<Object, Object> args) {
        ignore("agentPresentAndIncompatible");
    }

    public void gotSmartifiStatus(HashMap<Object, Object> args) {
        ignore("gotSmartifiStatus");
    }

    public void unableToGetSmartifiStatus(HashMap<Object, Object> args) {
        ignore("unableToGetSmartifiStatus");
    }

    public void gettingUserDataDone(HashMap<Object, Object> args) {
        ignore("gettingUserDataDone");
    }
}
