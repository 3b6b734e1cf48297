/*
 * Fetches realtime probing data for one connected station from the WifiDeviceManager in one
 * background step. It copies the station's band, MAC address and name into a
 * ConnectedDeviceSummary query and sends it to the manager. On success it rebuilds the station
 * from the returned summary and returns it with code 1. A null result gives an error state and no
 * response, while an absent agent gives code 2 with a done state.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.protobuf.ConnectedDeviceSummary;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceAgentNotPresentException;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.ObtainStationRealtimeDataResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;

public class ObtainStationRealtimeDataCommand extends AsyncCommand<ObtainStationRealtimeDataResponse> {

    /**
     * Holds the input station until a successful query replaces it with the refreshed one built
     * from the manager's summary.
     */
    private Station mConectedStation;

    public ObtainStationRealtimeDataCommand(Station station){

        mConectedStation = station;
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {


    }

    @Override
    public void executeStepInBackground(int stepIndex) {
        BaseCloudcheckLogger.debug("Obtain station realtime data");

        WifiDeviceManager disp = Cloudcheck.APPLICATION.getWifiDeviceManager();

        // The station must be non-null: its getters are called here, outside the try block.
        ConnectedDeviceSummary connectedDeviceSummary = new ConnectedDeviceSummary();
        connectedDeviceSummary.setConnectionBand(mConectedStation.getConnectionBand());
        connectedDeviceSummary.setMacAddress(mConectedStation.getMacAddress());
        connectedDeviceSummary.setName(mConectedStation.getName());

        try {
            // The query variable is reassigned to the manager's answer, so a null return is
            // checked on the same variable.
            connectedDeviceSummary = disp.getDeviceRealtimeProbingData(connectedDeviceSummary);

            if (connectedDeviceSummary != null) {
                // Replacing the field means later reads of this command's station see the
                // refreshed data, not the station passed in.
                mConectedStation = Station.createStationWithConnetedDeviceSummary(connectedDeviceSummary);

                mExtraData = new ObtainStationRealtimeDataResponse();
                mExtraData.setCode(1);
                mExtraData.setData(mConectedStation);

                mState = ActionController.State.STATE_DONE;

            } else {
                BaseCloudcheckLogger.debug("Unable to get connected device realtime data. Client sdk library return a null object.");
                mExtraData = null;
                // As in the model command, this failure leaves mExtraData null, so callers must
                // check the state first.
                mState = ActionController.State.STATE_ERROR;

            }

        } catch (WifiDeviceAgentNotPresentException e){

            e.printStackTrace();
            BaseCloudcheckLogger.debug("Wifi device has no agent installed.");

            mExtraData = new ObtainStationRealtimeDataResponse();
            // Unlike IsAdminCredentialCorrectCommand, a missing agent here ends with DONE state,
            // so code 2 is the only sign that no data came back.
            mExtraData.setCode(2);

            mState = ActionController.State.STATE_DONE;
        }
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_GET_STATION_REALTIME_DATA;
    }
}
