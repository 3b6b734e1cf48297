package com.weldabex.cloudcheck.smartifi.flow.revokeconsentsflow;

/**
 * Revokes the user's consents: the router login screen of the account hands over the router
 * credentials (or tells that none were entered).
 */
public interface RevokeConsentsFlow {

    void routerCredentialsEnteredEvent(String userName, String password);

    void routerCredentialsNotEnteredEvent();
}
