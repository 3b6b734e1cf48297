package com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic.multisession;

import com.google.gson.Gson;

import java.io.Reader;

/**
 * The speed-test server's report of an upload, read from its result URL as JSON:
 * {"bytes": bytes received, "durationMs": ms between the first and the last byte received}.
 */
public class ServerUploadResult {
    private final long bytes;
    private final long durationMs;

    public ServerUploadResult(Reader reader) {
        Report report = new Gson().fromJson(reader, Report.class);
        this.bytes = report == null ? 0 : report.bytes;
        this.durationMs = report == null ? 0 : report.durationMs;
    }

    public long getBytes() {
        return bytes;
    }

    public long getDurationMs() {
        return durationMs;
    }

    private static class Report {
        long bytes;
        long durationMs;
    }
}
