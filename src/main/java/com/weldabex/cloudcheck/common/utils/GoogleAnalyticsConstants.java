/*
 * Groups the fixed strings and numbers used to tag analytics events into nested interfaces:
 * categories, actions, labels, screen names, page values and session states, read as
 * Categories.SERVICES and the like. Interface fields are implicitly public static final, so each
 * entry is a compile-time constant. GoogleAnalyticsWrapper's response helpers pair
 * Categories.SERVICES with one of the Response actions and a value of 1, and LaunchParameters
 * starts its launch label with Labels.LAUNCHED_BY_OTHER_APP.
 */
package com.weldabex.cloudcheck.common.utils;

/*
 * Google Analytics constants (Categories, Actions, Screens and Labels) shared across the project.
 *
 * Screen-specific actions are named as follows:
 *  "(page name)-(event name)"
 */
public class GoogleAnalyticsConstants {

    //region - Google Analytics Categories
    public interface Categories {
        /**
         * Each response helper in GoogleAnalyticsWrapper sends this category. sendEvent puts
         * whatever category it gets into the ITEM_ID parameter.
         */
        String SERVICES = "Services";
        String USER_BEHAVIOR = "UserBehavior";
        String USER_INTERFACE = "UserInterface";
    }
    //endregion

    //region - Google Analytics Actions
    public interface Actions {
        /**
         * sendEvent puts the action string into the ITEM_NAME parameter, so this string is what
         * tells events apart within a category.
         */
        String CLOUDCHECK_TEST_TIME = "CloudCheckTestTime";
        String FIRST_USE_OF_TEST = "FirstUseOfTest";
        String ALERT_SHOWN="AlertShown";
        String APPLICATION_LAUNCH = "ApplicationLaunch";

        /** Responses received from the servers. */
        String RESPONSE_POST_COMMENT = "ResponsePostComment";
        /**
         * sendResponseCreateConnection sends this action with category SERVICES, the caller's
         * label and value 1. The other Response actions are sent the same way by their own
         * helpers.
         */
        String RESPONSE_CREATE_CONNECTION = "ResponseCreateConnection";
        String RESPONSE_WIFI_SCAN = "ResponseWiFiScan";
        String RESPONSE_SUBMIT_DATA = "ResponseSubmitData";
        String RESPONSE_FINAL_DIAGNOSIS = "ResponseFinalDiagnosis";
        String RESPONSE_START_CHECKUP = "ResponseStartCheckUp";
        String RESPONSE_AUTHORIZATION_TOKEN = "ResponseAuthorizationToken";


        /** ----- The actions are: the screen name - the name of the event. ----- */
        //region - MainScreen actions
        String MAIN_SCREEN_CLOUD_BUTTON = "MainScreen-CloudButton";
        /**
         * Every string from here down to the last Smartifi action keeps the form
         * "ScreenName-EventName". The screen part matches the Screens value for the same screen,
         * for example "MainScreen".
         */
        String MAIN_SCREEN_WIFI_SCAN_BUTTON = "MainScreen-WifiScanButton";
        String MAIN_SCREEN_SLIDE_NAV_BUTTON = "MainScreen-SlideNavButton";
        //endregion

        //region - CCTestScreen actions
        String CC_TEST_SCREEN_WIFI_TEST = "CCTestScreen-WifiTest";
        String CC_TEST_SCREEN_BROADBAND_TEST = "CCTestScreen-BroadbandTest";
        String CC_TEST_SCREEN_CONTENT_TEST = "CCTestScreen-ContentTest";
        String CC_TEST_SCREEN_WIFI_RESULT_BUTTON = "CCTestScreen-WiFiResultsButton";
        String CC_TEST_SCREEN_BROADBAND_RESULT_BUTTON = "CCTestScreen-BroadbandResultsButton";
        /**
         * The constant names use the spelling THUMP while the strings say "Thumb". Code refers to
         * the names, and the analytics data holds the strings.
         */
        String CC_TEST_SCREEN_THUMP_UP_ICON="CCTestScreen-ThumbUpIcon";
        String CC_TEST_SCREEN_THUMP_DOWN_ICON="CCTestScreen-ThumbDownIcon";
        String CC_TEST_SCREEN_RESULT_TABLE = "CCTestScreen-ResultsTable";
        //endregion

        //region - Other screens
        String CONNECTION_FEEDBACK_SCREEN_CANCEL_BUTTON = "ConnectionFeedbackScreen-CancelButton";
        String CONNECTION_FEEDBACK_SCREEN_DONE_BUTTON = "ConnectionFeedbackScreen-DoneButton";
        //endregion

        //region - SlideMenu actions
        String SLIDE_MENU_SCREEN_SPEEDTEST = "SlideMenuScreen-SpeedTestItem";
        String SLIDE_MENU_SCREEN_SMARTIFI_ITEM = "SlideMenuScreen-SmartifiItem";
        String SLIDE_MENU_SCREEN_SWEETSPOTS_ITEM = "SlideMenuScreen-SweetSpotsItem";
        String SLIDE_MENU_SCREEN_MAIL_ITEM = "SlideMenuScreen-MailItem";
        String SLIDE_MENU_SCREEN_TWITTER_ITEM = "SlideMenuScreen-TwitterItem";
        String SLIDE_MENU_SCREEN_FACEBOOK_ITEM = "SlideMenuScreen-FacebookItem";
        String SLIDE_MENU_SCREEN_ABOUT_ITEM = "SlideMenuScreen-AboutItem";
        String SLIDE_MENU_SCREEN_REMOTE_MANAGER_ITEM = "SlideMenuScreen-RemoteManager";
        //endregion

        //region - WifiSpeedScan actions
        String WIFI_SPEED_SCAN_SCREEN_START_BUTTON = "WiFiSpeedScanScreen-StartButton";
        String WIFI_SPEED_SCAN_SCREEN_RECORD_BUTTON = "WiFiSpeedScanScreen-RecordButton";
        String WIFI_SPEED_SCAN_SCREEN_STOP_BUTTON = "WiFiSpeedScanScreen-StopButton";
        String WIFI_SPEED_SCAN_SCREEN_RESET_BUTTON = "WiFiSpeedScanScreen-ResetButton";
        String WIFI_SPEED_SCAN_SCREEN_SOUND_BUTTON = "WiFiSpeedScanScreen-SoundButton";
        String WIFI_SPEED_SCAN_SCREEN_TIME_SCANNING_WIFI_SPEED = "WiFiSpeedScanScreen-TimeScanningWiFiSpeed";
        String WIFI_SPEED_SCAN_SCREEN_TUTORIAL = "WiFiSpeedScanScreen-TutorialView";
        /**
         * The constant name lacks the SCREEN part that its neighbours have, but the string still
         * uses the WiFiSpeedScanScreen prefix.
         */
        String WIFI_SPEED_SCAN_MENU_BUTTON = "WiFiSpeedScanScreen-SlideNavButton";
        //endregion

        //region - Smartifi actions
        String SMARTIFI_SCREEN_AGENT_PRIORITIZATION = "SmartifiScreen-PrioritizationDevice";
        String SMARTIFI_SCREEN_AGENT_COMPLETE_INSTALLATION = "SmartifiScreen-AgentInstallation";
        String SMARTIFI_SCREEN_USER_SIGN_UP = "SmartifiScreen-UserSignUp";
        String SMARTIFI_SCREEN_USER_LOG_IN = "SmartifiScreen-UserLogIn";
        String SMARTIFI_SCREEN_ROUTER_LOG_IN = "SmartifiScreen-RouterLogIn";
        String SMARTIFI_SCREEN_GOT_IT = "SmartifiScreen-Gotit";
        String SMARTIFI_SCREEN_CONSENT_ALLOW = "SmartifiScreen-Consent_Allowed";
        String SMARTIFI_SCREEN_CONSENT_DONT_ALLOW="SmartifiScreen-Consent_Dont_Allow";
        //endregion

    }
    //endregion

    //region - Google Analytics Labels
    public interface Labels {
        /**
         * LaunchParameters builds its label from this value as
         * "LaunchedByOtherApp-<action>-<branding>".
         */
        String APPLICATION_ICON = "ApplicationIcon";
        String LAUNCHED_BY_OTHER_APP = "LaunchedByOtherApp";
        String WIFI_SPOTS = "WifiSpots";
        String WIFI_BROADBAND = "WifiBroadband";
        /**
         * These are bare "On" and "Off" with no screen prefix, so the action sent with them gives
         * the context.
         */
        String SOUND_ON = "On";
        String SOUND_OFF = "Off";
        /**
         * sendTokenReceived picks one of these two labels from its boolean and always uses the
         * RESPONSE_AUTHORIZATION_TOKEN action.
         */
        String TOKEN_RECEIVED = "TokenReceived";
        String TOKEN_NOT_RECEIVED = "TokenNotReceived";
        /**
         * Unlike the other labels, these three carry the "MainScreen-" prefix that is otherwise
         * used only for actions.
         */
        String CONNECTION_FAILURE = "MainScreen-ConnectionFailure";
        String CAN_NOT_CONNECT_TO_SERVER = "MainScreen-CanNotConnectToServer";
        String SWITCH_TO_WIFI_TO_CONTINUE = "MainScreen-SwitchToWiFiToContinue";
    }
    //endregion

    //region - Google Analytics Screens
    public interface Screens {
        /**
         * Screen names come in two spellings: joined camel case such as "MainScreen", and spaced
         * words such as "Sliding Menu Screen". Names that differ only in spacing are different
         * strings to the analytics backend.
         */
        String MAIN_SCREEN = "MainScreen";
        String CC_TEST_SCREEN = "CCTestScreen";
        String INSTALL_AGENT_SCREEN = "InstallAgentScreen";
        String WIFI_SPEED_SCAN_SCREEN = "WiFiSpeedScanScreen";
        String NO_CONNECTION_SCREEN = "NoConnectionScreen";
        String SWEETSPOTS_MAIN_SCREEN = "SweetspotsMainScreen";
        String SMARTIFI_SCREEN = "SmartifiScreen";
        String SLIDING_MENU_SCREEN = "Sliding Menu Screen";
        String SAVED_SPOTS_SCREEN = "Saved Spots Screen";
        String SPOTS_SET_SCREEN = "Spots Set Screen";
        String WIFI_SWEETSPOTS_SETTINGS_SCREEN = "Wifi SweetSpots Settings Screen";
        String WIFI_SPOT_NAMES_SETTINGS_SCREEN = "Wifi Spot Names Settings Screen";
        String WIFI_MISC_SETTINGS_SCREEN = "Wifi Misc Settings Screen";
        String CONNECTION_FEEDBACK_SCREEN = "ConnectionFeedbackScreen";
        String SLIDE_MENU_SCREEN = "SlideMenuScreen";

    }

    //endregion
    public interface Values{
        /**
         * Plain ints numbering pages 1 to 3.
         */
        int PAGE_ONE = 1;
        int PAGE_TWO = 2;
        int PAGE_THREE = 3;
    }

    /**
     * Lower-case markers for the start and end of a session.
     */
    public interface SessionStatus{
        String START = "start";
        String END = "end";
    }
}
