/*
 * Submits the user's equipment consent to the server, linking the given user id to the device type
 * reported by the wifi device manager. The device type is read first. Only a successful read leads
 * to the server call, which carries the user id and the device-type data and is sent with the user
 * access token. A device-type code of 3 becomes a local response with code 1001 and STATE_DONE.
 * Any other failed read ends in STATE_ERROR without a server call.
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
import com.weldabex.cloudcheck.smartifi.server.requests.SubmitEquipmentConsentRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.SubmitEquipmentConsentResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.WifiDeviceTypeResponse;

public class SubmitEquipmentConsentCommand extends AsyncAPICallCommand<SubmitEquipmentConsentResponse> {

    public static final String TAG = SubmitEquipmentConsentCommand.class.getSimpleName();

    /**
     * Fixed at construction and sent with the device-type data in the request.
     */
    private final String mUserId;

    /**
     * Constructor
     * @param userId User ID of user to be associated to equipment
     */
    public SubmitEquipmentConsentCommand(String userId)
    {
        super(TAG);
        mUserId = userId;
    }

    @Override
    protected void executeStepForApiCallInBackground(int step)
    {
        BaseCloudcheckLogger.debug("++ SubmitEquipmentConsentCommand Step " + step);

        // The device-type read sits outside the try block, so the handlers below do not catch an
        // exception thrown here.
        WifiDeviceTypeResponse wifiDeviceTypeResponse = Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceType();
        if (wifiDeviceTypeResponse.isSuccess())
        {
            BaseAbstractRequest<SubmitEquipmentConsentResponse> request = new SubmitEquipmentConsentRequest(mUserId, wifiDeviceTypeResponse.getData());
            // The preset covers a null response, non-401 HTTP errors and generic exceptions, none
            // of which set mState themselves.
            mState = ActionController.State.STATE_ERROR;
            try
            {
                // Uses mUserAccessToken directly rather than getAvailableToken().
                SubmitEquipmentConsentResponse response = request.executeRequest(this.mUserAccessToken);
                if (response!=null)
                {
                    mExtraData = response;
                    mState = ActionController.State.STATE_DONE;
                }
                else
                {
                    BaseCloudcheckLogger.debug("Unable to submit equipment consent, response object is null.");
                }
            }
            catch (HttpManager.HttpManagerResponseException e)
            {
                e.printStackTrace();
                // Only 401 replaces the preset STATE_ERROR.
                if (e.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED)
                {
                    mState = ActionController.State.STATE_UNAUTHORIZED;
                }
            }
            catch (HttpManager.HttpManagerIOException e)
            {
                mState = ActionController.State.STATE_CONNECTION_ERROR;
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (wifiDeviceTypeResponse.getCode() == 3)
        {
            //we had a router login error
            SubmitEquipmentConsentResponse response = new SubmitEquipmentConsentResponse();
            mExtraData = response;
            // mExtraData references this same object, so setting the code after the assignment
            // still shows up in mExtraData.
            response.setCode(1001);
            mState = ActionController.State.STATE_DONE; // treated as a well performed operation
        }
        else
        {
            // Example: a device-type read that failed with code 2 lands here, ending in
            // STATE_ERROR with mExtraData unassigned.
            BaseCloudcheckLogger.debug("Unable to submit equipment consent. Could not get the router type.");
            mState = ActionController.State.STATE_ERROR;
        }

        BaseCloudcheckLogger.debug("-- SubmitEquipmentConsentCommand Step " + step);
    }

    @Override
    protected MonitoredAction getAction()
    {
        return MonitoredAction.ACTION_SERVER_SUBMIT_EQUIPMENT_CONSENT;
    }

    @Override
    public int getStepsToExecute()
    {
        return 1;
    }

    @Override
    public void prepareExecution()
    {
        // Nothing to prepare
    }
}
