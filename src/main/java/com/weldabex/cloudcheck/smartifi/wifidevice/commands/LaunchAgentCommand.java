/*
 * Asks the WifiDeviceManager to launch the agent from the URL given at construction, in one
 * background step. The launch outcome is reported only through the response code, 1 for success
 * and 0 for failure.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LaunchAgentResponse;

public class LaunchAgentCommand extends AsyncCommand<LaunchAgentResponse> {

    private String mUrl;

    public LaunchAgentCommand(String url){
        mUrl = url;
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {

    }

    @Override
    public void executeStepInBackground(int stepIndex) {
        BaseCloudcheckLogger.debug("++ LaunchAgentCommand Step " + stepIndex);

        WifiDeviceManager disp = Cloudcheck.APPLICATION.getWifiDeviceManager();
        boolean res = disp.launchAgent(mUrl);

        mExtraData = new LaunchAgentResponse();
        // The state is DONE on both outcomes, so callers must read the code to learn whether the
        // launch succeeded.
        mExtraData.setCode(res ? 1 : 0);
        mState = ActionController.State.STATE_DONE;

        BaseCloudcheckLogger.debug("-- LaunchAgentCommand Step " + stepIndex);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_LAUNCH_AGENT;
    }
}
