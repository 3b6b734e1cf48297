/*
 * Measures how fast each content URL downloads and writes the figures into its
 * ContentDownloadResult. For each result, executeContentTest checks that the URL is reachable and
 * resolves redirects with HEAD requests in checkIfUrlHasRedirect. It then opens a GET connection,
 * starts a ConnectionInterruptor on its own thread, and hands the stream to getBandWidth, which
 * reads for up to four seconds and derives the rates. The interruptor's callback and the reading
 * thread share mState. Once the state is INTERRUPTED, read errors count as the end of the
 * measurement instead of a failure.
 */
package com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.ContentDownloadResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.util.ConnectionInterruptor;
import com.weldabex.cloudcheck.basictests.speedtest.common.util.Utils;
import com.weldabex.cloudcheck.basictests.speedtest.utils.ConnectionChecker;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Can receive interruption callbacks directly, but executeContentTest wraps them so that only the
 * run currently in progress can change the state.
 */
public class ContentDiagnostic implements ConnectionInterruptor.IConnectionIterruptionListener {
    private static final String TAG = ContentDiagnostic.class.getSimpleName();

    /**
     * In milliseconds; serves as the connect and read timeout of every request and as the
     * interruptor's timeout.
     */
    private static final int DEFAULT_TIMEOUT = 5000;
    /**
     * DEFAULT Download duration in milliseconds;
     */
    private static final long DEFAULT_DOWNLOAD_INTERVAL = 4000;
    /**
     * Upper bound for each read in getBandWidth; a single read may return fewer bytes.
     */
    private static final int DEFAULT_BUFFER_SIZE = 128 * 1024; // 128 kB;
    /**
     * Returned directly for an exact match of YOUTUBE_URL, so that URL skips the HEAD request
     * chain.
     */
    private static final String YOUTUBE_FINAL_REDIRECT = "https://www.youtube.com";
    public static final String YOUTUBE_URL = "http://www.youtube.com";

    private ConnectionInterruptor mConnectionInterruptor;
    private DiagnosticState mState = DiagnosticState.STOPPED;
    /**
     * Bumped under the instance lock for each measurement, so a late callback from an earlier
     * run's interruptor can be recognised and ignored.
     */
    private volatile int mRunId = 0;


    public ContentDiagnostic(){}

    /**
     * Runs the tests one after another on the calling thread, in list order; the first
     * DiagnosticException ends the loop and leaves the remaining results untouched.
     */
    public void excecute(ArrayList<ContentDownloadResult> downloadResults)

            throws DiagnosticException {
        for (int i = 0; i < downloadResults.size(); i++) {
                executeContentTest(downloadResults.get(i));
        }

    }

    public void executeContentTest(ContentDownloadResult downloadResult) throws DiagnosticException {
        // Becomes true only after getBandWidth returns, so the catch blocks can tell a failure
        // before measuring from an error raised afterwards.
        boolean measured = false;
        try {
            BaseCloudcheckLogger.info(TAG, TAG + "#executeContentTest() // START");
            if (ConnectionChecker.isUrlReachable(downloadResult.getUrl())) {


                // Redirects are resolved first, so the timed GET goes straight to the final
                // address.
                final URL url = new URL(checkIfUrlHasRedirect(downloadResult.getUrl()));

                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(DEFAULT_TIMEOUT);
                con.setReadTimeout(DEFAULT_TIMEOUT);
                con.setRequestMethod("GET");

                final int runId;
                // Both the increment and the comparison in the callback hold the same lock, so a
                // callback can't see a half-updated id.
                synchronized (this) {
                    runId = ++mRunId;
                }
                mConnectionInterruptor = new ConnectionInterruptor(new ConnectionInterruptor.IConnectionIterruptionListener() {
                    @Override
                    public void onConnectionInterrupted() {
                        synchronized (ContentDiagnostic.this) {
                            // A callback whose runId is no longer current belongs to an earlier
                            // test and must not mark this run as interrupted.
                            if (runId == mRunId) {
                                ContentDiagnostic.this.onConnectionInterrupted();
                            }
                        }
                    }
                }, con, DEFAULT_TIMEOUT);
                // The interruptor is started before getInputStream, so it already runs while the
                // request is being sent.
                new Thread(mConnectionInterruptor).start();
                mState = DiagnosticState.RUNNING;


                con.addRequestProperty("Cache-Control", "no-cache");
                con.addRequestProperty("Accept-Encoding", "");
                con.addRequestProperty("Pragma", "no-cache");
                con.addRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:12.0) Gecko/20100101 Firefox/21.0");

                // This call sends the request; a connect or read timeout surfaces here as an
                // IOException and fails the result, because measured is still false.
                InputStream input = con.getInputStream(); // open data stream

                getBandWidth(downloadResult, input, DEFAULT_BUFFER_SIZE, DEFAULT_DOWNLOAD_INTERVAL);
                measured = true;
                BaseCloudcheckLogger.info(TAG, TAG + "#executeContentTest() // END");
            }else{
                downloadResult.setSuccess(false);
                BaseCloudcheckLogger.debug(TAG, "### "+DownloadDiagnostic.class.getSimpleName()+"@executeContentTest the URL is not reachable -- ### ");
                throw new DiagnosticException("Some error occurred when reading from source");

            }
        } catch (IOException e) {
            // Once interrupted after the bandwidth is measured, errors count as the normal end and
            // fall through to success. A socket timeout always fails the result.
            if (measured && mState.equals(DiagnosticState.INTERRUPTED) && !(e instanceof SocketTimeoutException)) {
                // do nothing
            } else {
                downloadResult.setSuccess(false);
                BaseCloudcheckLogger.debug(TAG, "### "+DownloadDiagnostic.class.getSimpleName()+"@sampleDownload exception -- ### " + e.getMessage());
                throw new DiagnosticException("Some error occurred when reading from source", e);
            }
        } catch(Exception e){
            // Other exceptions follow the same rule as the IOException branch, without the
            // socket-timeout check.
            if (measured && mState.equals(DiagnosticState.INTERRUPTED)) {

            } else {
                downloadResult.setSuccess(false);
                BaseCloudcheckLogger.debug(TAG, "### "+DownloadDiagnostic.class.getSimpleName()+"@sampleDownload exception -- ### " + e.getMessage());
                throw new DiagnosticException("Some error occurred in excecuteContentTest method", e);
            }
        }
        // Reached after a normal measurement and after a tolerated error that follows it;
        // getBandWidth has already set success, so this repeats it.
        downloadResult.setSuccess(true);
    }

    /**
     * Reads until duration has elapsed or the stream ends, then stores size, duration, time to
     * first byte and three rates. Example: 500000 bytes in 4000 ms with the first read back at 200
     * ms gives bitsSize 4000000, netRate 1000 and actualspeed 4000000 / 3800 = 1052.
     */
    void getBandWidth(ContentDownloadResult downloadResult, InputStream in, int bufferSize, long duration) throws DiagnosticException {
        long firstByteTime = 0; int ch = -1; long size=0;
        long startTimestamp = System.currentTimeMillis();
        byte b[] = new byte[bufferSize];
        long endTime = startTimestamp + duration;
        BaseCloudcheckLogger.info(TAG, TAG + "#getBandWidth() // START");
        int count=0;
        boolean isFirstByte = true;
        do {
            try {
                // Blocks until data, end of stream or an error; ch is -1 at end of stream, which
                // ends the loop.
                ch = in.read(b);
                if (ch > 0) {
                    size += ch;
                }
                // Records the time of the first read to return, whether or not it carried any
                // data.
                if(isFirstByte){
                    firstByteTime = System.currentTimeMillis() - startTimestamp;
                    isFirstByte = false;
                }
                BaseCloudcheckLogger.info(TAG, TAG + "#getBandWidth() do-while time -> " + count);
                BaseCloudcheckLogger.info(TAG, TAG + "#getBandWidth() size -> " + size);
                count++;
            } catch (IOException e) {
                // Once the interruptor has fired, a read error ends the loop and keeps the bytes
                // counted so far; without it, the test fails.
                if (mState.equals(DiagnosticState.INTERRUPTED)) {
                    BaseCloudcheckLogger.info(TAG, TAG + "#getBandWidth() ended by exception");
                    break;
                } else {
                    BaseCloudcheckLogger.debug(TAG, "### "+DownloadDiagnostic.class.getSimpleName()+"@sampleDownload exception -- ### " + e.getMessage());
                    throw new DiagnosticException("Some error occurred when reading from source", e);
                }
            }
        } while (System.currentTimeMillis() < endTime && ch >= 0);

        // Every rate below divides by the elapsed time.
        long elapsedMs = System.currentTimeMillis() - startTimestamp;

        float mbpsFromBytes = Utils.getMbpsFromBytesWithTimeMilliseconds(size, elapsedMs);
        long bitsSize = size*8;
        // Both operands are long, so the result is whole bits per millisecond, truncated; at zero
        // elapsed time the raw bit count is used to avoid dividing by zero.
        double netRate = (elapsedMs != 0) ? (bitsSize / elapsedMs) : bitsSize;
        BaseCloudcheckLogger.info(TAG, TAG + "#getBandWidth() calculate rate {duration="+elapsedMs+"; latency= "+firstByteTime+"; size= "+size+"}");
        // Leaves out the time before the first read returned, and uses long division like netRate.
        float actualspeed = ( (elapsedMs - firstByteTime) != 0 ) ? (bitsSize/(elapsedMs - firstByteTime)) : bitsSize;
        downloadResult.setFirstByteDuration(firstByteTime);
        downloadResult.setDuration(elapsedMs);
        downloadResult.setDownloadSize(size);
        downloadResult.setDownloadSpeed(mbpsFromBytes);
        downloadResult.setNetDownloadRate(netRate);
        downloadResult.setActualSpeed(actualspeed);
        downloadResult.setSuccess(true);

        BaseCloudcheckLogger.info(TAG, TAG+"#getBandWidth() // END");
    }

    @Override
    public synchronized void onConnectionInterrupted() {
        BaseCloudcheckLogger.debug(TAG, "############ Connection interrupted for DOWNLOAD ############");
        BaseCloudcheckLogger.info(TAG, TAG + "#onConnectionInterrupted()");
        mState = DiagnosticState.INTERRUPTED;
    }

    /**
     * Follows 301, 302 and 303 responses by hand with HEAD requests, and stops at any other
     * status, at a redirect without Location, or at a target already seen. On any exception it
     * returns the last URL reached, which is the input if nothing was followed.
     */
    private String checkIfUrlHasRedirect(String url) {
        if(url.equals(YOUTUBE_URL)){
            return YOUTUBE_FINAL_REDIRECT;
        }

        HttpURLConnection con;
        try {
            boolean redirect;
            // The starting URL is not added, so A→B→A→B stops when B repeats and returns B; this
            // bounds redirect cycles.
            HashSet<String> visited = new HashSet<String>();
            do {
                con = (HttpURLConnection) new URL(url).openConnection();
                con.setRequestMethod("HEAD");
                redirect = false;
                // Automatic redirects are turned off so that each hop's status and Location header
                // can be read here.
                con.setInstanceFollowRedirects(false);
                con.setReadTimeout(DEFAULT_TIMEOUT);
                con.addRequestProperty("User-Agent", "Mozilla");
                con.addRequestProperty("Cache-Control", "no-cache");
                con.addRequestProperty("Pragma", "no-cache");
                int code = con.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    if (code == HttpURLConnection.HTTP_MOVED_TEMP
                            || code == HttpURLConnection.HTTP_MOVED_PERM
                            || code == HttpURLConnection.HTTP_SEE_OTHER) {
                        String location = con.getHeaderField("Location");
                        if (location != null) {
                            redirect = true;
                            url = new URL(new URL(url), location).toString();
                        }
                    }
                }
                con.disconnect();
            } while (redirect && visited.add(url));
        } catch (Exception e) {
            // url still holds the latest target assigned before the failure.
            BaseCloudcheckLogger.debug(TAG, "Error getting the redirect URL.");
        }
        return url;
    }
}
