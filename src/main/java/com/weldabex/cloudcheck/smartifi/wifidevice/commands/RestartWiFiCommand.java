package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.protobuf.RestartWiFiDriverResult;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceAgentNotPresentException;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RestartWiFiResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.RestartWiFiInfo;

/**
 * Restarts the router's Wi-Fi driver, watching the given station (this device). Code 1 when the
 * station came back (or another action is running, which the screen reports on its own); code 0
 * when it did not come back or was not connected; code 2 with WIFIDEVICE_NOT_REACHABLE when the
 * agent did not answer.
 */
public class RestartWiFiCommand extends AsyncCommand<RestartWiFiResponse> {

    private final String mMacAddress;

    public RestartWiFiCommand(String macAddress) {
        mMacAddress = macAddress;
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {

    }

    @Override
    public void executeStepInBackground(int step) {
        BaseCloudcheckLogger.debug("++ RestartWiFiCommand Step " + step);
        mExtraData = new RestartWiFiResponse();
        try {
            RestartWiFiDriverResult result = Cloudcheck.APPLICATION.getWifiDeviceManager().restartWifi(mMacAddress);
            if (result == null) {
                mExtraData.setCode(2);
                mExtraData.setData(RestartWiFiInfo.WIFIDEVICE_NOT_REACHABLE);
            } else {
                RestartWiFiInfo info = RestartWiFiInfo.valueOf(result.getStatus().name());
                mExtraData.setData(info);
                mExtraData.setCode(info == RestartWiFiInfo.NOT_CONNECT_BACK || info == RestartWiFiInfo.DEVICE_NOT_CONNECTED ? 0 : 1);
            }
        } catch (WifiDeviceAgentNotPresentException e) {
            BaseCloudcheckLogger.debug("Wifi device has no agent installed.");
            mExtraData.setCode(2);
            mExtraData.setData(RestartWiFiInfo.WIFIDEVICE_NOT_REACHABLE);
        }
        mState = ActionController.State.STATE_DONE;
        BaseCloudcheckLogger.debug("-- RestartWiFiCommand Step " + step);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_RESTART_WIFI;
    }
}
