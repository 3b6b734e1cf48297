package com.weldabex.cloudcheck.basictests.speedtest.common.core.diagnostic.multisession;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Tests upload speed of internet connection for multi session speed test
 * 
 */
public class MultisessionUploadTester extends BaseMultisessionTester {
    /** logcat tag */
    private static final String TAG = MultisessionUploadTester.class.getSimpleName();

    /** socket timeout of read */
    private static final int READ_TIMEOUT = 2000;

    /** buffer of data for upload */
    private static byte[] uploadBuffer = new byte[32768];

    static {
        // Filled once when the class loads and shared by every tester; the upload loop only reads
        // it.
        new Random().nextBytes(uploadBuffer);
    }

    /** URL to get upload result from server to detect total upload time */
    private URL resultURL;
    
    /**
     * Instantiates upload tester
     * 
     * @param performURL
     *            URL to perform upload test
     * @param resultURL
     *            URL to get upload result from server
     * @param duration
     *            duration of test
     */
    public MultisessionUploadTester(URL performURL, URL resultURL, int duration) {
        super(performURL, duration);
        this.resultURL = resultURL;
    }


    /** {@inheritDoc} */
    @Override
    protected TimingResult doInBackground(Void... params) {
        return write(duration);
    }

    /**
     * Sends streaming of data to server to estimate upload speed
     * 
     * @param duration
     *            duration of upload loop
     * @return result of upload test
     */
    private TimingResult write(int duration) {
        TimingResult result = new TimingResult();
        OutputStream outputStream = null;
        HttpURLConnection httpUrlConnection = null;

        try {
            httpUrlConnection = (HttpURLConnection) speedTestURL.openConnection();

            // Setup for uploading stream to server
            httpUrlConnection.setRequestMethod("POST");
            // Chunked mode sends the body as it is written instead of buffering it to compute a
            // length. Each 32768-byte write goes out as four 8192-byte chunks.
            httpUrlConnection.setChunkedStreamingMode(8192);

            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setConnectTimeout(3000);
            // Connecting may take up to 3000 ms, and a read stalls for at most 2000 ms.
            httpUrlConnection.setReadTimeout(READ_TIMEOUT);

            httpUrlConnection.connect();

            // Write the data in a continuous stream to the server
            outputStream = httpUrlConnection.getOutputStream();

            // Timing starts after connect(), so connection setup is left out. Duration is in
            // milliseconds.
            long uploadStart = System.currentTimeMillis();
            long endTime = uploadStart + duration;
            // This is a do-while, so at least one buffer is sent even when duration is zero or
            // negative.
            do {
                try {
                    outputStream.write(uploadBuffer);
                    outputStream.flush();
                } catch (Exception e) {
                    // A failed write ends the loop early, but the server result is still requested
                    // below.
                    BaseCloudcheckLogger.debug(String.format("error: %s ", e), TAG);
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        httpUrlConnection.disconnect();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                }
            } while (System.currentTimeMillis() < endTime);

            // Upload finished, read result from server
            ServerUploadResult serverResponse = getResult();
            // With no usable server result the whole test returns null, as it does for any
            // exception below.
            if (serverResponse == null) {
                return null;
            }
            result.populate(uploadStart, serverResponse);

        } catch (Exception e) {
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    BaseCloudcheckLogger.debug(String.format("This can be ignored: %s ", e.getMessage()), TAG);
                }
            }

            if (httpUrlConnection != null) {
                try {
                    httpUrlConnection.disconnect();
                } catch (Exception e) {
                    BaseCloudcheckLogger.debug(String.format("This can be ignored: %s ", e.getMessage()), TAG);
                }
            }
        }

        return result;
    }


    /**
     * Sends GET request to server to receive upload test result
     * 
     * @return UPLOAD result object from the callback server
     * @throws IOException
     */
    private ServerUploadResult getResult() throws IOException {
        // Setup the connection parameters with server
        HttpParams httpParameters = new BasicHttpParams();
        // The result request uses its own client with 3000 ms connect and read timeouts,
        // independent of the upload connection.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
        HttpConnectionParams.setSoTimeout(httpParameters, 3000);

        // Create client
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpContext context = new BasicHttpContext();

        try {
            HttpGet request = new HttpGet(resultURL.toString());
            HttpResponse response = client.execute(request, context);

            // Only a 200 reply is parsed. Any other status yields null, and I/O errors propagate to
            // the caller.
            if (response != null && response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                // parse result
                Reader readerStream = new InputStreamReader(response.getEntity().getContent());
                try {
                    return new ServerUploadResult(readerStream);
                } finally {
                    readerStream.close();
                }
            }

            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
    
    /** {@inheritDoc} */
    @Override
    protected String getTag() {
        // Uses the runtime class, so a subclass reports its own name.
        return getClass().getSimpleName();
    }

}
