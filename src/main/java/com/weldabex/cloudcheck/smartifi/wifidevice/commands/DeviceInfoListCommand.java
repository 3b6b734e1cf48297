/*
 * Builds a list of discovered agents enriched with router and line details, handling the devices
 * one at a time through a callback chain. executeStepInBackground runs the SSDP scan from
 * AgentsScannerCommand, groups the results by IP with IpAndBssids.reOrderByIP and starts
 * callDeviceId. For each device, switchToAp reads the router's system info through
 * WifiDeviceManager and then runs a GetWifiResultCommand. That command's completion reaches
 * mActionListener, which fills in the line id and model and moves to the next device.
 * mDeviceIdInfoListCounter is the cursor shared by these calls, and the listener passed to the
 * constructor receives the list once the cursor passes its end.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import android.os.NetworkOnMainThreadException;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.models.IpAndBssids;
import com.weldabex.cloudcheck.smartifi.server.commands.GetWifiResultCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetStationsWifiResultResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.DeviceInfoListResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.SSDPInfo;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

import java.util.ArrayList;

public class DeviceInfoListCommand extends AsyncCommand<DeviceInfoListResponse> {

    private static String TAG = "DeviceInfoListCommand";

    public interface GetDeviceInfoListListener{
        public void onDeviceInfoListReady(ArrayList<IpAndBssids> listOfDeviceInfo);
    }

    private ArrayList<IpAndBssids> mDeviceIdInfoList = null;
    /**
     * Index of the device being processed; it starts at -1 so the first callDeviceId increment
     * points at index 0.
     */
    private int mDeviceIdInfoListCounter = -1;
    GetDeviceInfoListListener mListener;
    WifiDeviceManager mWifiDeviceManager;

    public DeviceInfoListCommand(GetDeviceInfoListListener listener){
        mListener = listener;
        // The manager is built once here and pointed at each device's IP in turn by resetWithIP in
        // switchToAp.
        WifiIpManager manager = new WifiIpManager(Cloudcheck.APPLICATION, Cloudcheck.APPLICATION.getStoreManager());
        mWifiDeviceManager = new WifiDeviceManager(manager);
    }

    @Override
    public void prepareExecution() {

    }

    @Override
    public void executeStepInBackground(int step) {

        BaseCloudcheckLogger.debug("++ DeviceInfoListCommand Step " + step);
        mExtraData = new DeviceInfoListResponse();

        try {
            // The public overload is used, so a socket error after the scan started still yields
            // the entries found so far rather than null.
            ArrayList<SSDPInfo> result = AgentsScannerCommand.getHostsAndSSIDs();
            if (result != null) {
                mDeviceIdInfoList = IpAndBssids.reOrderByIP(result);
                callDeviceId();
            }

            // The response holds the same list object that mActionListener later updates; when the
            // scan gave null, mDeviceIdInfoList is still null and so is the data.
            mExtraData.setData(mDeviceIdInfoList);
        } catch (Throwable e) {
            BaseCloudcheckLogger.error("Agent scan failed | " + e.getMessage());
            mExtraData.setCode(0);
            mState = ActionController.State.STATE_ERROR;
        }

        BaseCloudcheckLogger.debug("-- DeviceInfoListCommand Step " + step);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_DEVICE_INFO_LIST;
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    private void callDeviceId(){
        // The cursor advances before the check, so with three devices the calls see 0, 1 and 2,
        // and the fourth call, at counter 3, hands the list to mListener; an empty list goes
        // straight to the listener.
        mDeviceIdInfoListCounter++;
        if (mDeviceIdInfoList.size() > mDeviceIdInfoListCounter){
            BaseCloudcheckLogger.debug(TAG, "total Devices / current"+mDeviceIdInfoList.size()+" / "+ mDeviceIdInfoListCounter);
            switchToAp(mDeviceIdInfoList.get(mDeviceIdInfoListCounter));
        } else {
            mListener.onDeviceInfoListReady(mDeviceIdInfoList);
        }
    }

    public void switchToAp(IpAndBssids ipAndBssids){

        // Points the device manager at this device's IP so the following getRouterSystemInfo
        // queries that router.
        mWifiDeviceManager.resetWithIP(ipAndBssids.getIp());

        WifiDeviceSystemInfo response = null;

        try {
            response = mWifiDeviceManager.getRouterSystemInfo();
        } catch(NetworkOnMainThreadException ex){
            BaseCloudcheckLogger.error(TAG, "getRouterSystemInfo failed for "+ipAndBssids.getDeviceId());
            mDeviceIdInfoList.get(mDeviceIdInfoListCounter).setRouterModel("");
        }
        if (response != null) {
            if (response.getWifiDeviceId() != null) {
                BaseCloudcheckLogger.debug(TAG, "Device" + response.toString());
            }
            mDeviceIdInfoList.get(mDeviceIdInfoListCounter).setRouterModel(response.getModel());
            mDeviceIdInfoList.get(mDeviceIdInfoListCounter).setRouterId(response.getRouterId());
            mDeviceIdInfoList.get(mDeviceIdInfoListCounter).setMacAddress(response.getMacAddress());
        } else {
            // An empty model counts as unknown, so the listener's null-or-empty check later fills
            // it from the server result.
            mDeviceIdInfoList.get(mDeviceIdInfoListCounter).setRouterModel("");
        }

        BaseCloudcheckLogger.debug("DeviceListUpdateWithHistoricalData", "++execute");

        String requestDeviceId = mDeviceIdInfoList.get(mDeviceIdInfoListCounter).getDeviceId();
        // When the scan gave no device id, the id reported by the router is used for the server
        // query; if the router did not answer, the null or empty id is passed on unchanged.
        if (response != null && (requestDeviceId == null || requestDeviceId.isEmpty())) {
            BaseCloudcheckLogger.debug(TAG, String.format("deviceId is null(%s), using deviceId from getRouterSystemInfo (%s)",
                    requestDeviceId, response.getWifiDeviceId()));
            requestDeviceId = response.getWifiDeviceId();
        }

        // Get line id & model information from latest wifi test results
        ActionController.INSTANCE.registerListener(mActionListener, MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT);

        GetWifiResultCommand getWifiResultCommand = new GetWifiResultCommand(requestDeviceId);
        getWifiResultCommand.execute();

        BaseCloudcheckLogger.debug("DeviceListUpdateWithHistoricalData", "--execute");
    }

    /**
     * Any state for this action other than in-progress advances to the next device, so a failed
     * wifi-result lookup does not stop the walk over the list.
     */
    IActionStatusListener<GetStationsWifiResultResponse> mActionListener  = new IActionStatusListener<GetStationsWifiResultResponse>() {
        @Override
        public void actionStatusChange(final MonitoredAction action, final ActionController.State state, final GetStationsWifiResultResponse extraData) {
            if (action != MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT) {
                return;
            }
            switch (state) {
                case STATE_IN_PROGRESS:
                    return;
                case STATE_DONE:
                    if (extraData.getData() != null){
                        mDeviceIdInfoList.get(mDeviceIdInfoListCounter).setLineId(extraData.getData().getLineId());
                        // The server model is used only when the router gave none, so router data
                        // takes precedence.
                        if (mDeviceIdInfoList.get(mDeviceIdInfoListCounter).getRouterModel()==null || mDeviceIdInfoList.get(mDeviceIdInfoListCounter).getRouterModel().isEmpty())
                            mDeviceIdInfoList.get(mDeviceIdInfoListCounter).setRouterModel(extraData.getData().getModel());
                    } else {
                        mDeviceIdInfoList.get(mDeviceIdInfoListCounter).setLineId("");
                    }
                // STATE_DONE falls through to here; any other final state skips the field updates
                // but still advances the walk.
                default:
                    break;
            }
            ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT);
            // Re-entering callDeviceId either starts the next device's lookups or delivers the
            // finished list.
            callDeviceId();
        }
    };
}
