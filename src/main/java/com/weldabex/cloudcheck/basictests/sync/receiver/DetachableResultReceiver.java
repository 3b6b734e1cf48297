package com.weldabex.cloudcheck.basictests.sync.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.weldabex.cloudcheck.basictests.sync.SyncStatus;

/**
 * A ResultReceiver handed to the sync service in its intent; results go to the attached
 * AsyncReceiver, and are dropped while none is attached.
 */
public class DetachableResultReceiver extends ResultReceiver {

    private AsyncReceiver mReceiver;

    public DetachableResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(AsyncReceiver receiver) {
        mReceiver = receiver;
    }

    public void clearReceiver() {
        mReceiver = null;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver != null) {
            mReceiver.onReceiveResult(SyncStatus.values()[resultCode], resultData);
        }
    }
}
