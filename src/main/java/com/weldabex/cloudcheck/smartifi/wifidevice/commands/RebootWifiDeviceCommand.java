package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceAgentNotPresentException;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RebootWifiDeviceResponse;

/**
 * Asks the agent to reboot the router. Code 1 with the agent's answer as data; code 2 when the
 * agent cannot be reached.
 */
public class RebootWifiDeviceCommand extends AsyncCommand<RebootWifiDeviceResponse> {

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {

    }

    @Override
    public void executeStepInBackground(int step) {
        BaseCloudcheckLogger.debug("++ RebootWifiDeviceCommand Step " + step);
        mExtraData = new RebootWifiDeviceResponse();
        try {
            mExtraData.setData(Cloudcheck.APPLICATION.getWifiDeviceManager().rebootWifiDevice());
            mExtraData.setCode(1);
        } catch (WifiDeviceAgentNotPresentException e) {
            BaseCloudcheckLogger.debug("Wifi device has no agent installed.");
            mExtraData.setCode(2);
        }
        mState = ActionController.State.STATE_DONE;
        BaseCloudcheckLogger.debug("-- RebootWifiDeviceCommand Step " + step);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_REBOOT;
    }
}
