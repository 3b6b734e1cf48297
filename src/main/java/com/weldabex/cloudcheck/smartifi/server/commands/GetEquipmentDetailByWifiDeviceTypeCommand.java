/*
 * Asks the server for equipment details, but only after the wifi device manager has reported the
 * device type successfully. Otherwise no server call is made, and a locally built response
 * carrying a numeric code is stored instead. The single background step reads the device type and
 * picks a branch from its success flag and code. The result lands in the inherited mExtraData and
 * mState fields. Every branch that throws no exception ends in STATE_DONE, except a null server
 * response. The three local fallbacks are among them, so callers must check the response code and
 * not the state alone.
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
import com.weldabex.cloudcheck.smartifi.server.requests.GetEquipmentDetailByWifiDeviceTypeRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.GetEquipmentDetailByWifiDeviceTypeResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.WifiDeviceTypeResponse;

public class GetEquipmentDetailByWifiDeviceTypeCommand extends AsyncAPICallCommand<GetEquipmentDetailByWifiDeviceTypeResponse> {

	private static final String TAG = GetEquipmentDetailByWifiDeviceTypeCommand.class.getSimpleName();
	
	public GetEquipmentDetailByWifiDeviceTypeCommand() 
	{
		super(TAG);
	}
	
	@Override
	public void prepareExecution()
	{
		//no need to prepare anything.
	}
	
	@Override
	protected void executeStepForApiCallInBackground(int step)
	{
		//doing a request to server, so it needs to be executed in background
		BaseAbstractRequest<GetEquipmentDetailByWifiDeviceTypeResponse> equipmentRequest = new GetEquipmentDetailByWifiDeviceTypeRequest();
        
		try 
		{
            // If reading the device type throws, the catch blocks below handle it. A null result
            // fails all three checks and falls through to the final branch with code 1036.
            WifiDeviceTypeResponse wifiDeviceTypeResponse = Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceType();
            if (wifiDeviceTypeResponse!=null && wifiDeviceTypeResponse.isSuccess())
            {
                //we know the router model, do the request to the server
                GetEquipmentDetailByWifiDeviceTypeResponse response = equipmentRequest.executeRequest(getAvailableToken());
                if (response!=null)
                {
                    mExtraData = response;
                    mState = ActionController.State.STATE_DONE;
                }
                else
                {
                    BaseCloudcheckLogger.debug("Unable to get equipment detail by wifi device type, response object is null.");
                    mState = ActionController.State.STATE_ERROR;
                }
            }
            else if (wifiDeviceTypeResponse!=null && wifiDeviceTypeResponse.getCode()==3)
            {
                BaseCloudcheckLogger.error("Unable to get equipment detail by wifi device type. Other user is logged in.");
            	//we had a router login error
            	GetEquipmentDetailByWifiDeviceTypeResponse response = new GetEquipmentDetailByWifiDeviceTypeResponse();
            	mExtraData = response;
            	// mExtraData already holds this same object, so the code set after the assignment
            	// is still visible through mExtraData.
            	response.setCode(1001);
            	mState = ActionController.State.STATE_DONE;
            }
            else if (wifiDeviceTypeResponse!=null && wifiDeviceTypeResponse.getCode()==2)
            {
                BaseCloudcheckLogger.error("Unable to get equipment detail by wifi device type. Wifi device not reachable.");
            	//wifi device not reachable, indicated via the response
            	GetEquipmentDetailByWifiDeviceTypeResponse response = new GetEquipmentDetailByWifiDeviceTypeResponse();
            	mExtraData = response;
            	response.setCode(1002);
            	mState = ActionController.State.STATE_DONE;
            }
            else
            {
                // Everything else lands here: a null device-type response, or one that is not
                // successful with any code other than 2 or 3. Example: isSuccess() false and code
                // 5 gives a response with code 1036 and STATE_DONE.
                BaseCloudcheckLogger.error("Unable to get equipment detail by wifi device type.");
            	//router model is not known, cannot get device info
            	GetEquipmentDetailByWifiDeviceTypeResponse response = new GetEquipmentDetailByWifiDeviceTypeResponse();
            	mExtraData = response;
            	response.setCode(1036);
            	mState = ActionController.State.STATE_DONE;
            }
            
		} 
		catch (HttpManager.HttpManagerResponseException e) 
		{
            BaseCloudcheckLogger.error("Unable to get equipment detail by wifi device type. " + e);
            // Any HTTP status error starts as STATE_ERROR, and only 401 turns it into
            // STATE_UNAUTHORIZED.
            mState = ActionController.State.STATE_ERROR;
            if (e.getCode()==HttpURLConnection.HTTP_UNAUTHORIZED)
            {
            	mState = ActionController.State.STATE_UNAUTHORIZED;
            }
		} 
        catch (HttpManager.HttpManagerIOException e) 
        {
            BaseCloudcheckLogger.error("Unable to get equipment detail by wifi device type. " + e);
            // I/O failures on the server call are kept apart as STATE_CONNECTION_ERROR.
            mState = ActionController.State.STATE_CONNECTION_ERROR;
		} 
        catch (Exception e) 
        {
            BaseCloudcheckLogger.error("Unable to get equipment detail by wifi device type. " + e);
            // Any other exception, including one thrown while reading the device type, ends as
            // STATE_ERROR.
            mState = ActionController.State.STATE_ERROR;
		}
		
	}
	
	@Override
	protected MonitoredAction getAction() 
	{
		return MonitoredAction.ACTION_SERVER_GET_EQUIPMENT_DETAIL_BY_WIFI_DEVICE_TYPE;
	}
	 
	@Override
	public int getStepsToExecute() 
	{
		return 1;
	}
}
