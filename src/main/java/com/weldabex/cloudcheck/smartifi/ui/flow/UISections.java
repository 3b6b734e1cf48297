package com.weldabex.cloudcheck.smartifi.ui.flow;

/**
 * Defines the different sections of the application with an enum
 */
public enum UISections {
    /**
     * The only section handleSection acts on; its parameters are kept apart from the current ones.
     */
    SMARTIFI,
    SPEED_TEST,
    WIFI_SWEET_SPOT,
    SETTINGS,
    ABOUT,
    FEEDBACK,
    NOTIFICATION,
    INITIAL_LOGIN;
}
