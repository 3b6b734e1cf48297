/*
 * Measures download speed from the first given URL by cutting the read into time slices and
 * reducing them to a single Mbps figure. execute normalises the address, opens the connection with
 * timeouts, starts a ConnectionInterruptor thread with this object as its listener and calls
 * executeDiagnostic. The connection is disconnected when that call returns. executeDiagnostic
 * reads until the duration passes, the stream ends or mState leaves RUNNING. It records latency
 * and per-slice samples in the SpeedTestResult. mState is volatile because the interruptor
 * callback writes it while the read loop polls it.
 */
package com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.SpeedSample;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.SpeedTestResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.util.ConnectionInterruptor;
import com.weldabex.cloudcheck.basictests.speedtest.common.util.Utils;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadDiagnostic implements ConnectionInterruptor.IConnectionIterruptionListener, IDownloadDiagnostic {
    private static final String TAG = DownloadDiagnostic.class.getSimpleName();

    private ConnectionInterruptor mConnectionInterruptor;
    private volatile DiagnosticState mState = DiagnosticState.STOPPED;

    public DownloadDiagnostic() {
    }

    @Override
    public void execute(String[] urls, SpeedTestResult downloadResult)
            throws DiagnosticException {
        // The defaults are a 4000 ms duration, 500 ms samples, an 8192-byte buffer and a 4000 ms
        // timeout.
        execute(urls, 4000,
                500,
                8192,
                4000,
                downloadResult);

    }

    @Override
    public void execute(String[] urls, int duration, int refreshRate, int bufferSize,
            int timeout, SpeedTestResult downloadResult) throws DiagnosticException {
        // Only the first URL is used; an empty array throws ArrayIndexOutOfBoundsException here,
        // outside the try.
        String urlAddress = urls[0];

        try {
            if (!urlAddress.startsWith("http://") && !urlAddress.startsWith("https://")) {
                urlAddress = "http://" + urlAddress;
            }
            // Fills a format specifier in the URL with 4000; a URL without one is unchanged, and a
            // '%' that is not a valid specifier makes format throw, which ends up as the generic
            // DiagnosticException below.
            urlAddress = String.format(urlAddress, 4000);
            final URL url = new URL(urlAddress);
            BaseCloudcheckLogger.debug(TAG,"###########"+ConnectionInterruptor.class.getSimpleName()+" - try open connection #########");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            BaseCloudcheckLogger.debug(TAG,"###########"+ConnectionInterruptor.class.getSimpleName()+" - connection open #########");
            mConnectionInterruptor = new ConnectionInterruptor(this, con, timeout);
            new Thread(mConnectionInterruptor).start();
            try {
                executeDiagnostic(con, duration, bufferSize, refreshRate, downloadResult);
            } finally {
                // Runs whether executeDiagnostic returns or throws.
                con.disconnect();
            }
        } catch (MalformedURLException e) {
            throw new DiagnosticException("Invalid url -> " + urlAddress);
        } catch (Exception e) {
            throw new DiagnosticException("Problem when accessing the url -> "
                    + urlAddress, e);
        }
    }

    /**
     * Collects a sample each time a read returns at or after the current slice's deadline. With
     * refreshRate 500, reads at 480 ms and 510 ms close the first sample at 510 ms and move the
     * next deadline to 1010 ms.
     */
    synchronized void executeDiagnostic(HttpURLConnection con, long duration, int bufferSize,
            int refreshRate, SpeedTestResult downloadResult)
            throws DiagnosticException {
        InputStream in = null;
        mState = DiagnosticState.RUNNING;

        List<SpeedSample> samples = new ArrayList<SpeedSample>();
        List<Float> speeds = new ArrayList<Float>();

        try {
            byte b[] = new byte[bufferSize];
            long startTimestamp = System.currentTimeMillis();
            in = con.getInputStream(); // open data stream

            long endTime = startTimestamp + duration;

            // Despite its name, this holds the deadline at which the current sample closes.
            long lastSampleTimestamp = startTimestamp + refreshRate;
            long lastSampleStartTimestamp = startTimestamp;
            long lastSampleTotalBytes = 0;

            int count;
            long currentTimestamp;
            do {
                count = in.read(b);
                currentTimestamp = System.currentTimeMillis();

                if (count < 0) {
                    break;
                }
                lastSampleTotalBytes += count;

                // first data received
                if (downloadResult.getLatency() == 0 && lastSampleTotalBytes > 0) {
                    downloadResult.setLatency(currentTimestamp - startTimestamp);
                }

                if (currentTimestamp >= lastSampleTimestamp) {
                    samples.add(new SpeedSample(lastSampleTotalBytes,
                            currentTimestamp - lastSampleStartTimestamp));

                    // clear and set sample
                    lastSampleTimestamp = currentTimestamp + refreshRate;
                    lastSampleStartTimestamp = currentTimestamp;
                    lastSampleTotalBytes = 0;
                }
            } while (currentTimestamp < endTime && mState.equals(DiagnosticState.RUNNING));

            // Add last sample
            if (lastSampleTotalBytes > 0) {
                samples.add(new SpeedSample(lastSampleTotalBytes,
                        currentTimestamp - lastSampleStartTimestamp));
            }
        } catch (IOException e) {
            // An interruption before any data arrived is an error; after data arrived, the samples
            // closed so far are kept, but the open slice is dropped because the final-sample step
            // was skipped.
            if (mState.equals(DiagnosticState.INTERRUPTED)) {
                if (downloadResult.getLatency() == 0) {
                    throw new DiagnosticException("When accessing the connection data.", e);
                }
            } else {
                BaseCloudcheckLogger.debug(TAG, "### "+DownloadDiagnostic.class.getSimpleName()+"@sampleDownload exception -- ### " + e.getMessage());
                throw new DiagnosticException("Some error occurred when reading from source", e);
            }

        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                throw new DiagnosticException("Problem closing the stream", e);
            }

        }

        // Only reached when no exception escaped above.
        mConnectionInterruptor.stop();
        mState = DiagnosticState.FINISHED;

        for (SpeedSample sample : samples) {
            BaseCloudcheckLogger.debug(TAG, "### Download Sample = " + sample.toString());
            // The interval is in milliseconds and is scaled to seconds for the conversion.
            speeds.add(Utils.getMbpsFromBytesWithTimeInSeconds(sample.getTotalBytes(),
                    sample.getTimeInterval() * 0.001f));
        }

        float speed = 0;
        // With three or more samples, the first two are left out and the rest averaged: speeds 10,
        // 20, 30, 40 give (30 + 40) / 2 = 35. With fewer, the highest sample wins, or 0 if there
        // are none.
        if (samples.size() < 3) {
            speed = speeds.isEmpty() ? 0 : Collections.max(speeds);
        } else {
            float sum = 0;
            for (int i = 2; i < samples.size(); i++) {
                sum += speeds.get(i);
            }
            speed = (sum / (speeds.size() - 2));
        }
        downloadResult.setDsSpeed(speed);
        downloadResult.setClientDsSpeedSamples(samples);
        // Only client-side samples exist here, so the server list is set empty.
        downloadResult.setServerDsSpeedSamples(new ArrayList<>());

    }

    /**
     * Actual sampling of download speeds
     *
     * @param in http data socket stream
     * @param startTimestamp test start time
     * @param bufferSize buffer size
     * @return download speed in mb/s
     */
    synchronized float sampleDownload(InputStream in, SpeedTestResult downloadResult,
            long startTimestamp, int bufferSize, int duration)
            throws DiagnosticException {

        int ch = -1;
        byte b[] = new byte[bufferSize];
        long endTime = startTimestamp + duration;
        long requestTime = System.currentTimeMillis();
        int fileSize = 0;

        do {
            try {
                ch = in.read(b);
            } catch (IOException e) {
                // A read error while INTERRUPTED is swallowed; ch keeps its previous value, so the
                // loop goes on until time runs out or a later read returns -1.
                if (mState.equals(DiagnosticState.INTERRUPTED)) {
                } else {
                    BaseCloudcheckLogger.debug(TAG, "### "+DownloadDiagnostic.class.getSimpleName()+"@sampleDownload exception -- ### " + e.getMessage());
                    throw new DiagnosticException("Some error occurred when reading from source", e);
                }
            }

            if (ch > 0) {
                fileSize += ch;
            }

            // Set after the first read returns, even if that read delivered no bytes.
            if (downloadResult.getLatency() == 0) {
                downloadResult.setLatency(System.currentTimeMillis() - requestTime);
            }
        } while (System.currentTimeMillis() < endTime && ch >= 0);

        // Divides by the time since startTimestamp rather than since requestTime, so any delay
        // before this call counts against the speed.
        return Utils.getMbpsFromBytesWithTimeInSeconds(fileSize,
                ((float) (System.currentTimeMillis() - startTimestamp)) / 1000);
    }

    @Override
    public void onConnectionInterrupted() {
        BaseCloudcheckLogger.debug(TAG, "############ Connection interrupted for DOWNLOAD ############");
        // Being volatile, this write is seen by the read loop's RUNNING check at its next
        // iteration.
        mState = DiagnosticState.INTERRUPTED;
    }
}
