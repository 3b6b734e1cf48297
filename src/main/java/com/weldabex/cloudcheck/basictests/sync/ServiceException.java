package com.weldabex.cloudcheck.basictests.sync;

/**
 * Why a sync service request failed, sent back with its STATUS_ERROR answer.
 */
public class ServiceException extends Exception {
    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
