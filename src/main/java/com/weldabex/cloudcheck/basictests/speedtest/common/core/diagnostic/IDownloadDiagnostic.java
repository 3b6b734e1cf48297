package com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.SpeedTestResult;

/**
 * A timed download that writes its latency and speed into the given result.
 */
public interface IDownloadDiagnostic {
    void execute(String[] urls, SpeedTestResult downloadResult) throws DiagnosticException;

    void execute(String[] urls, int duration, int refreshRate, int bufferSize, int timeout,
            SpeedTestResult downloadResult) throws DiagnosticException;
}
