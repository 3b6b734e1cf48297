package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

/**
 * The app's in-process bus: UI actions for UIStateMachine, and whether the cloud server answered
 * (for ServerReachabilityManager).
 */
public class LocalBroadcastNotify {

    public static final String CLOUDCHECK_SERVER_REACHABLE = "cloudcheck_server_reachable";
    public static final String CLOUDCHECK_SERVER_UNREACHABLE = "cloudcheck_server_unreachable";

    public static void registerUIReceiver(BroadcastReceiver receiver) {
        manager().registerReceiver(receiver, new IntentFilter(UIStateMachine.EVENT_UI));
    }

    public static void notifyUIAction(Parameters params) {
        Intent intent = new Intent(UIStateMachine.EVENT_UI);
        intent.putExtra(UIStateMachine.ACTION_UI, params);
        manager().sendBroadcast(intent);
    }

    public static void notifyCloudcheckServerReachable() {
        manager().sendBroadcast(new Intent(CLOUDCHECK_SERVER_REACHABLE));
    }

    public static void notifyCloudcheckServerUnreachable() {
        manager().sendBroadcast(new Intent(CLOUDCHECK_SERVER_UNREACHABLE));
    }

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(Cloudcheck.APPLICATION);
    }
}
