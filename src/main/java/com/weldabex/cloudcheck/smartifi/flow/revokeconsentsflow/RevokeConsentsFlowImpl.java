package com.weldabex.cloudcheck.smartifi.flow.revokeconsentsflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.PrebundledAgentDisablerManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;

/**
 * Once the user has entered the router credentials and the router has taken them, revokes the
 * equipment access and data collection consents in the service, then disables the router's
 * prebundled agent with those credentials. Any other answer of the router's login (credentials
 * refused, unreachable, another admin logged in) reopens its login screen of the account with that
 * result. When no credentials were entered, nothing is revoked. A request
 * that comes while a revocation runs is ignored.
 */
class RevokeConsentsFlowImpl implements RevokeConsentsFlow {

    private static final String TAG = RevokeConsentsFlowImpl.class.getSimpleName();

    private final ConsentsManager mConsentsManager;
    private final LoginManager mLoginManager;
    private final Context mContext;
    private final PrebundledAgentDisablerManager mPrebundledAgentDisablerManager;
    private final StoreManager mStoreManager;
    private final WifiIpManager mWifiIpManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;
    private String mRouterUserName;
    private String mRouterPassword;

    RevokeConsentsFlowImpl(RevokeConsentsFlowDependencies dependencies) {
        mConsentsManager = dependencies.mConsentsManager;
        mLoginManager = dependencies.mLoginManager;
        mContext = dependencies.mContext;
        mPrebundledAgentDisablerManager = dependencies.mPrebundledAgentDisablerManager;
        mStoreManager = dependencies.mStoreManager;
        mWifiIpManager = dependencies.mWifiIpManager;
    }

    @Override
    public void routerCredentialsEnteredEvent(String userName, String password) {
        if (mRunning) {
            BaseCloudcheckLogger.debug(TAG, "Already revoking consents.");
            return;
        }
        mRunning = true;
        mRouterUserName = userName;
        mRouterPassword = password;
        new Thread(() -> {
            LoginWifiDeviceResult result = Cloudcheck.APPLICATION.getWifiDeviceManager().verifyRouterPrebundleCredentials(userName, password);
            mMainHandler.post(() -> {
                if (result != LoginWifiDeviceResult.LoginOk) {
                    mRunning = false;
                    LocalBroadcastNotify.notifyUIAction(new LoginWifiDeviceParameters(UISections.SETTINGS,
                            UIActions.SHOW_ACCOUNT_LOGIN_ROUTER_SCREEN, userName, password, result));
                } else {
                    revokeConsent(ConsentsManager.UpdateOperations.RevokeEquipmentAccessConsentInServer);
                }
            });
        }, TAG).start();
    }

    @Override
    public void routerCredentialsNotEnteredEvent() {
        BaseCloudcheckLogger.debug(TAG, mRunning ? "Revoking consents with the entered credentials." : "No router credentials entered. Consents are kept.");
    }

    /**
     * Equipment access first, then data collection; a failure is logged and the next step runs.
     */
    private void revokeConsent(final ConsentsManager.UpdateOperations operation) {
        mConsentsManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (mConsentsManager.getStatus()) {
                    case Updated:
                    case Error:
                        mConsentsManager.unregisterReceiver(this);
                        BaseCloudcheckLogger.debug(TAG, operation + " ended " + mConsentsManager.getStatus());
                        if (operation == ConsentsManager.UpdateOperations.RevokeEquipmentAccessConsentInServer) {
                            revokeConsent(ConsentsManager.UpdateOperations.RevokeDataCollectionConsentInServer);
                        } else {
                            disablePrebundledAgent();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mConsentsManager.update(operation, mLoginManager.getLoggedUserId());
    }

    private void disablePrebundledAgent() {
        BaseCloudcheckLogger.debug(TAG, "Disabling prebundled agent at " + mWifiIpManager.getIp());
        mPrebundledAgentDisablerManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (mPrebundledAgentDisablerManager.getStatus()) {
                    case Updated:
                    case Error:
                        mPrebundledAgentDisablerManager.unregisterReceiver(this);
                        BaseCloudcheckLogger.debug(TAG, "Disable prebundled agent ended " + mPrebundledAgentDisablerManager.getStatus());
                        mRunning = false;
                        break;
                    default:
                        break;
                }
            }
        });
        mPrebundledAgentDisablerManager.disablePrebundledAgent(mRouterUserName, mRouterPassword);
    }
}
