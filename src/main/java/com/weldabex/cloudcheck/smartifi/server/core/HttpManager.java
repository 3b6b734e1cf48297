package com.weldabex.cloudcheck.smartifi.server.core;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP call to the cloud service: the body value is sent as JSON and a 2xx answer is parsed from
 * JSON into the class asked for. Any other HTTP status raises {@link HttpManagerResponseException}
 * with that status; a failure to reach the server raises {@link HttpManagerIOException}.
 */
public class HttpManager {

    public enum Verb { GET, POST, PUT, DELETE }

    private static final Gson GSON = new Gson();

    private final String mUrl;
    private final Map<String, String> mHeaders;
    private final Object mBody;
    private final int mReadTimeout;
    private final Verb mVerb;

    private HttpManager(Builder builder, Verb verb) {
        mUrl = builder.mUrl;
        mHeaders = builder.mHeaders;
        mBody = builder.mBody;
        mReadTimeout = builder.mReadTimeout;
        mVerb = verb;
    }

    public <T> T execute(Class<T> responseClass) throws HttpManagerIOException, HttpManagerResponseException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setRequestMethod(mVerb.name());
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(mReadTimeout);
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (mBody != null) {
                byte[] body = GSON.toJson(mBody).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new HttpManagerResponseException(code);
            }
            String text = read(connection.getInputStream());
            return text.isEmpty() ? null : GSON.fromJson(text, responseClass);
        } catch (IOException e) {
            throw new HttpManagerIOException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static class Builder {
        private String mUrl;
        private Map<String, String> mHeaders = new HashMap<>();
        private Object mBody;
        private int mReadTimeout = 15000;

        public Builder urlTarget(String url) {
            mUrl = url;
            return this;
        }

        public Builder headerParams(Map<String, String> headers) {
            mHeaders = headers != null ? headers : new HashMap<String, String>();
            return this;
        }

        public Builder bodyValue(Object body) {
            mBody = body;
            return this;
        }

        public Builder readTimeout(int milliseconds) {
            mReadTimeout = milliseconds;
            return this;
        }

        public HttpManager build(Verb verb) {
            return new HttpManager(this, verb);
        }
    }

    /** The server could not be reached or the connection broke. */
    public static class HttpManagerIOException extends Exception {
        public HttpManagerIOException(Throwable cause) {
            super(cause);
        }
    }

    /** The server answered with an HTTP status other than 2xx. */
    public static class HttpManagerResponseException extends Exception {
        private final int mCode;

        public HttpManagerResponseException(int code) {
            super("HTTP " + code);
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }
}
