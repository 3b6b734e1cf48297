package com.weldabex.cloudcheck.basictests.speedtest;

/**
 * The kind of network the device is on, as ConnectivityAwareFragment detects it.
 */
public enum ConnectionType {
    WIFI, CELLULAR_DATA_NETWORK, NONE
}
