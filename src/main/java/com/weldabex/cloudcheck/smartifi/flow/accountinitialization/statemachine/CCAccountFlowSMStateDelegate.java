package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

import java.util.HashMap;

/**
 * Callbacks of the account machine: each state runs one of them on entry, and the callback ends by
 * sending the event for its outcome to the current state.
 */
public interface CCAccountFlowSMStateDelegate {

    void checkUserLoginStatus(HashMap<Object, Object> args);

    void askForUserLogin(HashMap<Object, Object> args);

    void getAgentStatus(HashMap<Object, Object> args);

    void getSmartifiStatus(HashMap<Object, Object> args);

    void getUserData(HashMap<Object, Object> args);

    void flowEnd(HashMap<Object, Object> args);

    /**
     * Called before the new state runs its callback, so events sent from that callback reach the new state.
     */
    void CCAccountFlowSMChangeState(CCAccountFlowSMBaseState newState);
}
