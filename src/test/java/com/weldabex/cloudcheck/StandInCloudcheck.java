package com.weldabex.cloudcheck;

import com.weldabex.cloudcheck.common.Cloudcheck;

/**
 * The application as it runs against the stand-ins: the device and the service URL setting are
 * pointed at them, then the application's own onCreate runs unchanged.
 */
public class StandInCloudcheck extends Cloudcheck {

    @Override
    public void onCreate() {
        try {
            StandIns.start();
            StandIns.pointDeviceAt(this);
        } catch (Exception e) {
            throw new IllegalStateException("Stand-ins did not start", e);
        }
        super.onCreate();
    }
}
