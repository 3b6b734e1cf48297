/*
 * Looks up the Wi-Fi device identifier from the application's WifiDeviceManager in one background
 * step. When an identifier exists it is returned in a GetWifiDeviceIdResponse with code 1 and the
 * done state; otherwise the state is set to error.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceIdResponse;

public class ObtainWifiDeviceIdCommand extends AsyncCommand<GetWifiDeviceIdResponse> {

	@Override
	protected MonitoredAction getAction() {
		return MonitoredAction.ACTION_WIFIDEVICE_GET_ID;
	}

	@Override
	public void prepareExecution() {
		
	}

	@Override
	public void executeStepInBackground(int step) {
		BaseCloudcheckLogger.debug("++ ObtainWifiDeviceIdCommand Step " + step);
	
		WifiDeviceManager manager = Cloudcheck.APPLICATION.getWifiDeviceManager();

		String wifiDeviceId = manager.getWifiDeviceId();	
	
		// A null identifier sets only the error state: mExtraData is not assigned in this branch,
		// so callers get no response object from this step.
		if (wifiDeviceId != null) {
			mExtraData = new GetWifiDeviceIdResponse();
			mExtraData.setCode(1);
			mExtraData.setData(wifiDeviceId);
			mState = ActionController.State.STATE_DONE;
		} else {
			BaseCloudcheckLogger.error("Unable to get router id.");
			mState = ActionController.State.STATE_ERROR;
		}
		BaseCloudcheckLogger.debug("-- ObtainWifiDeviceIdCommand Step " + step);
	}
	
	@Override
	public int getStepsToExecute() {
		// The step argument is used only in the log lines, so the whole lookup runs in this single
		// declared step.
		return 1;
	}

}
