/*
 * Runs a command as a fixed number of numbered steps on a TaskRunner task and publishes its state
 * to the shared ActionController as it goes. execute or executeInParallel marks the command in
 * progress, then BackgroundTask calls prepareExecution, asks getStepsToExecute and runs each step
 * while canContinueExecution holds. After each step a status update is posted to the main thread,
 * and a last update is published when the task completes. Subclasses report progress only through
 * mState and mExtraData.
 */
package com.weldabex.cloudcheck.smartifi.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldabex.cloudcheck.common.TaskRunner;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.util.concurrent.Callable;

public abstract class SDKAsyncCommand<K> {


    protected TaskRunner taskRunner = null;
    protected Context mContext;

    /**
     * Bound to the main looper, so per-step status updates run on the main thread whichever worker
     * runs the steps.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected MonitoredAction mAction  = MonitoredAction.ACTION_NO_ACTION;
    protected ActionController.State  mState  = ActionController.State.STATE_NOT_FOUND;

    protected K mExtraData;
    protected String mName = "";

    public SDKAsyncCommand(Context context) {
        // Called from the constructor before subclass field initializers run, so getAction must
        // not depend on subclass instance fields; a null result aborts construction.
        mAction = getAction();
        if (mAction == null) {
            throw new IllegalStateException("You need to provide a valid MonitoredAction");
        }

        taskRunner = new TaskRunner();
        mContext = context;

    }

    public void execute() {
        // Published before the task is queued, so observers see STATE_IN_PROGRESS at once.
        mState = ActionController.State.STATE_IN_PROGRESS;
        ActionController.INSTANCE.setActionStatus(mAction, mState, mExtraData);

        taskRunner.executeAsync(new BackgroundTask(), new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                notifyStatus();
            }
        });
    }

    /**
     * Same as execute except for the TaskRunner entry point used.
     */
    public void executeInParallel() {
        mState = ActionController.State.STATE_IN_PROGRESS;
        ActionController.INSTANCE.setActionStatus(mAction, mState, mExtraData);

        taskRunner.executeAsyncInParallel(new BackgroundTask(), new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                notifyStatus();
            }
        });
    }

    // Steps keep running while the command is in progress or done.
    public boolean canContinueExecution() {
        return mState.equals(ActionController.State.STATE_IN_PROGRESS) || mState.equals(ActionController.State.STATE_DONE);
    }

    public abstract int getStepsToExecute();

    public abstract void prepareExecution();

    public abstract void executeStepInBackground(int step);

    class BackgroundTask implements Callable<Void> {
        @Override
        public Void call() {

            BaseCloudcheckLogger.debug(mName, "Executing in background thread start. Thread name is "+Thread.currentThread().getName());
            prepareExecution();
            int steps = getStepsToExecute();

            // The loop never breaks: once a step moves mState to any other state, later indices
            // are skipped rather than run. For example, with 3 steps where step 0 sets
            // STATE_ERROR, steps 1 and 2 are skipped and only one update is posted.
            for (int i=0; i < steps; i++) {
                if (canContinueExecution()) {
                    executeStepInBackground(i);
                    // The runnable reads mState when it runs, not when it is posted, so it may
                    // report a later state.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyStatus();
                        }
                    });
                }
            }
            BaseCloudcheckLogger.debug(mName, "Executing in background thread done. Thread name is "+Thread.currentThread().getName());

            return null;
        }
    }

    public void notifyStatus() {
        ActionController.INSTANCE.setActionStatus(mAction, mState, mExtraData);
    }

    protected abstract MonitoredAction getAction();
}
