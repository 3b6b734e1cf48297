/*
 * Fetches station wifi results from the server, optionally for a device id given at construction.
 * The single background step first asks the wifi device manager to request a connection. It then
 * sends the request with the user access token and reports the outcome through the inherited
 * mState and mExtraData fields. mState is preset to STATE_ERROR, so any failure path that does not
 * set its own state keeps it.
 */
package com.weldabex.cloudcheck.smartifi.server.commands;

import java.net.HttpURLConnection;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncAPICallCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.requests.GetWifiResultRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.GetStationsWifiResultResponse;

public class GetWifiResultCommand extends AsyncAPICallCommand<GetStationsWifiResultResponse> {

	public static final String TAG = GetWifiResultCommand.class.getSimpleName();

	/**
	 * When null, no device id is set on the request. Only the second constructor assigns it.
	 */
	private String mDeviceId = null;

	/**
	 * This is a default implementation for the GetWifiResultCommand
	 */
	public GetWifiResultCommand()
	{
		super(TAG);
	}

	/**
	 * This constructor allows you to specify the device ID to request wifi results from
	 * @param deviceId the device ID to request wifi results from
	 */
	public GetWifiResultCommand(String deviceId)
	{
		super(TAG);
		mDeviceId = deviceId;
	}

	@Override
	protected void executeStepForApiCallInBackground(int step)
	{
		BaseCloudcheckLogger.debug("++ GetWifiResultCommand Step " + step);
        GetWifiResultRequest request = new GetWifiResultRequest();

		if (mDeviceId != null)
		{
			request.setDeviceId(mDeviceId);
			BaseCloudcheckLogger.debug(TAG, "DEVICE ID: "+mDeviceId);
		}

		// The preset covers three cases that never assign mState themselves: the null-response
		// branch, non-401 HTTP errors and generic exceptions.
		mState = ActionController.State.STATE_ERROR;

		try
		{
			// A false result is only logged. The server request is still sent afterwards.
			boolean result = Cloudcheck.APPLICATION.getWifiDeviceManager().requestConnection();
			 if (result)
			 {
				 BaseCloudcheckLogger.debug("Wifi device requested a connection and result was success.");
			 }
			 else 
			 {
				BaseCloudcheckLogger.debug("Warning, wifi device request connection returned false, wifi results may return an error from now on.");	
			 }

			// Uses mUserAccessToken directly, unlike the consent and log commands, which call
			// getAvailableToken().
			GetStationsWifiResultResponse response = request.executeRequest(this.mUserAccessToken);
			if (response!=null)
			{
				mExtraData = response;
				mState = ActionController.State.STATE_DONE;
			}
			else
			{
				BaseCloudcheckLogger.debug("Unable to get wifi result, response object is null.");
			}
		}
		catch (HttpManager.HttpManagerResponseException e) 
		{
			e.printStackTrace();
			// Only a 401 changes the state. Any other status keeps the preset STATE_ERROR.
			if (e.getCode()==HttpURLConnection.HTTP_UNAUTHORIZED)
			{
				mState = ActionController.State.STATE_UNAUTHORIZED;
			}

		} 
		catch (HttpManager.HttpManagerIOException e) 
		{
			// I/O failures override the preset with STATE_CONNECTION_ERROR.
			mState = ActionController.State.STATE_CONNECTION_ERROR;
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		BaseCloudcheckLogger.debug("-- GetWifiResultCommand Step " + step);
	}
	
	@Override
	protected MonitoredAction getAction() 
	{
		return MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT;
	}
	 
	@Override
	public int getStepsToExecute() 
	{
		return 1;
	}

	@Override
	public void prepareExecution()
	{
		// Nothing to prepare.
	}
}
