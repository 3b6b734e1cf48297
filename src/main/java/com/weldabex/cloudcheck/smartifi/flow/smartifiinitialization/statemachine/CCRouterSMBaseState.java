package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.util.HashMap;

/**
 * A state of the router set-up machine: initialize, components, Cloudcheck login, language, agent
 * presence and version, equipment access and data collection consents, router access, support and
 * login, agent install, user/device association, wifi server connection, available offer.
 * Each state is a shared instance; an event that a state does not take is logged and ignored, so
 * the flow stays where it is.
 */
public abstract class CCRouterSMBaseState {

    private static final String TAG = "CCRouterSM";

    protected CCRouterSMStateDelegate mDelegate;

    public void setDelegate(CCRouterSMStateDelegate delegate) {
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
    protected void changeState(CCRouterSMBaseState newState, HashMap<Object, Object> args) {
        mDelegate.CCRouterSMChangeState(newState);
        newState.enter(args);
    }

    private void ignore(String event) {
        BaseCloudcheckLogger.debug(TAG, "Event " + event + " ignored in state " + getStateName() + ".");
    }

    public void initialize(HashMap<Object, Object> args) {
        ignore("initialize");
    }

    public void componentsInitilized(HashMap<Object, Object> args) {
        ignore("componentsInitilized");
    }

    public void componentsNotInitilized(HashMap<Object, Object> args) {
        ignore("componentsNotInitilized");
    }

    public void userLogInOK(HashMap<Object, Object> args) {
        ignore("userLogInOK");
    }

    public void userLoginCancelled(HashMap<Object, Object> args) {
        ignore("userLoginCancelled");
    }

    public void userLanguagePreferencesOk(HashMap<Object, Object> args) {
        ignore("userLanguagePreferencesOk");
    }

    public void userLanguagePreferencesError(HashMap<Object, Object> args) {
        ignore("userLanguagePreferencesError");
    }

    public void agentPresent(HashMap<Object, Object> args) {
        ignore("agentPresent");
    }

    public void agentNotPresent(HashMap<Object, Object> args) {
        ignore("agentNotPresent");
    }

    public void agentVersionSupported(HashMap<Object, Object> args) {
        ignore("agentVersionSupported");
    }

    public void agentVersionNotSupported(HashMap<Object, Object> args) {
        ignore("agentVersionNotSupported");
    }

    public void EAUCAvailable(HashMap<Object, Object> args) {
        ignore("EAUCAvailable");
    }

    public void EAUCNotAvailable(HashMap<Object, Object> args) {
        ignore("EAUCNotAvailable");
    }

    public void EAAllowedByUser(HashMap<Object, Object> args) {
        ignore("EAAllowedByUser");
    }

    public void EANotAllowedByUser(HashMap<Object, Object> args) {
        ignore("EANotAllowedByUser");
    }

    public void EAUCSubmissionRequired(HashMap<Object, Object> args) {
        ignore("EAUCSubmissionRequired");
    }

    public void EAUCAlreadySubmitted(HashMap<Object, Object> args) {
        ignore("EAUCAlreadySubmitted");
    }

    public void EAUCSubmitted(HashMap<Object, Object> args) {
        ignore("EAUCSubmitted");
    }

    public void EAUCNotSubmitted(HashMap<Object, Object> args) {
        ignore("EAUCNotSubmitted");
    }

    public void DCUCAvailable(HashMap<Object, Object> args) {
        ignore("DCUCAvailable");
    }

    public void DCUCNotAvailable(HashMap<Object, Object> args) {
        ignore("DCUCNotAvailable");
    }

    public void DCAllowedByUser(HashMap<Object, Object> args) {
        ignore("DCAllowedByUser");
    }

    public void DCNotAllowedByUser(HashMap<Object, Object> args) {
        ignore("DCNotAllowedByUser");
    }

    public void DCUCSubmissionRequired(HashMap<Object, Object> args) {
        ignore("DCUCSubmissionRequired");
    }

    public void DCUCSubmissionNotRequired(HashMap<Object, Object> args) {
        ignore("DCUCSubmissionNotRequired");
    }

    public void DCUCSubmitted(HashMap<Object, Object> args) {
        ignore("DCUCSubmitted");
    }

    public void DCUCNotSubmitted(HashMap<Object, Object> args) {
        ignore("DCUCNotSubmitted");
    }

    public void routerAccessRequired(HashMap<Object, Object> args) {
        ignore("routerAccessRequired");
    }

    public void routerAccessNotRequired(HashMap<Object, Object> args) {
        ignore("routerAccessNotRequired");
    }

    public void routerSupported(HashMap<Object, Object> args) {
        ignore("routerSupported");
    }

    public void routerNotSupported(HashMap<Object, Object> args) {
        ignore("routerNotSupported");
    }

    public void routerLoginOK(HashMap<Object, Object> args) {
        ignore("routerLoginOK");
    }

    public void routerAccessError(HashMap<Object, Object> args) {
        ignore("routerAccessError");
    }

    public void routerCredentialsEntered(HashMap<Object, Object> args) {
        ignore("routerCredentialsEntered");
    }

    public void agentInstallOK(HashMap<Object, Object> args) {
        ignore("agentInstallOK");
    }

    public void agentInstallFailed(HashMap<Object, Object> args) {
        ignore("agentInstallFailed");
    }

    public void userIdAndWifiDeviceIdAssociationOK(HashMap<Object, Object> args) {
        ignore("userIdAndWifiDeviceIdAssociationOK");
    }

    public void wifiServerConnectionEstablished(HashMap<Object, Object> args) {
        ignore("wifiServerConnectionEstablished");
    }

    public void wifiServerConnectionFailed(HashMap<Object, Object> args) {
        ignore("wifiServerConnectionFailed");
    }
}
