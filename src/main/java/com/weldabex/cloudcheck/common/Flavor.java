package com.weldabex.cloudcheck.common;

public enum Flavor {
    HITRON,
    WELDABEX,
    LLA;

    /**
     * Always returns WELDABEX; HITRON and LLA never come from here.
     */
    public static Flavor appFlavor() {
        return WELDABEX;
    }
}
