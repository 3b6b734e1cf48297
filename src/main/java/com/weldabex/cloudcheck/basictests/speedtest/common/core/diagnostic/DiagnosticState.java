package com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic;

/**
 * State of a running diagnostic.
 */
public enum DiagnosticState {
    STOPPED, RUNNING, INTERRUPTED, FINISHED
}
