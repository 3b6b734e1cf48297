/*
 * Fetches the data collection consent for the current wifi device from the server in one
 * background step of the AsyncAPICallCommand framework. The device id is read from the
 * application's wifi device manager when the step runs. The request is sent with
 * getAvailableToken(), and the outcome is reported through the inherited mExtraData and mState
 * fields. Success sets the response and STATE_DONE, and each kind of failure picks its own error
 * state.
 */
package com.weldabex.cloudcheck.smartifi.server.commands;

import java.net.HttpURLConnection;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncAPICallCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.requests.GetDataCollectionConsentRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.GetDataCollectionConsentResponse;

public class GetDataCollectionConsentCommand extends AsyncAPICallCommand<GetDataCollectionConsentResponse> { 
	
	public static final String TAG = GetDataCollectionConsentCommand.class.getSimpleName();
	
	public GetDataCollectionConsentCommand() 
	{
		super(TAG);
	}
	
	@Override
	public void prepareExecution()
	{
		//no need to prepare anything
	}
	
	@Override
    protected void executeStepForApiCallInBackground(int step)
    {
		BaseCloudcheckLogger.debug(TAG, "++ GetDataCollectionConsentCommand Step " + step);
		// The device id is looked up at step time, not stored in the constructor, so it is
		// whatever id the wifi device manager holds when the command actually runs.
		BaseAbstractRequest<GetDataCollectionConsentResponse> request = new GetDataCollectionConsentRequest(Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId());
		try 
		{
			GetDataCollectionConsentResponse response = request.executeRequest(this.getAvailableToken());
			// A null response counts as a failure. mExtraData is not assigned in that branch, only
			// the state is changed.
			if (response!=null)
            {
                mExtraData = response;
                mState = ActionController.State.STATE_DONE;
                BaseCloudcheckLogger.debug(TAG, "Got data collection consent from server.");
            }
			else
			{
				BaseCloudcheckLogger.error(TAG, "Unable to get data collection consent from server, response object is null.");
				mState = ActionController.State.STATE_ERROR;
			}

		} 
		catch (HttpManager.HttpManagerResponseException e) 
		{
        	e.printStackTrace();
        	BaseCloudcheckLogger.error(TAG, "Unable to get data collection consent from server.");
            // STATE_ERROR is set first and replaced only when the HTTP status is 401. So a status
            // of 500 ends as STATE_ERROR and 401 ends as STATE_UNAUTHORIZED.
            mState = ActionController.State.STATE_ERROR;
            if (e.getCode()==HttpURLConnection.HTTP_UNAUTHORIZED)
            {
            	mState = ActionController.State.STATE_UNAUTHORIZED;
            }
		} 
        catch (HttpManager.HttpManagerIOException e) 
        {
        	e.printStackTrace();
        	BaseCloudcheckLogger.error(TAG, "Unable to get data collection consent from server. Connection error.");
            // Transport failures get their own state, which lets a caller tell
            // STATE_CONNECTION_ERROR apart from a server-side STATE_ERROR.
            mState = ActionController.State.STATE_CONNECTION_ERROR;
		} 
        catch (Exception e) 
        {
        	// Any other exception thrown while building or running the request ends as a generic
        	// STATE_ERROR.
        	e.printStackTrace();
        	BaseCloudcheckLogger.error(TAG, "Unable to get data collection consent from server.");
            mState = ActionController.State.STATE_ERROR;
		}
		
		BaseCloudcheckLogger.debug(TAG, "-- GetDataCollectionConsentCommand Step " + step);
    }
	 
	@Override
	protected MonitoredAction getAction() 
	{
		// Each command class in this package returns a different MonitoredAction constant, which
		// is how the action is identified to the monitoring layer.
		return MonitoredAction.ACTION_SERVER_GET_DC_CONSENT;
	}

	@Override
	public int getStepsToExecute() 
	{
		// The whole exchange fits in a single step, so the step argument is used only in the two
		// debug log lines.
		return 1;
	}
}
