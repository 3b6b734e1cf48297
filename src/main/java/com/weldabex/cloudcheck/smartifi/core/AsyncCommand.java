package com.weldabex.cloudcheck.smartifi.core;

import android.os.Handler;
import android.os.Looper;

import com.weldabex.cloudcheck.common.TaskRunner;

import java.util.concurrent.Callable;

/**
 * SDKAsyncCommand without a Context: publishes IN_PROGRESS on execute, runs the steps on a
 * background thread, and publishes the resulting state on the main thread. Each state reaches the
 * listeners once: a notification that repeats the last published state is dropped.
 */
public abstract class AsyncCommand<K> {

    protected TaskRunner taskRunner = null;

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected MonitoredAction mAction = MonitoredAction.ACTION_NO_ACTION;
    protected ActionController.State mState = ActionController.State.STATE_NOT_FOUND;

    protected K mExtraData;
    protected String mName = "";

    private ActionController.State mNotifiedState = null;

    public AsyncCommand() {
        mAction = getAction();
        if (mAction == null) {
            throw new IllegalStateException("You need to provide a valid MonitoredAction");
        }

        taskRunner = new TaskRunner();
    }

    public void execute() {
        start();
        taskRunner.executeAsync(new BackgroundTask(), new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                notifyStatus();
            }
        });
    }

    public void executeInParallel() {
        start();
        taskRunner.executeAsyncInParallel(new BackgroundTask(), new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                notifyStatus();
            }
        });
    }

    private void start() {
        mState = ActionController.State.STATE_IN_PROGRESS;
        mNotifiedState = null;
        notifyStatus();
    }

    public boolean canContinueExecution() {
        return mState.equals(ActionController.State.STATE_IN_PROGRESS) || mState.equals(ActionController.State.STATE_DONE);
    }

    public abstract int getStepsToExecute();

    public abstract void prepareExecution();

    public abstract void executeStepInBackground(int step);

    class BackgroundTask implements Callable<Void> {
        @Override
        public Void call() {
            prepareExecution();
            int steps = getStepsToExecute();

            for (int i = 0; i < steps; i++) {
                if (canContinueExecution()) {
                    executeStepInBackground(i);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyStatus();
                        }
                    });
                }
            }
            return null;
        }
    }

    public void notifyStatus() {
        ActionController.State state = mState;
        synchronized (this) {
            if (state == mNotifiedState) {
                return;
            }
            mNotifiedState = state;
        }
        ActionController.INSTANCE.setActionStatus(mAction, state, mExtraData);
    }

    protected abstract MonitoredAction getAction();
}
