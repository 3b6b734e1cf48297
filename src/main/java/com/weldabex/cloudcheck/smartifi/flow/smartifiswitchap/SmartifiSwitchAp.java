/*
 * Points the wifi device manager at a new IP and runs an agent presence check to see whether an
 * agent answers there, reporting the outcome to a listener. If no agent is present and the
 * manager's IP differs from the one recorded at construction, it moves back to that IP and checks
 * again. It reports this second result through the back-to-original callbacks.
 * mReturningToOriginal tells the shared presence handlers which of the two attempts a result
 * belongs to.
 */
package com.weldabex.cloudcheck.smartifi.flow.smartifiswitchap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.SmartifiReachabilityManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;

public class SmartifiSwitchAp {

    private String newIp;
    private String currentIp;

    private final SmartifiReachabilityManager mSmartifiReachabilityManager;
    private final AgentPresenceManager mAgentPresenceManager;

    private final WifiDeviceManager mWifiDeviceManager;

    SmartifiSwitchApListener mListener;

    private boolean mReturningToOriginal;


    public SmartifiSwitchAp(WifiDeviceManager wifiDeviceManager) {
        mSmartifiReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        mWifiDeviceManager = wifiDeviceManager;
        // Captured once here, so every later switchTo falls back to this construction-time IP, not
        // to the IP in use when switchTo is called.
        currentIp = wifiDeviceManager.getWifiIpAddress();
        mAgentPresenceManager = Cloudcheck.APPLICATION.getAgentPresenceManager();
    }

    /**
     * When not connected, switchFailed is called at once on the caller's thread; otherwise the
     * result arrives later from the presence receiver.
     */
    public void switchTo(String newIp, SmartifiSwitchApListener listener) {
        this.newIp = newIp;
        mListener = listener;
        mReturningToOriginal = false;
        tryNewConnection();
    }

    private void tryNewConnection() {
        if (mSmartifiReachabilityManager.isConnected()) {
            mWifiDeviceManager.resetWithIP(newIp);
            // The presence check is started on a new thread; an exception thrown there is printed
            // and not passed to the listener.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        checkAgentPresence();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        else{
            mListener.switchFailed();
        }
    }

    public void checkAgentPresence() {
        // Always checked again: a presence found before the IP changed says nothing of this IP.
        mAgentPresenceManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (mAgentPresenceManager.getStatus()) {
                    case Updated:
                        mAgentPresenceManager.unregisterReceiver(this);
                        agentPresenceManagerUpdated();
                        break;

                    case Error:
                        mAgentPresenceManager.unregisterReceiver(this);
                        // The same Error handling serves both attempts, so the flag picks which
                        // failure callback the listener gets.
                        if (mReturningToOriginal) {
                            mListener.backToOriginalApFail();
                        } else {
                            mListener.switchFailed();
                        }
                        break;
                }
            }
        });

        mAgentPresenceManager.update(AgentPresenceManager.UpdateOperations.CheckAgentPresence);
    }

    private void agentPresenceManagerUpdated() {
        if (mReturningToOriginal) {
            if (mAgentPresenceManager.isPresent()) {
                mListener.backToOriginalApSuccess();
            } else {
                mListener.backToOriginalApFail();
            }
        } else if (mAgentPresenceManager.isPresent()) {
            mListener.switchSuccess();
        } else {
            // The listener gets switchFailed first and, when a return is tried, a back-to-original
            // callback later; if the manager's IP already equals currentIp, no return is
            // attempted.
            mListener.switchFailed();
            if (!mWifiDeviceManager.getWifiIpAddress().equals(currentIp)) {
                mReturningToOriginal = true;
                mWifiDeviceManager.resetWithIP(currentIp);
                // Runs inside a receiver's onReceive; that receiver was unregistered just before,
                // so only the newly registered one handles this second check.
                checkAgentPresence();
            }
        }
    }

    public interface SmartifiSwitchApListener {
        public void switchSuccess();

        public void switchFailed();

        public void backToOriginalApSuccess();

        public void backToOriginalApFail();
    }
}
