package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.commands.GetDataCollectionConsentCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.RevokeDataCollectionConsentCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.RevokeEquipmentAccessConsentCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.SubmitDataCollectionConsentCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.SubmitEquipmentConsentCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.BaseServerResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.EAConsent;

/**
 * The user's consents for the current Wi-Fi device (read, submitted, revoked): data collection (DC) and equipment (router)
 * access (EA). Each consent is allowed by the user on screen (locally) and held by the service
 * (in server); the service's record of the Wi-Fi device carries both, and the router admin
 * credentials kept with the EA consent.
 */
public class ConsentsManager {

    private static final String TAG = ConsentsManager.class.getSimpleName();
    private static final String NOTIFICATION_ID = "ConsentsManager";

    public enum UpdateOperations {
        GetDataCollectionConsent, GetEquipmentAccessConsent, AllowDataCollectionConsentInServer, AllowEquipmentAccessConsentInServer,
        RevokeDataCollectionConsentInServer, RevokeEquipmentAccessConsentInServer
    }

    public enum Status {
        NotInitilized, Updating, Updated, Error
    }

    public enum Error {
        None, Connection, Unauthorized, UnableToGetConsents, UnableToSubmitConsent
    }

    private final Context mContext;
    private Status mStatus = Status.NotInitilized;
    private Error mError = Error.None;
    private UpdateOperations mOperation;
    private EAConsent mConsentData;
    private boolean mDataCollectionAllowedByUser;
    private boolean mEquipmentAccessAllowedByUser;

    public ConsentsManager(Context context) {
        mContext = context;
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(NOTIFICATION_ID));
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    public Status getStatus() {
        return mStatus;
    }

    public Error getError() {
        return mError;
    }

    public void update(UpdateOperations operation) {
        update(operation, null);
    }

    /**
     * @param userId the signed-in user, for the operations that submit a consent
     */
    public void update(UpdateOperations operation, String userId) {
        mOperation = operation;
        changeStatus(Status.Updating, Error.None);
        switch (operation) {
            case GetDataCollectionConsent:
            case GetEquipmentAccessConsent:
                ActionController.INSTANCE.registerListener(mListener, MonitoredAction.ACTION_SERVER_GET_DC_CONSENT);
                new GetDataCollectionConsentCommand().execute();
                break;
            case AllowDataCollectionConsentInServer:
                ActionController.INSTANCE.registerListener(mListener, MonitoredAction.ACTION_SERVER_SUBMIT_DATA_COLLECTION_CONSENT);
                new SubmitDataCollectionConsentCommand(userId).execute();
                break;
            case AllowEquipmentAccessConsentInServer:
                ActionController.INSTANCE.registerListener(mListener, MonitoredAction.ACTION_SERVER_SUBMIT_EQUIPMENT_CONSENT);
                new SubmitEquipmentConsentCommand(userId).execute();
                break;
            case RevokeDataCollectionConsentInServer:
                mDataCollectionAllowedByUser = false;
                ActionController.INSTANCE.registerListener(mListener, MonitoredAction.ACTION_SERVER_REVOKE_DATA_COLLECTION_CONSENT);
                new RevokeDataCollectionConsentCommand(userId).execute();
                break;
            case RevokeEquipmentAccessConsentInServer:
                mEquipmentAccessAllowedByUser = false;
                ActionController.INSTANCE.registerListener(mListener, MonitoredAction.ACTION_SERVER_REVOKE_EQUIPMENT_ACCESS_CONSENT);
                new RevokeEquipmentAccessConsentCommand(userId).execute();
                break;
        }
    }

    public void allowDataCollectionLocally() {
        mDataCollectionAllowedByUser = true;
    }

    public void disallowDataCollectionConsentLocally() {
        mDataCollectionAllowedByUser = false;
    }

    public void allowEquipmentAccessLocally() {
        mEquipmentAccessAllowedByUser = true;
    }

    public void disallowEquipmentAccessConsentsLocally() {
        mEquipmentAccessAllowedByUser = false;
    }

    public boolean isDataCollectionConsentAllowedByUser() {
        return mDataCollectionAllowedByUser;
    }

    public boolean isDataCollectionConsentAllowedInServer() {
        return mConsentData != null && mConsentData.isDataCollectionAllowed();
    }

    public boolean isDataCollectionConsentAllowed() {
        return isDataCollectionConsentAllowedInServer() || mDataCollectionAllowedByUser;
    }

    public boolean isEquipmentAccessConsentAllowedByUser() {
        return mEquipmentAccessAllowedByUser;
    }

    public boolean isEquipmentAccessConsentAllowedInServer() {
        return mConsentData != null && mConsentData.isEquipmentAccessAllowed();
    }

    public boolean isEquipmentAccessConsentAllowed() {
        return isEquipmentAccessConsentAllowedInServer() || mEquipmentAccessAllowedByUser;
    }

    /**
     * An agent already on the router stands for the equipment access consent the service does not
     * hold yet.
     */
    public boolean isEquipmentAccessConsentAllowedByAgentPresence(boolean isAgentPresent) {
        return isAgentPresent && !isEquipmentAccessConsentAllowedInServer();
    }

    public EAConsent getEquipmentAccessConsentData() {
        return mConsentData;
    }

    private void changeStatus(Status status, Error error) {
        BaseCloudcheckLogger.debug(TAG, mStatus + " --> " + status + " " + error);
        mStatus = status;
        mError = error;
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(NOTIFICATION_ID));
    }

    @Override
    public String toString() {
        return "[" + mStatus + ", " + mError + ", " + mOperation + ", " + mConsentData + ", dcByUser=" + mDataCollectionAllowedByUser
                + ", eaByUser=" + mEquipmentAccessAllowedByUser + "]";
    }

    private final IActionStatusListener<BaseServerResponse<EAConsent>> mListener = new IActionStatusListener<BaseServerResponse<EAConsent>>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, BaseServerResponse<EAConsent> response) {
            boolean get = mOperation == UpdateOperations.GetDataCollectionConsent || mOperation == UpdateOperations.GetEquipmentAccessConsent;
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (response.isSuccess() && response.hasData()) {
                        mConsentData = response.getData();
                        changeStatus(Status.Updated, Error.None);
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Consent operation refused: " + response.getCode() + " " + response.getMessage());
                        changeStatus(Status.Error, get ? Error.UnableToGetConsents : Error.UnableToSubmitConsent);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection);
                    break;
                case STATE_UNAUTHORIZED:
                case STATE_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, state == ActionController.State.STATE_UNAUTHORIZED ? Error.Unauthorized
                            : get ? Error.UnableToGetConsents : Error.UnableToSubmitConsent);
                    break;
                default:
                    break;
            }
        }
    };
}
