package com.weldabex.cloudcheck.wifi;

/**
 * Router vendor and model as read from the router's web console.
 */
public class RouterModel {

    /** Returned by a web console that does not recognise the router. Compared by identity. */
    public static final RouterModel UNKNOWN_ROUTER_MODEL = new RouterModel("UNKNOWN", "UNKNOWN");

    private final String vendor;
    private final String model;

    public RouterModel(final String vendor, final String model) {
        this.vendor = vendor;
        this.model = model;
    }

    public String getVendor() {
        return vendor;
    }

    public String getModel() {
        return model;
    }

    @Override
    public String toString() {
        return vendor + " " + model;
    }
}
