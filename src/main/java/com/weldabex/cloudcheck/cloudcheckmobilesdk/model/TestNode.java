package com.weldabex.cloudcheck.cloudcheckmobilesdk.model;

import java.io.Serializable;

/**
 * A speed-test server as the cloud lists it: where it is and the URL its download and upload
 * tests use.
 */
public class TestNode implements Serializable {
    private String id;
    private String name;
    private String city;
    private String country;
    private double latitude;
    private double longitude;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TestNode && url != null && url.equals(((TestNode) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
