package com.weldabex.cloudcheck.basictests.sync.receiver;

import android.os.Bundle;

import com.weldabex.cloudcheck.basictests.sync.SyncStatus;

/**
 * Receives the results of sync service requests.
 */
public interface AsyncReceiver {
    void onReceiveResult(SyncStatus status, Bundle resultData);
}
