package com.weldabex.cloudcheck.protobuf;

/**
 * The agent answered an action with an error (EplusResponse responseError or actionInternalError).
 */
public class ActionInternalException extends RuntimeException {

    private final int mError;

    public ActionInternalException(String message, int error) {
        super(message + " (error " + error + ")");
        mError = error;
    }

    public int getError() {
        return mError;
    }
}
