package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Callbacks of the router (network boost) set-up machine: each state runs one of them on entry, and the
 * callback ends by sending the event for its outcome to the current state.
 */
public interface CCRouterSMStateDelegate {

    void initializeComponents(HashMap<Object, Object> args);

    void handleComponentsNotInitilized(HashMap<Object, Object> args);

    void askUserManagerForUserLogin(HashMap<Object, Object> args);

    void requestUserLanguagePreference(HashMap<Object, Object> args);

    void checkAgentPresence(HashMap<Object, Object> args);

    void checkAgentSupport(HashMap<Object, Object> args);

    void getEAUC(HashMap<Object, Object> args);

    void askForEAUC(HashMap<Object, Object> args);

    void checkEAUCSubmissionRequirement(HashMap<Object, Object> args);

    void submitEAUC(HashMap<Object, Object> args);

    void getDCUC(HashMap<Object, Object> args);

    void askForDCUC(HashMap<Object, Object> args);

    void checkDCUCSubmissionRequirement(HashMap<Object, Object> args);

    void submitDCUC(HashMap<Object, Object> args);

    void checkRouterAccessRequirement(HashMap<Object, Object> args);

    void checkRouterSupport(HashMap<Object, Object> args);

    void handleRouterNotSupported(HashMap<Object, Object> args);

    void telnetLoginToRouter(HashMap<Object, Object> args);

    void askForRouterCredentials(HashMap<Object, Object> args);

    void installAgentAndUpdateUC(HashMap<Object, Object> args);

    void handleAgentinstallFailed(HashMap<Object, Object> args);

    void associateUserIdWithWifiDeviceId(HashMap<Object, Object> args);

    void requestWifiServerConnection(HashMap<Object, Object> args);

    void getAvailableOffer(HashMap<Object, Object> args);

    /**
     * Called before the new state runs its callback, so events sent from that callback reach the new state.
     */
    void CCRouterSMChangeState(CCRouterSMBaseState newState);
}
