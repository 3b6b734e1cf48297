/*
 * Uploads the hotspot list from a finished Wi-Fi scan to the server, and exposes LiveData flags
 * that the screen observes for the loading layout, the retry dialog, a resend signal and the save
 * button. callSendWifiDataTask stores the scan and calls sendLastWifiData. If a connection id is
 * stored, that method uploads at once. Otherwise it starts CloudcheckSyncServices to create a
 * connection, and onReceiveResult posts reSendWifiData on success or showRetryDialog on failure.
 * The upload runs in SendWifiDataBackgroundTask through TaskRunner, and its Boolean result drives
 * the retry dialog and hides the loading layout.
 */
package com.weldabex.cloudcheck.common.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldabex.cloudcheck.basictests.speedtest.cache.BaseLocalData;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.WiFiData;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.WifiHotSpot;
import com.weldabex.cloudcheck.basictests.speedtest.common.services.request.HotSpotsRequest;
import com.weldabex.cloudcheck.basictests.speedtest.common.services.response.CreateConnectionResponse;
import com.weldabex.cloudcheck.basictests.speedtest.common.services.response.GenericServerResponse;
import com.weldabex.cloudcheck.basictests.speedtest.service.CloudcheckServicesRequest;
import com.weldabex.cloudcheck.basictests.speedtest.service.CloudcheckSyncServices;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;
import com.weldabex.cloudcheck.basictests.sync.SyncStatus;
import com.weldabex.cloudcheck.basictests.sync.receiver.AsyncReceiver;
import com.weldabex.cloudcheck.basictests.sync.receiver.DetachableResultReceiver;
import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.TaskRunner;
import com.weldabex.cloudcheck.common.enviroment.TokenManager;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import java.util.Objects;
import java.util.concurrent.Callable;

public class BasicTestActivityViewModel extends ViewModel implements AsyncReceiver {

    /**
     * Scan waiting to be uploaded; it is set by callSendWifiDataTask and read again by
     * sendLastWifiData, so a retry through that method resends the same data.
     */
    WiFiData mWifiData;
    /**
     * True only while a connection-id request was started for a pending upload; onReceiveResult
     * clears it, so one finished result triggers at most one resend.
     */
    private boolean sendData = false;
    /**
     * Handler() binds to the Looper of the thread that builds the view model, so service results
     * are delivered on that thread.
     */
    protected DetachableResultReceiver mReceiver = new DetachableResultReceiver(new Handler());
    private MutableLiveData<Boolean> reSendWifiData;
    private MutableLiveData<Boolean> showRetryDialog;
    private MutableLiveData<Boolean> showLoadingLayout;
    private MutableLiveData<Boolean> showSaveButton;

    public BasicTestActivityViewModel() {
        super();
        reSendWifiData = new MutableLiveData<>();
        showRetryDialog = new MutableLiveData<>();
        showLoadingLayout = new MutableLiveData<>();
        showSaveButton = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> getReSendWifiData() {
        if(reSendWifiData == null){ reSendWifiData = new MutableLiveData<>(); }
        return reSendWifiData;
    }

    public MutableLiveData<Boolean> getShowRetryDialog() {
        if(showRetryDialog == null){ showRetryDialog = new MutableLiveData<>(); }
        return showRetryDialog;
    }

    public MutableLiveData<Boolean> getShowLoadingLayout() {
        if(showLoadingLayout == null){ showLoadingLayout = new MutableLiveData<>(); }
        return showLoadingLayout;
    }

    public MutableLiveData<Boolean> getShowSaveButton() {
        if(showSaveButton == null){ showSaveButton = new MutableLiveData<>(); }
        return showSaveButton;
    }

    /**
     * Entry point for an upload: the scan is stored first, so sendLastWifiData works on this data.
     */
    void callSendWifiDataTask(WiFiData wifiData, Context context){
        this.mWifiData = wifiData;
        sendLastWifiData(context);
    }

    void sendLastWifiData(Context context) {
        // postValue can be called from any thread; the upload callback in sendWifiData hides the
        // layout again.
        showLoadingLayout.postValue(true);
        String connectionId = BaseBasicTestsStorageManager.getConnectionId(context);
        // Only the literal no_connection_id is treated as having no connection; any other value,
        // including null, is passed on as the id.
        if(Objects.equals(connectionId, "no_connection_id")) {
            sendData = true;
            mReceiver.setReceiver(this);
            requestConnectionId(context);
        }else {
            sendWifiData(context, mWifiData, connectionId);
        }
    }

    /**
     * Starts the sync service with a CREATE_CONNECTION request and hands it mReceiver, so the
     * service reports back through onReceiveResult.
     */
    public void requestConnectionId(Context context) {
        mReceiver.setReceiver(this);
        Intent intent = new Intent(Intent.ACTION_SYNC, null, context, CloudcheckSyncServices.class);
        intent.putExtra("com.weldabex.cloudcheck.basictests.sync.SyncConstants.SERVICE_REQUEST_ID", CloudcheckServicesRequest.CREATE_CONNECTION);
        intent.putExtra("com.weldabex.cloudcheck.basictests.sync.SyncConstants.STATUS_RECEIVER", mReceiver);
        context.startService(intent);
    }

    @Override
    public void onReceiveResult(SyncStatus status, Bundle resultData) {
        switch (status) {
            case STATUS_FINISHED:
                if(sendData) {
                    sendData = false;
                    CreateConnectionResponse response = ((CreateConnectionResponse) resultData.getSerializable("create_connection_response"));
                    // A connection id counts only when the response, its data and the id are all
                    // present and the id is non-empty; anything else shows the retry dialog.
                    if(response != null && response.getData() != null && response.getData().getConnectionId() != null
                            && !response.getData().getConnectionId().isEmpty()) {
                        reSendWifiData.postValue(true);
                    } else {
                        showRetryDialog.postValue(true);
                    }
                }
                mReceiver.clearReceiver();
                break;
            default:
                break;
        }
    }

    private void sendWifiData(Context context, WiFiData wifiData, String connectionId) {
        TaskRunner taskRunner = new TaskRunner();
        SendWifiDataBackgroundTask sendWifiDataBackgroundTask = new SendWifiDataBackgroundTask(context, wifiData, connectionId);
        // The task result is unboxed; false posts the retry dialog, and in both cases the loading
        // layout is hidden.
        taskRunner.executeAsync(sendWifiDataBackgroundTask, (data) -> {
            boolean isSent = data;
            if(!isSent) { showRetryDialog.postValue(true); }
            showLoadingLayout.postValue(false);
        });
    }

    /**
     * call returns true when nothing newer needs sending or the server accepts the list, and false
     * on any other response or on any exception.
     */
    private static class SendWifiDataBackgroundTask implements Callable<Boolean> {
        Context mContext;
        WiFiData mWifiData;
        String mConnectionId;
        BaseLocalData localData;

        public SendWifiDataBackgroundTask(Context context, WiFiData wifiData, String connectionId) {

            mContext = context;
            mWifiData = wifiData;
            mConnectionId = connectionId;
            localData = new BaseLocalData(context);

        }

        public Boolean call() {

            // Example: last hotspot time 5000 and last sent time 4000 trigger an upload; equal or
            // older timestamps return true without any request.
            long lastHotSpotTime = localData.getLastHotspotTimestamp();
            long lastHotSpotSent = localData.getLastHotspotListSentTimestamp();
            // only send when there are hotspots newer than the last sent list
            if(lastHotSpotTime > lastHotSpotSent) {
                try {

                    String deviceId = null;
                    WifiHotSpot[] hotspots = mWifiData.getDataEntry();

                    // The first hotspot with a non-empty BSSID gives the device id; for example,
                    // BSSIDs "" and "aa" give "aa".
                    for (WifiHotSpot hotSpot : hotspots) {
                        String bssid = hotSpot.getBssid();
                        if (bssid != null && !bssid.isEmpty()) {
                            deviceId = bssid;
                            break;
                        }
                    }

                    if (deviceId == null) {
                        deviceId = Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId();
                        if (deviceId == null || deviceId.equals("")) {
                            deviceId = Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId();
                        }
                    }

                    // Hotspots without a BSSID get the device id written into the objects from
                    // getDataEntry, so the request carries it; in the example above the first
                    // entry becomes "aa".
                    if (deviceId != null) {
                        for (WifiHotSpot wifiHotSpot : hotspots) {
                            if (wifiHotSpot.getBssid() == null || wifiHotSpot.getBssid().isEmpty()) {
                                wifiHotSpot.setBssid(deviceId);
                            }
                        }
                    }

                    BaseAbstractRequest<GenericServerResponse> request = new HotSpotsRequest(mWifiData, mConnectionId);

                    TokenManager applicationTokenManager = Cloudcheck.APPLICATION.getApplicationTokenManager();
                    LoginManager loginManager = Cloudcheck.APPLICATION.getLoginManager();
                    // A logged-in user's token is preferred; otherwise the application token for
                    // the running environment's URL is used.
                    Token token = loginManager != null && loginManager.isLogged() ? Cloudcheck.APPLICATION.getLoginManager().getUserToken() :
                            applicationTokenManager.getToken(Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl());

                    request.setWifiDeviceId(deviceId);
                    GenericServerResponse response = request.executeRequest(token);

                    // Only code 1000 advances the sent timestamp, so a failed upload leaves the
                    // list pending for the next call.
                    if (response.getCode() == 1000) {
                        localData.saveLastHotspotListSentTimestamp(System.currentTimeMillis());
                        return true;
                    }

                } catch (Exception e) {
                    return false;
                }
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Shows the save button when scanning stops; startScanning hides it again.
     */
    public void stopScanning() {
            showSaveButton.postValue(true);
    }

    public void startScanning() {
        showSaveButton.postValue(false);
    }
}
