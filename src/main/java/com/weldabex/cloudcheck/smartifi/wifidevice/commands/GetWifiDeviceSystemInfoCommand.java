/*
 * Asks the WifiDeviceManager for the router's system info in one background step and reports it
 * through mExtraData and mState. Success yields code 1 with the info and a done state. A null
 * result still yields a response, with code 2 and an error state, so a caller can tell an
 * unreachable agent apart from a missing response.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceSystemInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

public class GetWifiDeviceSystemInfoCommand extends AsyncCommand<GetWifiDeviceSystemInfoResponse> {
    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {


    }

    @Override
    public void executeStepInBackground(int stepIndex) {
        BaseCloudcheckLogger.debug("++ GetWifiDeviceSystemInfoCommand Step " + stepIndex);
        WifiDeviceManager disp = Cloudcheck.APPLICATION.getWifiDeviceManager();

        // Marks the command as in progress before the blocking manager call; the branches below
        // always replace this with DONE or ERROR.
        mState = ActionController.State.STATE_IN_PROGRESS;

        WifiDeviceSystemInfo systemInfo =  disp.getRouterSystemInfo();
        if (systemInfo != null){
            mExtraData = new GetWifiDeviceSystemInfoResponse();
            mExtraData.setCode(1);
            mExtraData.setData(systemInfo);
            mState = ActionController.State.STATE_DONE;
        } else {
            BaseCloudcheckLogger.debug("Client sdk library return a null object. Assume agent not reachable.");
            mExtraData = new GetWifiDeviceSystemInfoResponse();
            mExtraData.setCode(2);
            mState = ActionController.State.STATE_ERROR;
        }
        BaseCloudcheckLogger.debug("-- GetWifiDeviceSystemInfoCommand Step " + stepIndex);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO;
    }
}
