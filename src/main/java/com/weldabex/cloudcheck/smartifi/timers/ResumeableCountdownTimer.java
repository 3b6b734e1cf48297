package com.weldabex.cloudcheck.smartifi.timers;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and started again for the time left. When the
 * time is up, didFinish gets the timer's name.
 */
public abstract class ResumeableCountdownTimer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mName;
    private long mRemainingMs;
    private long mStartedAt;
    private boolean mRunning;

    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            mRunning = false;
            mRemainingMs = 0;
            didFinish(mName);
        }
    };

    public ResumeableCountdownTimer(long millisInFuture, String name) {
        mRemainingMs = millisInFuture;
        mName = name;
    }

    public abstract void didFinish(String timerName);

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFinish, mRemainingMs);
        }
    }

    public void pause() {
        if (mRunning) {
            mHandler.removeCallbacks(mFinish);
            mRemainingMs = Math.max(0, mRemainingMs - (SystemClock.uptimeMillis() - mStartedAt));
            mRunning = false;
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mFinish);
        mRunning = false;
    }
}
