/*
 * Turns UI action broadcasts into screen states and hands each change to registered handlers. A
 * broadcast receiver, registered in the constructor, reads a Parameters object from each intent
 * and passes it first to handleAction and then to handleSection. handleAction maps the action code
 * to a UIState, keeps the previous state and parameters for a one-step back, and calls every
 * handler through stateChanged; two menu codes go to handlers through doAction instead. The static
 * lists group states into flows so callers can ask which flow a state belongs to.
 */
package com.weldabex.cloudcheck.smartifi.ui.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages the UI flow by monitoring the event receiver
 */


public class UIStateMachine {

    /**
     * The intent extra key of the action UI parameters.
     */
    public static final String ACTION_UI = "action_ui";

    /**
     * The name of the event UI broadcast.
     */
    public static final String EVENT_UI = "event_ui";
    /**
     * Log tag, used here only by reset.
     */
    private static final String TAG = UIStateMachine.class.getSimpleName();
    /**
     * States that count as the Smartifi flow. LOGIN_USER_SCREEN, FORGOT_PASSWORD_SCREEN,
     * CHANGE_PASSWORD_SCREEN, SIGN_UP_SCREEN and COMPLETE_REGISTRATION_SCREEN are also in the
     * settings list, so both checks return true for them.
     */
    private static List<UIState> smartifiUIStatesList;

    static {
        smartifiUIStatesList = new ArrayList<UIState>(Arrays.asList(
                UIState.INITIALIZING_SCREEN,
                UIState.EA_USER_CONSENT_SCREEN,
                UIState.COLLECTION_DATA_SCREEN,
                UIState.LOGIN_USER_SCREEN,
                UIState.LOGIN_ROUTER_SCREEN,
                UIState.STATIONS_SCREEN,
                UIState.OPTIMIZING_SCREEN,
                UIState.INSTALL_AGENT_SCREEN,
                UIState.ERROR_INSTALLING_AGENT,
                UIState.OOPS_INITIALIZING_AGENT_SCREEN,
                UIState.DETAILED_DEVICE_SCREEN,
                UIState.NOT_SUPPORTED_SCREEN,
                UIState.OVERALL_RECOMMENDATIONS_SCREEN,
                UIState.GOTIT_SCREEN,
                UIState.SIGN_UP_SCREEN,
                UIState.DEVICE_EXTRA_INFO_SCREEN,
                UIState.FORGOT_PASSWORD_SCREEN,
                UIState.CHANGE_PASSWORD_SCREEN,
                UIState.WIFI_DEVICE_EXTRA_INFO_SCREEN,
                UIState.AGENT_NOT_SUPPORTED_DIALOG,
                UIState.COMPLETE_REGISTRATION_SCREEN,
                UIState.NOT_CONNECTED_SCREEN,
                UIState.DIFF_SSID_SCREEN));
    }

    /**
     * States that count as the settings flow. The account screens listed here overlap with the
     * Smartifi list, so the two checks can both be true for the same state.
     */
    private static List<UIState> settingsUIStateList;

    static {
        settingsUIStateList = new ArrayList<UIState>(Arrays.asList(
                UIState.ABOUT_SCREEN,
                UIState.ACCOUNT,
                UIState.SETTINGS,
                UIState.LOGIN_USER_SCREEN,
                UIState.FORGOT_PASSWORD_SCREEN,
                UIState.CHANGE_PASSWORD_SCREEN,
                UIState.SIGN_UP_SCREEN,
                UIState.COMPLETE_REGISTRATION_SCREEN));
    }

    /**
     * Only SPLASH_INITIALIZING_SCREEN counts as initialization; INITIALIZING_SCREEN belongs to the
     * Smartifi list instead.
     */
    private static List<UIState> initializationUIStateList;

    static {
        initializationUIStateList = new ArrayList<UIState>(Arrays.asList(
                UIState.SPLASH_INITIALIZING_SCREEN));
    }

    /**
     * Starts in the WiFi sweetspots state and registers the UI event receiver.
     */
    public UIStateMachine() {
        // Field initializers, including mCurrentState = null and the receiver, run before this
        // body, so this assignment wins and the receiver is already built when it is registered
        // below.
        mCurrentState = UIState.WIFI_SWEETSPOTS;
        LocalBroadcastNotify.registerUIReceiver(mEventReceiver);
    }

    /**
     * Whether the given UI state is one associated with the Smartifi flow.
     *
     * @return whether or not the given UI state is one associated with the Smartifi flow.
     */
    public static boolean isCurrentStateFromSmartifiFlow(UIState mCurrentState) {
        // Plain list membership. A state in none of the lists, such as WIFI_SWEETSPOTS or SETTINGS
        // here, gives false, and a null argument also gives false. The parameter shadows the
        // instance field's name but this static method only reads the argument.
        return smartifiUIStatesList.contains(mCurrentState);
    }

    /**
     * Membership in the settings list; true for ABOUT_SCREEN, ACCOUNT, SETTINGS and the shared
     * account screens.
     */
    public static boolean isCurrentStateFromSettingsFlow(UIState mCurrentState) {
        return settingsUIStateList.contains(mCurrentState);
    }

    /**
     * True only for SPLASH_INITIALIZING_SCREEN.
     */
    public static boolean isCurrentStateFromInitialization(UIState mCurrentState) {
        return initializationUIStateList.contains(mCurrentState);
    }

    /**
     * Overwritten by the constructor before any use, so after construction the state starts as
     * WIFI_SWEETSPOTS, not null.
     */
    private UIState mCurrentState = null;
    private UIState mPrevState = null;
    /**
     * The action that produced the current state; null after the two consent screens and after
     * reset.
     */
    private Parameters mCurrentParameters = null;

    /**
     * Goes back only one step and does not notify handlers; callers that need the screen redrawn
     * must call refresh. mPrevState is not changed, so a second call leaves the state where the
     * first put it. After an action that does not change state, such as a menu update, the
     * previous values equal the current ones, so this call changes nothing.
     */
    public void backToPreviousState() {
        mCurrentState = mPrevState;
        mCurrentParameters = mPrevParameters;
    }

    /**
     * Last action whose section was SMARTIFI. It is kept across state changes and is not cleared
     * by reset.
     */
    private Parameters mCurrentParametersSectionSmartifi = null;
    private Parameters mPrevParameters = null;
    /**
     * Copy-on-write list: each notify loop walks a snapshot, so a handler may add or remove
     * handlers while being notified without breaking the loop. A handler removed during a loop
     * still gets that loop's call.
     */
    private CopyOnWriteArrayList<UIStateMachineHandler> mHandlers = new CopyOnWriteArrayList<UIStateMachineHandler>();

    private BroadcastReceiver mEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no parcelable under ACTION_UI gives null and the broadcast is
            // ignored.
            Parameters action = intent.getParcelableExtra(UIStateMachine.ACTION_UI);
            if (action != null) {
                // Order matters: the state change and its notifications finish before the Smartifi
                // section parameters are stored, so a handler reading
                // getCurrentParametersSectionSmartifi during stateChanged sees the value from an
                // earlier action.
                handleAction(action);
                handleSection(action);
            }
        }
    };

    /**
     * Sets which screen to show according to the event
     */
    private void handleAction(Parameters action) {
        // The previous values are saved before the switch for every code. For codes that set no
        // state (the two menu codes, or an unmatched one such as SHOW_RATE_APP_POP_UP) this makes
        // the previous values equal the current ones, and no handler is told anything for an
        // unmatched code.
        mPrevState = mCurrentState;
        mPrevParameters = mCurrentParameters;
        switch (action.getEvenState()) {
            case UIActions.SHOW_INITIALIZING_SCREEN: {
                mCurrentState = UIState.INITIALIZING_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            }
            // The two consent screens clear the current parameters, so getCurrentParams returns
            // null while they show. Every other screen keeps the action itself.
            case UIActions.SHOW_EQUIPMENT_ACCESS_CONSENT_SCREEN: {
                mCurrentState = UIState.EA_USER_CONSENT_SCREEN;
                mCurrentParameters = null;
                notifyStateChange();
                break;
            }
            case UIActions.SHOW_DATA_COLLECTION_CONSENT_SCREEN: {
                mCurrentState = UIState.COLLECTION_DATA_SCREEN;
                mCurrentParameters = null;
                notifyStateChange();
                break;
            }

            case UIActions.SHOW_LOGIN_USER_SCREEN: {
                mCurrentState = UIState.LOGIN_USER_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            }
            case UIActions.SHOW_LOGIN_WIFIDEVICE_SCREEN: {
                mCurrentState = UIState.LOGIN_ROUTER_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            }
            case UIActions.SHOW_GOTIT_SCREEN: {
                mCurrentState = UIState.GOTIT_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            }
            case UIActions.SHOW_BSSID_LIST_SCREEN: {
                mCurrentState = UIState.BSSID_LIST_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            }
            case UIActions.SHOW_STATIONS_SCREEN:
                mCurrentState = UIState.STATIONS_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_OPTIMIZING_SCREEN:
                mCurrentState = UIState.OPTIMIZING_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_INSTALL_AGENT_SCREEN:
                mCurrentState = UIState.INSTALL_AGENT_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;

            case UIActions.SHOW_DETAILED_DEVICE_SCREEN:
                mCurrentState = UIState.DETAILED_DEVICE_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_ABOUT_SCREEN:
                mCurrentState = UIState.ABOUT_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_NOT_SUPPORTED_SCREEN:
                mCurrentState = UIState.NOT_SUPPORTED_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_OVERALL_RECOMMENDATIONS_SCREEN:
                mCurrentState = UIState.OVERALL_RECOMMENDATIONS_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_NOT_CONNECTED_SCREEN:
                mCurrentState = UIState.NOT_CONNECTED_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_DIFF_SSID_SCREEN:
                mCurrentState = UIState.DIFF_SSID_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_STH_WENT_WRONG_SCREEN:
                mCurrentState = UIState.STH_WENT_WRONG_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_SIGN_UP_SCREEN:
                mCurrentState = UIState.SIGN_UP_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_DEVICE_EXTRA_INFO_SCREEN:
                mCurrentState = UIState.DEVICE_EXTRA_INFO_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;

            case UIActions.SHOW_OOPS_INITIALIZING_AGENT_SCREEN:
                mCurrentState = UIState.OOPS_INITIALIZING_AGENT_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            // Falls through on purpose: code 35 lands in the code 36 branch, so both give
            // COMPLETE_REGISTRATION_SCREEN and the enum value COMPLETE_REGISTRATION_SCREEN_ERROR
            // is never set here. A handler can still tell them apart through the stored action's
            // getEvenState, which stays 35 or 36.
            case UIActions.SHOW_COMPLETE_REGISTRATION_SCREEN_ERROR:

            case UIActions.SHOW_COMPLETE_REGISTRATION_SCREEN:
                mCurrentState = UIState.COMPLETE_REGISTRATION_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;

            case UIActions.SHOW_SPEED_START_TEST_SCREEN:
                mCurrentState = UIState.SPEED_START_TEST_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            // The action code and the state have different names: code 25 gives WIFI_SWEETSPOTS,
            // the same state the constructor starts in.
            case UIActions.SHOW_WIFI_SPEED_SCREEN:
                mCurrentState = UIState.WIFI_SWEETSPOTS;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_WIFI_SPEED_START_SCREEN:
                mCurrentState = UIState.WIFI_SWEETSPOTS_START_TEST_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_ACCOUNT_SCREEN:
                mCurrentState = UIState.ACCOUNT;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_FORGOT_PASSWORD_SCREEN:
                mCurrentState = UIState.FORGOT_PASSWORD_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_CHANGE_PASSWORD_SCREEN:
                mCurrentState = UIState.CHANGE_PASSWORD_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            // Token refresh is handled like a screen: it becomes the current state and the
            // previous state is kept for going back.
            case UIActions.REFRESH_FACEBOOK_TOKEN:
                mCurrentState = UIState.REFRESH_FACEBOOK_TOKEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_WIFI_DEVICE_EXTRA_INFO_SCREEN:
                mCurrentState = UIState.WIFI_DEVICE_EXTRA_INFO_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_AGENT_NOT_SUPPORT_DIALOG:
                mCurrentState = UIState.AGENT_NOT_SUPPORTED_DIALOG;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_ERROR_ACTIVATING_AGENT_DIALOG:
                mCurrentState = UIState.ERROR_ACTIVATING_AGENT_DIALOG;
                mCurrentParameters = action;
                notifyStateChange();
                break;

            case UIActions.SHOW_ERROR_INSTALLING_AGENT:
                mCurrentState = UIState.ERROR_INSTALLING_AGENT;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_SPLASH_INITIALIZING_SCREEN:
                mCurrentState = UIState.SPLASH_INITIALIZING_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();

                break;
            case UIActions.SHOW_ENABLING_AGENT_SCREEN:
                mCurrentState = UIState.ENABLE_AGENT_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_ACCOUNT_LOGIN_ROUTER_SCREEN:
                mCurrentState = UIState.ACCOUNT_LOGIN_ROUTER_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;

            case UIActions.SHOW_SETTINGS_SCREEN:
                mCurrentState = UIState.SETTINGS;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            case UIActions.SHOW_NOT_SUPPORTED_LIST_SCREEN:
                mCurrentState = UIState.NOT_SUPPORTED_LIST_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;

            // Menu actions go to handlers through doAction and leave the current state and
            // parameters as they were; only the previous values were overwritten above.
            case UIActions.CHANGE_ENABLE_MENU_OPTION:
                notifyAction(UIActions.CHANGE_ENABLE_MENU_OPTION, action);
                break;
            case UIActions.UPDATE_MENU_OPTION_TEXTS:
                notifyAction(UIActions.UPDATE_MENU_OPTION_TEXTS, action);
                break;

            case UIActions.SHOW_INITIAL_LOGIN_USER_SCREEN:
                mCurrentState = UIState.INITIAL_LOGIN_USER_SCREEN;
                mCurrentParameters = action;
                notifyStateChange();
                break;
            // Code 57 gives PERMISSION_REQUIRED, so the state name differs from the action name.
            case UIActions.SHOW_GRANT_LOCATION_PERMISSION_SCREEN:
                mCurrentState = UIState.PERMISSION_REQUIRED;
                mCurrentParameters = action;
                notifyStateChange();
                break;

        }
    }




    /**
     * Sets the section specific parameters
     */
    private void handleSection(Parameters action) {
        // getSection must not return null: a switch on a null enum reference throws
        // NullPointerException. Only SMARTIFI is stored; an action from any other section leaves
        // the stored Smartifi parameters as they were.
        switch (action.getSection()) {
            case SMARTIFI:
                setCurrentParametersSectionSmartifi(action);
                break;
            default:
                break;
        }
    }

    /**
     * Duplicates are allowed: adding the same handler twice makes it get each notification twice,
     * and one remove call takes away one copy.
     */
    public void addHandler(UIStateMachineHandler h) {
        mHandlers.add(h);
    }

    public void removeHandler(UIStateMachineHandler h) {
        mHandlers.remove(h);
    }

    /**
     * Sends the same state and parameters to each handler in the order they were added. The log
     * line shows whatever mPrevState holds, which after refresh or reset can be a stale value and
     * not the state just left.
     */
    private void notifyStateChange() {
        BaseCloudcheckLogger.info("UI State transition | " + mPrevState + " --> " + mCurrentState);

        for (UIStateMachineHandler h : mHandlers) {
            h.stateChanged(mCurrentState, mCurrentParameters);
        }
    }

    /**
     * The action code is passed on as given. Handlers get the new parameters only through this
     * call, because mCurrentParameters is not updated for these codes.
     */
    private void notifyAction(int action, Parameters newParams) {
        for (UIStateMachineHandler h : mHandlers) {
            h.doAction(action, newParams);
        }
    }

    public UIState getCurrentState() {
        return mCurrentState;
    }

    /**
     * Can be null after the consent screens, after reset, or if no action has arrived yet.
     */
    public Parameters getCurrentParams() {
        return mCurrentParameters;
    }

    /**
     * Sends the current state again without moving it into the previous slot. Useful after
     * backToPreviousState, which changes the state silently.
     */
    public void refresh() {
        notifyStateChange();
    }

    /**
     * The possible UI states
     */
    public enum UIState {
        /**
         * The order of these values plays no part in the switch above, which maps each action code
         * to a value by name only.
         */
        INITIALIZING_SCREEN,
        EA_USER_CONSENT_SCREEN,
        COLLECTION_DATA_SCREEN,
        LOGIN_USER_SCREEN,
        LOGIN_ROUTER_SCREEN,
        STATIONS_SCREEN,
        OPTIMIZING_SCREEN,
        INSTALL_AGENT_SCREEN,
        ERROR_INSTALLING_AGENT,
        DETAILED_DEVICE_SCREEN,
        ABOUT_SCREEN,
        WIFI_SWEETSPOTS,
        WIFI_SWEETSPOTS_START_TEST_SCREEN,
        ACCOUNT,
        SETTINGS,
        /**
         * SOCIAL, RATE_APP_POP_UP, COMPLETE_REGISTRATION_SCREEN_ERROR and the REMOTE_ values are
         * not set anywhere in this class; handleAction has no branch that reaches them.
         */
        SOCIAL,
        NOT_SUPPORTED_SCREEN,
        NOT_SUPPORTED_LIST_SCREEN,
        OVERALL_RECOMMENDATIONS_SCREEN,
        NOT_CONNECTED_SCREEN,
        DIFF_SSID_SCREEN,
        GOTIT_SCREEN,
        STH_WENT_WRONG_SCREEN,
        SIGN_UP_SCREEN,
        DEVICE_EXTRA_INFO_SCREEN,
        SPEED_START_TEST_SCREEN,
        FORGOT_PASSWORD_SCREEN,
        CHANGE_PASSWORD_SCREEN,
        WIFI_DEVICE_EXTRA_INFO_SCREEN,
        AGENT_NOT_SUPPORTED_DIALOG,
        COMPLETE_REGISTRATION_SCREEN,
        OOPS_INITIALIZING_AGENT_SCREEN,
        COMPLETE_REGISTRATION_SCREEN_ERROR,
        SPLASH_INITIALIZING_SCREEN,
        ENABLE_AGENT_SCREEN, ACCOUNT_LOGIN_ROUTER_SCREEN,
        /**
         * A rate app confirmation.
         */
        RATE_APP_POP_UP,
        ERROR_ACTIVATING_AGENT_DIALOG,

        REFRESH_FACEBOOK_TOKEN,
        /**
         * The remote router screen Routers List  screen.
         */
        REMOTE_ROUTERS_LIST_SCREEN,
        /**
         * The remote router User Credentials Screen
         */
        REMOTE_ROUTERS_CREDENTIALS_SCREEN,
        /**
         * The rename router screen
         */
        REMOTE_ROUTERS_RENAME_SCREEN,
        /**
         * The remote router List of Users.
         */
        REMOTE_ROUTERS_USERS_SCREEN,
        /**
         * The List of connected station
         */
        REMOTE_STATIONS_SCREEN,
        /**
         * The Remote Wifi device extra info screen
         */
        REMOTE_WIFI_DEVICE_EXTRA_INFO,
        /**
         * The Recommendation screen
         */
        REMOTE_NETWORK_ADVICES_SCREEN,
        /**
         * The Remote detailed device screen
         */
        REMOTE_DETAILED_DEVICE_SCREEN,
        /**
         * The Extra Device Screen
         */
        REMOTE_DEVICE_EXTRA_INFO_SCREEN,
        /**
         * adding new user to the remote screen router.
         */
        REMOTE_ROUTER_ADD_NEW_USER,

        /**
         * Screen with list of bssids to switch to.
         */
        BSSID_LIST_SCREEN,

        /**
         * The initial user login screen.
         */
        INITIAL_LOGIN_USER_SCREEN,

        /**
         * A Permission Required screen
         */
        PERMISSION_REQUIRED
    }



    /**
     * Returns the last action that carried the SMARTIFI section, or null if none has arrived yet.
     */
    public Parameters getCurrentParametersSectionSmartifi() {
        return mCurrentParametersSectionSmartifi;
    }

    /**
     * Public, so code outside the receiver can replace or clear the stored Smartifi parameters
     * directly. The next SMARTIFI action overwrites whatever is set here.
     */
    public void setCurrentParametersSectionSmartifi(Parameters currentParametersSectionSmartifi) {
        this.mCurrentParametersSectionSmartifi = currentParametersSectionSmartifi;
    }

    /**
     * Sets the starting screen and notifies handlers through refresh. mPrevState and
     * mPrevParameters are kept, so backToPreviousState after reset returns to the state held
     * before the last action, not to INITIALIZING_SCREEN. The stored Smartifi section parameters
     * are also left as they were.
     */
    public void reset() {
        BaseCloudcheckLogger.debug(TAG, "Reset." );
        mCurrentParameters = null;
        mCurrentState = UIState.INITIALIZING_SCREEN;
        refresh();
    }
}
