package com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic.multisession;

import com.weldabex.cloudcheck.basictests.speedtest.common.util.Utils;

/**
 * Outcome of one upload session: what the server received and how long it took.
 */
public class TimingResult {
    private long bytes;
    private long durationMs;

    public TimingResult() {
    }

    /**
     * @param uploadStart when the client started writing; the server's own timing is used
     */
    public void populate(long uploadStart, ServerUploadResult serverResult) {
        this.bytes = serverResult.getBytes();
        this.durationMs = serverResult.getDurationMs();
    }

    /**
     * Speed in Mbps as the server measured it, 0 when nothing arrived.
     */
    public float getSpeedInMbps() {
        return durationMs > 0 ? Utils.getMbpsFromBytesWithTimeMilliseconds(bytes, durationMs) : 0f;
    }
}
