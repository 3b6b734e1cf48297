package com.weldabex.cloudcheck.basictests.speedtest.common.services.response;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's answer to a new speed test: the ISP's name and the test servers, nearest first.
 */
public class TestServersResponse implements Serializable {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getIspName() {
        return data == null ? null : data.ispName;
    }

    public List<TestNode> getServers() {
        return data == null ? null : data.servers;
    }

    private static class Data implements Serializable {
        String ispName;
        ArrayList<TestNode> servers;
    }
}
