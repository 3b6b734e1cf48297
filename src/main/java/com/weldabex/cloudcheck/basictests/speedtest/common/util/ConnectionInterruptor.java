/*
 * Acts as a watchdog on its own thread: it sleeps for the timeout in milliseconds, then
 * disconnects the connection unless stop() was called first. The listener is told after the wait
 * ends, whether the wait ran out or was interrupted, and whether or not stop() was called. mRun
 * and mStopped are volatile because stop() runs on a different thread from run().
 */
package com.weldabex.cloudcheck.basictests.speedtest.common.util;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.net.HttpURLConnection;

public class ConnectionInterruptor implements Runnable {
    private static final String TAG = "ConnectionInterruptor";

    private volatile boolean mRun = false;
    private volatile boolean mStopped = false;
    private int mTimeout;
    private HttpURLConnection mConnection;
    private IConnectionIterruptionListener mClient;

    /**
     * @param client     : the client to notify once the interruption is in place
     * @param connection : the connection to start timeout
     * @param timeout    : time to wait before forcing the timeout
     */
    public ConnectionInterruptor(
            IConnectionIterruptionListener client,
            HttpURLConnection connection,
            int timeout) {
        mClient = client;
        mConnection = connection;
        mTimeout = timeout;
    }

    @Override
    public void run() {
        BaseCloudcheckLogger.debug(TAG, "###########ConnectionInterruptor - start interruptor thread #########");
        this.mRun = true;
        try {
            Thread.sleep(this.mTimeout);
        } catch (InterruptedException e) {
            // Interrupting the watchdog thread cuts the wait short and disconnects at once, before
            // the listener is told.
            mConnection.disconnect();
        }

        if (mClient != null)
            mClient.onConnectionInterrupted();

        // A stop() call that lands during the sleep leaves the connection open here.
        if (this.mRun && !this.mStopped) {
            BaseCloudcheckLogger.debug(TAG, "###########ConnectionInterruptor - forcing timeout #########");
            mConnection.disconnect();
            this.mRun = false;
        }
    }

    public synchronized void stop() {
        BaseCloudcheckLogger.debug(TAG, "###########ConnectionInterruptor - stopped #########");
        this.mStopped = true;
        this.mRun = false;
    }

    public interface IConnectionIterruptionListener {
        void onConnectionInterrupted();
    }
}
