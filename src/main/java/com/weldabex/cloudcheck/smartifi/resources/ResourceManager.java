package com.weldabex.cloudcheck.smartifi.resources;

/**
 * Holds the app's resource provider.
 */
public class ResourceManager {

    private static IResourceProvider sResourceProvider;

    public static synchronized void setResourceProvider(IResourceProvider provider) {
        sResourceProvider = provider;
    }

    public static synchronized IResourceProvider getResourceProvider() {
        return sResourceProvider;
    }

    /** After a change of language or configuration: the provider takes its texts anew. */
    public static void reset() {
        IResourceProvider provider = getResourceProvider();
        if (provider != null) {
            provider.reset();
        }
    }
}
