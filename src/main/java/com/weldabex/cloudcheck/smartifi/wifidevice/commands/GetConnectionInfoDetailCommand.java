/*
 * Fetches WAN connection details from the shared WifiDeviceManager in one background step and,
 * when there are any, wraps them in a GetConnectionInfoDetailResponse with code 1.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetConnectionInfoDetailResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WANInfo;

public class GetConnectionInfoDetailCommand extends AsyncCommand<GetConnectionInfoDetailResponse> {

    public static final String TAG = "GetConnectionInfoDetailCommand";

    @Override
    public void prepareExecution() {

    }

    @Override
    public void executeStepInBackground(int step) {
        BaseCloudcheckLogger.debug(TAG,"++ GetConnectionInfoDetailCommand Step " + step);

        // This call sits outside the try, so an exception here leaves the step without setting a
        // state.
        WANInfo result = Cloudcheck.APPLICATION.getWifiDeviceManager().getWanInfo();

        // STATE_ERROR is the default, and only a non-null result moves it to STATE_DONE, so a null
        // result leaves mExtraData as this step found it.
        mState = ActionController.State.STATE_ERROR;

        try {
        if (null != result) {
            mExtraData = new GetConnectionInfoDetailResponse();
            mExtraData.setCode(1);
            mExtraData.setData(result);
            mState = ActionController.State.STATE_DONE;

        } else {
            BaseCloudcheckLogger.debug("Unable to get connection info detail, result object is null.");
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

        BaseCloudcheckLogger.debug(TAG, "-- GetConnectionInfoDetailCommand Step " + step);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_GET_CONNECTION_INFO_DETAIL;
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }
}
