package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.utils.BaseNetworkUtils;
import com.weldabex.cloudcheck.protobuf.ReEstablishLinkResult;
import com.weldabex.cloudcheck.smartifi.offer.manager.OfferManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.StationsManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;

import java.util.HashSet;

/**
 * The network boost run. It needs the phone still on the router the set-up was made with, and an
 * offer the service reports enabled (paid) or acceptable; then the router's agent re-establishes
 * the link of every other connected station, so each one comes back on its best band. Receivers
 * are told of each status change.
 */
public class NetworkOptimizationManager {

    private static final String TAG = NetworkOptimizationManager.class.getSimpleName();
    private static final String NotificationId = TAG;

    public enum Status {
        NotInitilized,
        Updating,
        Updated,
        Error
    }

    public enum Error {
        None,
        NotConnectedToSameWifiDevice,
        Connection,
        OfferNotEnabled,
        UnableToOptimize
    }

    private final Context mContext;
    private final SmartifiReachabilityManager mSmartifiReachabilityManager;
    private final OfferManager mOfferManager;
    private final StationsManager mStationsManager;
    private final HashSet<BroadcastReceiver> mReceivers = new HashSet<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Status mStatus = Status.NotInitilized;
    private Error mError = Error.None;

    private final BroadcastReceiver mOfferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (mOfferManager.getStatus()) {
                case Updated:
                    mOfferManager.unregisterReceiver(this);
                    if (mOfferManager.isOfferEnabled() || mOfferManager.canOfferBeAccepted()) {
                        boost();
                    } else {
                        BaseCloudcheckLogger.debug(TAG, "The offer is not enabled. No boost.");
                        changeStatus(Status.Error, Error.OfferNotEnabled);
                    }
                    break;
                case Error:
                    mOfferManager.unregisterReceiver(this);
                    changeStatus(Status.Error, mOfferManager.getError() == OfferManager.Error.Connection ? Error.Connection : Error.UnableToOptimize);
                    break;
                default:
                    break;
            }
        }
    };

    public NetworkOptimizationManager(Context context, SmartifiReachabilityManager smartifiReachabilityManager, OfferManager offerManager, StationsManager stationsManager) {
        mContext = context;
        mSmartifiReachabilityManager = smartifiReachabilityManager;
        mOfferManager = offerManager;
        mStationsManager = stationsManager;
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        if (mReceivers.add(receiver)) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(NotificationId));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (mReceivers.remove(receiver)) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    public Error getError() {
        return mError;
    }

    public void reset() {
        mStatus = Status.NotInitilized;
        mError = Error.None;
    }

    public void optimizeNetwork() {
        if (mStatus == Status.Updating) {
            BaseCloudcheckLogger.debug(TAG, "Already optimizing.");
            return;
        }
        changeStatus(Status.Updating, Error.None);
        mSmartifiReachabilityManager.refresh();
        if (!mSmartifiReachabilityManager.isConnected() || !mSmartifiReachabilityManager.isCurrentSsidTheWorkingSsid()) {
            changeStatus(Status.Error, Error.NotConnectedToSameWifiDevice);
            return;
        }
        mOfferManager.registerReceiver(mOfferReceiver, OfferManager.GET_AVAILABLE_OFFER_OPERATION);
        mOfferManager.getAvailableOffer();
    }

    /**
     * The stations are StationsManager's, blocked ones skipped; the set-up's boost, which comes
     * before any summary, has it read the agent's connected stations when it runs.
     */
    private void boost() {
        final String myMacAddress = BaseNetworkUtils.getMyMacAddress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiDeviceManager wifiDeviceManager = Cloudcheck.APPLICATION.getWifiDeviceManager();
                Error error = Error.None;
                try {
                    for (Station station : mStationsManager.getStationsOrConnected()) {
                        String macAddress = station.getMacAddress();
                        if (!station.isBlocked() && macAddress != null && !macAddress.equalsIgnoreCase(myMacAddress)) {
                            ReEstablishLinkResult result = wifiDeviceManager.restablishLink(macAddress);
                            BaseCloudcheckLogger.debug(TAG, "Re-established link of " + macAddress + ": " + (result == null ? null : result.getStatus()));
                        }
                    }
                } catch (Exception e) {
                    BaseCloudcheckLogger.error(TAG, "Unable to re-establish the stations' links | " + e);
                    error = Error.UnableToOptimize;
                }
                final Error finalError = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        changeStatus(finalError == Error.None ? Status.Updated : Status.Error, finalError);
                    }
                });
            }
        }, TAG).start();
    }

    private void changeStatus(Status status, Error error) {
        mStatus = status;
        mError = error;
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(NotificationId));
    }
}
