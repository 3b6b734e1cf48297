package com.weldabex.cloudcheck.smartifi.offer.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.commands.GetAvailableOfferCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetAvailableOfferResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Offer;

/**
 * The signed-in user's network optimisation offer, as the service answers it. Until an answer
 * arrives (or after any failure) no offer is available, enabled or acceptable: the paid check
 * stays with the service.
 */
public class OfferManager {

    private static final String TAG = OfferManager.class.getSimpleName();

    public static final String GET_AVAILABLE_OFFER_OPERATION = "GetAvailableOfferOperation";

    public enum Status {
        NotInitilized, Updating, Updated, Error
    }

    public enum Error {
        None, Connection, Unauthorized, UnableToGetAvailableOffer
    }

    private final Context mContext;
    private Status mStatus = Status.NotInitilized;
    private Error mError = Error.None;
    private Offer mOffer;

    public OfferManager(Context context) {
        mContext = context;
    }

    public void registerReceiver(BroadcastReceiver receiver, String operation) {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(operation));
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    public void getAvailableOffer() {
        changeStatus(Status.Updating, Error.None);
        ActionController.INSTANCE.registerListener(mGetAvailableOfferListener, MonitoredAction.ACTION_SERVER_GET_AVAILABLE_OFFER);
        new GetAvailableOfferCommand().execute();
    }

    public Status getStatus() {
        return mStatus;
    }

    public Error getError() {
        return mError;
    }

    public boolean isOfferAvailable() {
        return mOffer != null && mOffer.isAvailable();
    }

    public boolean isOfferEnabled() {
        return mOffer != null && mOffer.isEnabled();
    }

    public boolean isOfferTrial() {
        return mOffer != null && mOffer.isTrial();
    }

    public boolean canOfferBeAccepted() {
        return mOffer != null && mOffer.isAvailable() && mOffer.canBeAccepted();
    }

    private void changeStatus(Status status, Error error) {
        BaseCloudcheckLogger.debug(TAG, mStatus + " --> " + status + " " + error);
        mStatus = status;
        mError = error;
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(GET_AVAILABLE_OFFER_OPERATION));
    }

    private final IActionStatusListener<GetAvailableOfferResponse> mGetAvailableOfferListener = new IActionStatusListener<GetAvailableOfferResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetAvailableOfferResponse response) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    mOffer = response.isSuccess() ? response.getData() : null;
                    changeStatus(mOffer != null ? Status.Updated : Status.Error, mOffer != null ? Error.None : Error.UnableToGetAvailableOffer);
                    break;
                case STATE_CONNECTION_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    mOffer = null;
                    changeStatus(Status.Error, Error.Connection);
                    break;
                case STATE_UNAUTHORIZED:
                case STATE_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    mOffer = null;
                    changeStatus(Status.Error, state == ActionController.State.STATE_UNAUTHORIZED ? Error.Unauthorized : Error.UnableToGetAvailableOffer);
                    break;
                default:
                    break;
            }
        }
    };
}
