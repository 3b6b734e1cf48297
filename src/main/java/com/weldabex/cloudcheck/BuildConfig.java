package com.weldabex.cloudcheck;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.weldabex.cloudcheck.lla";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "lla";
    public static final int VERSION_CODE = 83;
    public static final String VERSION_NAME = "1.83";
}
