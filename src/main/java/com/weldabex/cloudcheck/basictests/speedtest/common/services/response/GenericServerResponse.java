package com.weldabex.cloudcheck.basictests.speedtest.common.services.response;

/**
 * The cloud's answer envelope when only its code matters (1000 = success).
 */
public class GenericServerResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
