package com.weldabex.cloudcheck;

import android.content.BroadcastReceiver;

import com.weldabex.cloudcheck.smartifi.flow.InitializationFlowWithUserLogin;

/**
 * Startup login flow. Callers track progress by reading getStatus() and getError() after each
 * change broadcast.
 */
public interface InitialLoginFlow extends InitializationFlowWithUserLogin {

    public enum Error {
        None,
        Connection;
    }

    public enum Status {
        Initilized,
        Running,
        Done,
        Error;
    }

    public Error getError();

    public Status getStatus();

    public void registerReceiver(BroadcastReceiver receiver);

    public void reset();

    public void run();

    public void unregisterReceiver(BroadcastReceiver receiver);
}
