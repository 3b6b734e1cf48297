package com.weldabex.cloudcheck.smartifi.ui.flow;

/**
 * Defines actions that can be done by the UI handlers
 */
public class UIActions {

    /**
     * The EA user consent screen.
     */
    public static final int SHOW_EQUIPMENT_ACCESS_CONSENT_SCREEN = 0;
    /**
     * The data collection consent screen.
     */
    public static final int SHOW_DATA_COLLECTION_CONSENT_SCREEN = 1;
    /**
     * The user login screen.
     */
    public static final int SHOW_LOGIN_USER_SCREEN = 2;
    /**
     * The WiFi device (router) login screen.
     */
    public static final int SHOW_LOGIN_WIFIDEVICE_SCREEN = 3;
    /**
     * The stations screen.
     */
    public static final int SHOW_STATIONS_SCREEN = 7;


    /**
     * Each value is a case label in UIStateMachine.handleAction, so it must differ from every
     * other value here; two equal case labels do not compile.
     */
    public static final int SHOW_OPTIMIZING_SCREEN = 8;


    public static final int SHOW_INSTALL_AGENT_SCREEN = 9;
    /**
     * The Detailed Device (Stations) screen.
     */
    public static final int SHOW_DETAILED_DEVICE_SCREEN = 10;
    /**
     * The "About" screen.
     */
    public static final int SHOW_ABOUT_SCREEN = 11;
    /**
     * The not supported screen.
     */
    public static final int SHOW_NOT_SUPPORTED_SCREEN = 12;
    /**
     * The overall recommendations screen.
     */
    public static final int SHOW_OVERALL_RECOMMENDATIONS_SCREEN = 13;
    /**
     * The "not connected..." screen.
     */
    public static final int SHOW_NOT_CONNECTED_SCREEN = 14;
    /**
     * The "not connected to the Router's WiFi Network" screen.
     */
    public static final int SHOW_DIFF_SSID_SCREEN = 15;
    /**
     * The "got it" screen.
     */
    public static final int SHOW_GOTIT_SCREEN = 17;
    /**
     * Displayed while the application is initializing.
     */
    public static final int SHOW_INITIALIZING_SCREEN = 18;

    /**
     * The "something went wrong" screen.
     */
    public static final int SHOW_STH_WENT_WRONG_SCREEN = 20;

    /**
     * Sign Up Screen.
     */
    public static final int SHOW_SIGN_UP_SCREEN = 21;

    /**
     * Device Extra Info Screen.
     */
    public static final int SHOW_DEVICE_EXTRA_INFO_SCREEN = 22;

    /**
     * The WiFi Sweetspots screen.
     */
    public static final int SHOW_WIFI_SPEED_SCREEN = 25;
    /**
     * The Account screen
     */
    public static final int SHOW_ACCOUNT_SCREEN = 26;

    /**
     * The Speed Test Start Test screen
     */
    public static final int SHOW_SPEED_START_TEST_SCREEN = 27;

    /**
     * Forgot Password Screen.
     */
    public static final int SHOW_FORGOT_PASSWORD_SCREEN = 28;

    /**
     * Information regarding the specific error encountered with Agent installation procedures
     */
    public static final int SHOW_ERROR_INSTALLING_AGENT = 29;

    /**
     * Change Password Screen.
     */
    public static final int SHOW_CHANGE_PASSWORD_SCREEN = 30;


    public static final int SHOW_SETTINGS_SCREEN = 32;

    public static final int SHOW_AGENT_NOT_SUPPORT_DIALOG = 33;

    public static final int SHOW_SPLASH_INITIALIZING_SCREEN = 34;

    /**
     * Shares a case with SHOW_COMPLETE_REGISTRATION_SCREEN, so it leads to
     * COMPLETE_REGISTRATION_SCREEN, not to the COMPLETE_REGISTRATION_SCREEN_ERROR state.
     */
    public static final int SHOW_COMPLETE_REGISTRATION_SCREEN_ERROR = 35;

    public static final int SHOW_COMPLETE_REGISTRATION_SCREEN = 36;

    public static final int SHOW_ENABLING_AGENT_SCREEN = 37;

    /**
     * handleAction has no case for this value, so such a broadcast changes no state and notifies
     * no handler.
     */
    public static final int SHOW_RATE_APP_POP_UP = 38;

    /**
     * The router login screen of the account, again after a login try (LoginWifiDeviceParameters).
     */
    public static final int SHOW_ACCOUNT_LOGIN_ROUTER_SCREEN = 39;

    public static final int SHOW_OOPS_INITIALIZING_AGENT_SCREEN = 41;

    public static final int SHOW_ERROR_ACTIVATING_AGENT_DIALOG = 40;

    /**
     * Not a screen, but handleAction still turns it into the REFRESH_FACEBOOK_TOKEN state, so it
     * reaches handlers through stateChanged.
     */
    public static final int REFRESH_FACEBOOK_TOKEN = 42;

    public static final int SHOW_NOT_SUPPORTED_LIST_SCREEN = 54;

    public static final int SHOW_BSSID_LIST_SCREEN = 55;

    public static final int SHOW_INITIAL_LOGIN_USER_SCREEN = 56;

    public static final int SHOW_GRANT_LOCATION_PERMISSION_SCREEN = 57;

    public static final int SHOW_WIFI_SPEED_START_SCREEN = 53;


    public static final int UPDATE_MENU_OPTION_TEXTS = 101;

    public static final int SHOW_WIFI_DEVICE_EXTRA_INFO_SCREEN = 31;
    /**
     * This and UPDATE_MENU_OPTION_TEXTS go to handlers through doAction and leave the current
     * state and parameters as they are.
     */
    public static final int CHANGE_ENABLE_MENU_OPTION = 100;


}
