package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization;

import com.weldabex.cloudcheck.smartifi.flow.InitializationFlowWithUserLogin;

/**
 * Network boost set-up: the screens hand the user's answers (consents, router credentials) to
 * the flow, which moves its state machine on.
 */
public interface SmartifiInitializationFlow extends InitializationFlowWithUserLogin {

    void run();

    void DCAllowedByUser();

    void DCNotAllowedByUser();

    void EACAllowedByUser();

    void EACNotAllowedByUser();

    void routerCredentialsEntered(String userName, String password);

    boolean hasReachFinalState();

    void resetToInitalState();

    void checkCredentialsPrebundleRouter();
}
