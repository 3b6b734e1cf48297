/*
 * Asks the WifiDeviceManager to request a connection in one background step and reports the
 * boolean outcome in a RequestWifiDeviceConnectionResponse.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RequestWifiDeviceConnectionResponse;

public class RequestConnectionCommand extends AsyncCommand<RequestWifiDeviceConnectionResponse> {

	@Override
	protected MonitoredAction getAction() {
		return MonitoredAction.ACTION_WIFIDEVICE_REQUEST_CONNECTION;
	}

	@Override
	public void prepareExecution() {
		
	}

	@Override
	public void executeStepInBackground(int step) {
		BaseCloudcheckLogger.debug("++ RequestConnectionCommand Step " + step);
	
		WifiDeviceManager manager = Cloudcheck.APPLICATION.getWifiDeviceManager();

		RequestWifiDeviceConnectionResponse response = new RequestWifiDeviceConnectionResponse();
		// The response is assigned before it is filled. Because mExtraData holds the same object,
		// the code and data set below are visible through it.
		mExtraData = response;
		boolean connectionRequested = manager.requestConnection();
		response.setCode(connectionRequested ? 1 : 0);
		response.setData(connectionRequested);
		// The state is done even when the request fails; the outcome is carried only by the code,
		// 1 for true and 0 for false, and by the data flag.
		mState = ActionController.State.STATE_DONE;
	
		BaseCloudcheckLogger.debug("-- RequestConnectionCommand Step " + step);
	}
	
	@Override
	public int getStepsToExecute() {
		return 1;
	}

}
