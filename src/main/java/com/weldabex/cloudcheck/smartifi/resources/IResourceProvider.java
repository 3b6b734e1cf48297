package com.weldabex.cloudcheck.smartifi.resources;

/**
 * Source of the texts the screens show, looked up by key (the ResourceConstants, or keys built at run
 * time such as "label_" + band).
 */
public interface IResourceProvider {

    String getString(String key);

    default String getString(ResourceConstants key) {
        return getString(key.toString());
    }

    /** Sets the app's locale to the language the texts are given in. */
    void setDefaultLocaleForApp();

    /** Checks whether the server's resource bundle changed, and takes the new one if so. */
    void checkResourceBundleInformation();

    /** Takes the texts anew in the current language; those taken so far serve until they arrive. */
    void reset();
}
