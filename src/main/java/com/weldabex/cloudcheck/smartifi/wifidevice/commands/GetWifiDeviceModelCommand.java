/*
 * Fetches the Wi-Fi device model from the application's WifiDeviceManager in one background step.
 * The result is published through the inherited mExtraData and mState fields: a response with code
 * 1 and the model on success, or a null response with an error state when the manager returns no
 * model.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceModelResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceModel;

public class GetWifiDeviceModelCommand extends AsyncCommand<GetWifiDeviceModelResponse> {

    /**
     * Declares a single step, so all the work happens in one executeStepInBackground call;
     * prepareExecution has nothing to set up.
     */
    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {


    }

    @Override
    public void executeStepInBackground(int stepIndex) {
        BaseCloudcheckLogger.debug("++ GetWifiDeviceModelCommand Step " + stepIndex);
        WifiDeviceManager disp = Cloudcheck.APPLICATION.getWifiDeviceManager();
        WifiDeviceModel model = disp.getWifiDeviceModel();

        // A null model is the only failure path here, and no response object is built for it, so
        // callers must check the state before reading the data.
        if (model != null){

            mExtraData = new GetWifiDeviceModelResponse();
            mExtraData.setCode(1);
            mExtraData.setData(model);

            mState = ActionController.State.STATE_DONE;
        } else {
            BaseCloudcheckLogger.debug("Client sdk library return a null object.");
            mExtraData = null;
            mState = ActionController.State.STATE_ERROR;
        }
        BaseCloudcheckLogger.debug("-- GetWifiDeviceModelCommand Step " + stepIndex);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_GET_MODEL;
    }
}
