package com.weldabex.cloudcheck.basictests.speedtest.common.services.response;

import java.io.Serializable;

/**
 * The cloud's answer to a new connection: the connection id the diagnostics are sent under.
 */
public class CreateConnectionResponse implements Serializable {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String connectionId;

        public String getConnectionId() {
            return connectionId;
        }
    }
}
