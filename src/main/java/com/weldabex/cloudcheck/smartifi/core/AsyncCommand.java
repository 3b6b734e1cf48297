package com.weldabex.cloudcheck.smartifi.core;

import com.weldabex.cloudcheck.common.Cloudcheck;

/**
 * SDKAsyncCommand without a Context argument (it runs in the app's context). Each state reaches
 * the listeners once: a notification that repeats the last published state is dropped.
 */
public abstract class AsyncCommand<K> extends SDKAsyncCommand<K> {

    private ActionController.State mNotifiedState = null;

    public AsyncCommand() {
        super(Cloudcheck.APPLICATION);
    }

    @Override
    public void execute() {
        // execute publishes IN_PROGRESS itself
        mNotifiedState = ActionController.State.STATE_IN_PROGRESS;
        super.execute();
    }

    @Override
    public void executeInParallel() {
        mNotifiedState = ActionController.State.STATE_IN_PROGRESS;
        super.executeInParallel();
    }

    @Override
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
}
