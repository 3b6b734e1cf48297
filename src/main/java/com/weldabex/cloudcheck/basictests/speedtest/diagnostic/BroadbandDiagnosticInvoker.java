package com.weldabex.cloudcheck.basictests.speedtest.diagnostic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weldabex.cloudcheck.basictests.speedtest.common.core.InternetReachabilityChecker;
import com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic.DiagnosticException;
import com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic.DownloadDiagnostic;
import com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic.IDownloadDiagnostic;
import com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic.multisession.MultisessionUploadTester;
import com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic.multisession.TimingResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.SpeedTestResult;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;

import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Runs the broadband test in the background: a download from the first URL of "URLS_TO_USE"
 * (reported as STATE_IN_PROGRESS), then an upload to the same server (STATE_DONE), each with the
 * SpeedTestResult under "SPEED_RESULT" on ACTION_SERVER_BROADBAND_DIAGNOSTIC. A failure is
 * STATE_ERROR. States reach the listeners on the main thread.
 */
public class BroadbandDiagnosticInvoker {
    private static final String TAG = BroadbandDiagnosticInvoker.class.getSimpleName();
    /** Length of the upload, ms. */
    static final int UPLOAD_DURATION = 3000;

    private final Context mContext;
    private final String[] mUrls;
    private final InternetReachabilityChecker mReachabilityChecker;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mStopped;
    private volatile MultisessionUploadTester mUploadTester;

    public BroadbandDiagnosticInvoker(Context context, Bundle params, InternetReachabilityChecker checker) {
        mContext = context.getApplicationContext();
        mUrls = (String[]) params.getSerializable("URLS_TO_USE");
        mReachabilityChecker = checker;
    }

    public void execute() {
        new Thread(this::run, TAG).start();
    }

    /**
     * Stops reporting; a running upload is cancelled.
     */
    public void stop() {
        mStopped = true;
        MultisessionUploadTester tester = mUploadTester;
        if (tester != null) {
            tester.cancel(true);
        }
    }

    private void run() {
        SpeedTestResult result = new SpeedTestResult();
        try {
            if (!mReachabilityChecker.isInternetReachable(mContext)) {
                throw new DiagnosticException("No network to test over");
            }
            IDownloadDiagnostic download = new DownloadDiagnostic();
            download.execute(mUrls, result);
            result.setSuccess(true);
            publish(ActionController.State.STATE_IN_PROGRESS, result);

            // The upload goes to the server of the download: POST to its URL, result under /result.
            String address = String.format(mUrls[0].startsWith("http") ? mUrls[0] : "http://" + mUrls[0], UPLOAD_DURATION);
            int query = address.indexOf('?');
            String resultAddress = query < 0 ? address + "/result"
                    : address.substring(0, query) + "/result" + address.substring(query);
            mUploadTester = new MultisessionUploadTester(new URL(address), new URL(resultAddress), UPLOAD_DURATION);
            // Checked after the tester is set, so that a stop before it ends the test here and a later one cancels it.
            if (mStopped) {
                return;
            }
            TimingResult upload = mUploadTester.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    .get(UPLOAD_DURATION + 10000, TimeUnit.MILLISECONDS);
            if (upload == null) {
                throw new DiagnosticException("No upload result from " + resultAddress);
            }
            result.setUsSpeed(upload.getSpeedInMbps());
            publish(ActionController.State.STATE_DONE, result);
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "Broadband test failed: " + e);
            result.setSuccess(false);
            publish(ActionController.State.STATE_ERROR, result);
        }
    }

    private void publish(final ActionController.State state, SpeedTestResult result) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("SPEED_RESULT", result);
        mHandler.post(() -> {
            if (!mStopped) {
                ActionController.INSTANCE.setActionStatus(MonitoredAction.ACTION_SERVER_BROADBAND_DIAGNOSTIC, state, bundle);
            }
        });
    }
}
