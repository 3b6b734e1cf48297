package com.weldabex.cloudcheck.smartifi.ui.flow;

import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

/**
 * Told by UIStateMachine of each state change and of each action that changes no state.
 */
public interface UIStateMachineHandler {

    void stateChanged(UIStateMachine.UIState state, Parameters params);

    void doAction(int action, Parameters params);
}
