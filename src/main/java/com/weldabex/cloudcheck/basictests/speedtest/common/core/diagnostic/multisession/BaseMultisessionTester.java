package com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic.multisession;

import android.os.AsyncTask;

import java.net.URL;

/**
 * One session of a multi-session speed test: runs for duration ms against speedTestURL in the
 * background and gives a TimingResult, or null when the test failed.
 */
public abstract class BaseMultisessionTester extends AsyncTask<Void, Void, TimingResult> {
    protected URL speedTestURL;
    protected int duration;

    public BaseMultisessionTester(URL performURL, int duration) {
        this.speedTestURL = performURL;
        this.duration = duration;
    }

    @Override
    protected abstract TimingResult doInBackground(Void... params);

    protected abstract String getTag();
}
