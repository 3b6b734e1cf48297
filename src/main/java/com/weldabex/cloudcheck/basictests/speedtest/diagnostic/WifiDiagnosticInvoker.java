package com.weldabex.cloudcheck.basictests.speedtest.diagnostic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.HomeNetworkDiagnosticResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.PingResult;
import com.weldabex.cloudcheck.basictests.speedtest.connectivity.WifiSpeedProvider;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;

/**
 * Runs the Wi-Fi check with WifiSpeedProvider for WIFI_TEST_DURATION ms and reports on
 * ACTION_SERVER_WIFI_DIAGNOSTIC: the ping as STATE_IN_PROGRESS ("PING_RESULT"), then the last
 * speed measured as STATE_DONE ("HOME_NETWORK_DIAGNOSTIC_RESULT"); losing the gateway is
 * STATE_ERROR. States reach the listeners on the main thread.
 */
public class WifiDiagnosticInvoker implements WifiSpeedProvider.OnWifiSpeedListener {
    /** Length of the Wi-Fi check, ms. */
    static final int WIFI_TEST_DURATION = 8000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WifiSpeedProvider mProvider;
    private volatile float mLastSpeed = -1f;
    private volatile boolean mFinished;
    private boolean mPingReported;

    public WifiDiagnosticInvoker(Context context, Bundle params) {
        mContext = context.getApplicationContext();
    }

    public void execute() {
        mProvider = new WifiSpeedProvider(mContext, 0, this);
        mProvider.start();
        new Thread(() -> {
            try {
                Thread.sleep(WIFI_TEST_DURATION);
            } catch (InterruptedException e) {
                return;
            }
            mHandler.post(this::complete);
        }, "WifiDiagnosticInvoker").start();
    }

    /**
     * Stops the check; nothing more is reported.
     */
    public void finish() {
        mFinished = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mProvider != null) {
            mProvider.stop();
        }
    }

    private void complete() {
        if (mFinished) {
            return;
        }
        finish();
        HomeNetworkDiagnosticResult result = new HomeNetworkDiagnosticResult();
        result.setSuccess(mLastSpeed >= 0);
        result.setAverageActualSpeedResult(mLastSpeed);
        publish(ActionController.State.STATE_DONE, "HOME_NETWORK_DIAGNOSTIC_RESULT", result);
    }

    @Override
    public void onPingValue(float ping) {
        mHandler.post(() -> {
            if (!mFinished && !mPingReported) {
                mPingReported = true;
                publish(ActionController.State.STATE_IN_PROGRESS, "PING_RESULT", new PingResult(ping));
            }
        });
    }

    @Override
    public void onSpeedValue(float speed) {
        mLastSpeed = speed;
    }

    @Override
    public void onDisconnectedFromEndpoint(Exception e) {
        mHandler.post(() -> {
            if (!mFinished) {
                finish();
                publish(ActionController.State.STATE_ERROR, "HOME_NETWORK_DIAGNOSTIC_RESULT", new HomeNetworkDiagnosticResult());
            }
        });
    }

    private void publish(ActionController.State state, String key, java.io.Serializable value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        ActionController.INSTANCE.setActionStatus(MonitoredAction.ACTION_SERVER_WIFI_DIAGNOSTIC, state, bundle);
    }
}
