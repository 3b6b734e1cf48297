/*
 * Asks the WifiDeviceManager whether the agent is running on the Wi-Fi device and reports the
 * answer as an AgentPresentInfo value. A true result maps to PRESENT and false to NOT_PRESENT.
 * Both are successes with code 1 and a done state, and only an exception while filling the
 * response gives code 0 and an error state.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsAgentPresentInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.AgentPresentInfo;

public class IsAgentPresentCommand extends AsyncCommand<IsAgentPresentInfoResponse> {

    private String TAG = IsAgentPresentCommand.class.getSimpleName();

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {

    }

    @Override
    public void executeStepInBackground(int stepIndex) {
        BaseCloudcheckLogger.debug(TAG, "++ IsAgentPresentCommand Step " + stepIndex);

        WifiDeviceManager disp = Cloudcheck.APPLICATION.getWifiDeviceManager();
        // This call runs before the try block, so an exception from it or a null manager is not
        // caught here.
        boolean res = disp.isAgentPresent();

        mExtraData = new IsAgentPresentInfoResponse();

        try {
            mExtraData.setCode(1);
            // A false answer is still a successful query; absence is carried in the data, not in
            // the code or state.
            if (res) {

                mExtraData.setData(AgentPresentInfo.PRESENT);
                BaseCloudcheckLogger.debug(TAG, "Agent is present.");
            } else {

                mExtraData.setData(AgentPresentInfo.NOT_PRESENT);
                BaseCloudcheckLogger.debug(TAG, "Agent is not present.");
            }

            mState = ActionController.State.STATE_DONE;

        } catch (Exception e){
            BaseCloudcheckLogger.debug(TAG, "Cannot get agent presence. Command returned an exception | " + e);
            mExtraData.setCode(0);
            mState = ActionController.State.STATE_ERROR;
        }

        BaseCloudcheckLogger.debug(TAG, "-- IsAgentPresentCommand Step " + stepIndex);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_IS_AGENT_PRESENT;
    }
}
