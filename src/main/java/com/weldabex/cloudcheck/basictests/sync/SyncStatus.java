package com.weldabex.cloudcheck.basictests.sync;

/**
 * Status of a sync service request, as sent through its result receiver (the ordinal is the result
 * code).
 */
public enum SyncStatus {
    STATUS_RUNNING,
    STATUS_FINISHED,
    STATUS_ERROR
}
