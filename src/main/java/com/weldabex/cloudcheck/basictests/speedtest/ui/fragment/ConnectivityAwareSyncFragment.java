package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weldabex.cloudcheck.basictests.speedtest.service.CloudcheckSyncServices;
import com.weldabex.cloudcheck.basictests.sync.IServiceRequest;
import com.weldabex.cloudcheck.basictests.sync.ServiceException;
import com.weldabex.cloudcheck.basictests.sync.SyncStatus;
import com.weldabex.cloudcheck.basictests.sync.receiver.AsyncReceiver;
import com.weldabex.cloudcheck.basictests.sync.receiver.DetachableResultReceiver;
import com.weldabex.cloudcheck.common.ui.fragment.ConnectivityAwareFragment;

/**
 * A ConnectivityAwareFragment that posts requests to the sync service (CloudcheckSyncServices)
 * with mReceiver as the status receiver, and gets the service's answers as onPublishProgress,
 * onPublishResults and onPublishError. The service names the request in the answer under
 * SERVICE_REQUEST_ID, and an error under SERVICE_EXCEPTION. Answers arriving while the fragment is
 * paused are dropped, unless shouldStopBackendExecutionOnPause answers false.
 */
public abstract class ConnectivityAwareSyncFragment extends ConnectivityAwareFragment implements AsyncReceiver {

    protected DetachableResultReceiver mReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver = new DetachableResultReceiver(new Handler(Looper.getMainLooper()));
        mReceiver.setReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mReceiver.setReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldStopBackendExecutionOnPause()) {
            mReceiver.clearReceiver();
        }
    }

    @Override
    public void onDestroy() {
        mReceiver.clearReceiver();
        super.onDestroy();
    }

    /**
     * Whether the service's answers are dropped while this fragment is paused.
     */
    protected boolean shouldStopBackendExecutionOnPause() {
        return true;
    }

    @Override
    public void onReceiveResult(SyncStatus status, Bundle resultData) {
        if (!isAdded() || resultData == null) {
            return;
        }
        IServiceRequest request = (IServiceRequest) resultData.getSerializable(CloudcheckSyncServices.SERVICE_REQUEST_ID);
        switch (status) {
            case STATUS_RUNNING:
                onPublishProgress(request);
                break;
            case STATUS_FINISHED:
                onPublishResults(request, resultData);
                break;
            case STATUS_ERROR:
                onPublishError(request, (ServiceException) resultData.getSerializable(CloudcheckSyncServices.SERVICE_EXCEPTION));
                break;
            default:
                break;
        }
    }

    protected abstract void onPublishProgress(IServiceRequest request);

    protected abstract void onPublishResults(IServiceRequest request, Bundle resultData);

    protected abstract void onPublishError(IServiceRequest request, ServiceException e);
}
