package com.weldabex.cloudcheck.smartifi.flow.accountinitialization;

import android.content.BroadcastReceiver;

import com.weldabex.cloudcheck.smartifi.flow.InitializationFlowWithUserLogin;

/**
 * Account screen flow: login, agent status, consents and offer, user data. Receivers are told of
 * each status change and read getStatus() and getError().
 */
public interface AccountInitializationFlow extends InitializationFlowWithUserLogin {

    enum Status {
        Initilized,
        Running,
        Done
    }

    enum Error {
        None
    }

    void run();

    void reset();

    void registerReceiver(BroadcastReceiver receiver);

    void unregisterReceiver(BroadcastReceiver receiver);

    Status getStatus();

    Error getError();
}
