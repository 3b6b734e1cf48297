package com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic;

/**
 * A diagnostic that could not produce a result.
 */
public class DiagnosticException extends Exception {
    public DiagnosticException(String message) {
        super(message);
    }

    public DiagnosticException(String message, Throwable cause) {
        super(message, cause);
    }
}
