/*
 * Base Android activity that turns events from the application-wide UI state machine into screen
 * changes, and owns the shared menu, navigation, back-key and timeout-timer behaviour of its
 * subclasses. onCreate takes the state machine and login manager from the application singleton.
 * onResumeFragments registers mUISMHandler and then calls refresh, and onPause unregisters it, so
 * only a resumed activity reacts. Each state change first starts or stops timeout timers, then
 * dispatches to a show hook; most hooks here are empty and subclasses override them. Fragments are
 * swapped inside R.id.container, and the tracked mCurrentVisibleFragment drives back-key and
 * permission-result routing.
 */
package com.weldabex.cloudcheck.common.main;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.ui.fragment.SpeedTestsFragment;
import com.weldabex.cloudcheck.basictests.sweetspots.fragments.WifiSpeedFragment;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.timers.ResumeableCountdownTimer;
import com.weldabex.cloudcheck.smartifi.timers.TimersManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine.UIState;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachineHandler;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.CompleteRegistrationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.DetailedStationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.ForgotPasswordParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.InitializeAgentParameter;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.NetworkAdvicesParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.OopsScreenParameter;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.OptionMenuParameter;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SignUpParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.StationsParam;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AccountFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ChangePasswordFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ForgotPasswordScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.NetworkAdvicesFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SettingsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SignUpScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SlidingMenuFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.StationDetailsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.StationExtraInfoFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.StationsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.WifiDeviceExtraInfoFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.WifiDeviceLoginFromAccountFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.WifiDeviceNotSupportedListFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;
import com.weldabex.cloudcheck.smartifi.ui.views.IMenuSelectionListener;

/**
 * Base activity which has methods and members common for every activity.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Log tag for every BaseCloudcheckLogger call in this class, including the anonymous timer
     * subclass.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Reference to the CloudcheckActionBar class
     */
    protected CloudcheckActionBar mCloudcheckActionBar;

    /**
     * Reference to the SlidingMenuFragment class
     */
    protected SlidingMenuFragment mDrawerFragmemt;

    /**
     * Reference of the current visible fragment in the container.
     */
    protected Fragment mCurrentVisibleFragment;

    private AlertDialog mAlertDialog;

    /**
     * Reference to the current ui state machine.
     */
    protected UIStateMachine mUIStateMachine;

    /**
     * Set in onCreate from the application singleton, so every activity shares one login manager
     * instance.
     */
    protected LoginManager mLoginManager;

    /**
     * Handler that listens for the ui state machine changes.
     */
    protected final UIStateMachineHandler mUISMHandler = new UIStateMachineHandler() {

        // Timers are adjusted before the screen hook runs. Entering INITIALIZING_SCREEN therefore
        // has its timeout already counting when the screen is shown, and leaving it stops the
        // timers before the next screen appears.
        @Override
        public void stateChanged(UIState state, Parameters params) {

            handleUITimeout(state);

            handleStateChange(state, params);
        }


    // Actions do not change the state; they are forwarded to handleDoAction, which subclasses can
    // override.
    @Override
    public void doAction(int action, Parameters params) {

        handleDoAction(action, params);

    }};

    /**
     * Every state except INITIALIZING_SCREEN stops timer ids 0 and 3. A stop on an id that is not
     * registered does nothing. Entering INITIALIZING_SCREEN again does not restart a timer whose
     * id is still present in the TimersManager.
     */
    protected void handleUITimeout(UIState state) {

        if (state == UIState.INITIALIZING_SCREEN) {
            startTimeoutTimer("INITIALIZING_SCREEN_TIMEOUT_TIMER", 0);
        }
        else {
            
                stopTimeoutTimer(0);
                // Also stop the smartifi timer in case it is running.
                stopTimeoutTimer(3);
            }
    }

    /**
     * Each state casts params to the type its hook expects, so the state machine must send a
     * matching Parameters subclass; a mismatch throws ClassCastException here. States not listed,
     * and listed states whose hook a subclass leaves empty, change nothing on screen.
     */
    protected void handleStateChange(UIState state, Parameters params) {

        switch (state) {
            case EA_USER_CONSENT_SCREEN:
                showUserConsentFragment();
                break;
            case INITIALIZING_SCREEN:
                showInitializingScreen();
                break;
            case COLLECTION_DATA_SCREEN:
                showDataCollectionScreen();
                break;
            case LOGIN_USER_SCREEN:
                showUserLogin((UserLoginParameters) params);
                break;
            case INITIAL_LOGIN_USER_SCREEN:
                showInitialUserLogin((UserLoginParameters) params);
                break;
            case LOGIN_ROUTER_SCREEN:
                showWiFiDeviceLogin((LoginWifiDeviceParameters) params);
                break;
            case OPTIMIZING_SCREEN:
                showOptimizingNetworkFragment();
                break;
            case STATIONS_SCREEN:
                showStations((StationsParam) params);
                break;
            case DETAILED_DEVICE_SCREEN:
                showDetailedStation((DetailedStationParameters) params);
                break;
            case INSTALL_AGENT_SCREEN:
                showInstallingAgent((InitializeAgentParameter) params);
                break;
            case ERROR_INSTALLING_AGENT:
                showErrorDialogInstallAgent();
                break;
            case ABOUT_SCREEN:
                showAboutScreen();
                break;
            case NOT_SUPPORTED_SCREEN:
                showWiFiDeviceNotSupported();
                break;
            case NOT_SUPPORTED_LIST_SCREEN:
                showWiFiDeviceNotSupportedList();
                break;
            case OVERALL_RECOMMENDATIONS_SCREEN:
                showNetworkAdvices((NetworkAdvicesParameters) params);
                break;
            case NOT_CONNECTED_SCREEN:
                showNotConnected(params);
                break;
            case DIFF_SSID_SCREEN:
                showDifferentSsid(params);
                break;
            case GOTIT_SCREEN:
                showGotitScreen();
                break;
            case STH_WENT_WRONG_SCREEN:
                // Shows the screen first, then submits the log. Submission happens only at
                // DEVELOPMENT logging level.
                showSthWentWrongScreen((SomethingWentWrongParameters) params);
                recreateAndSubmitLog();
                break;
            case SIGN_UP_SCREEN:
                showSignUpScreen((SignUpParameters) params);
                break;
            case COMPLETE_REGISTRATION_SCREEN:
                showCompleteRegistrationScreen((CompleteRegistrationParameters) params);
                break;
            case OOPS_INITIALIZING_AGENT_SCREEN:
                showOopsInitializingScreen((OopsScreenParameter) params);
                break;

            case FORGOT_PASSWORD_SCREEN:
                showForgotPasswordScreen((ForgotPasswordParameters) params);
                break;

            case DEVICE_EXTRA_INFO_SCREEN:
                showDeviceExtraInfoScreen((DetailedStationParameters) params);
                break;

            // Menu
            case ACCOUNT:
                showAccountScreen();
                break;
            case SETTINGS:
                showSettingsScreen();
                break;
            case SPEED_START_TEST_SCREEN:
                startSpeedTest();
                break;
            case WIFI_SWEETSPOTS:
                showWifiSpeedFragment();
                break;
            case CHANGE_PASSWORD_SCREEN:
                showChangePasswordScreen();
                break;
            case WIFI_DEVICE_EXTRA_INFO_SCREEN:
                showWifiDeviceExtraInfoScreen();
                break;
            case WIFI_SWEETSPOTS_START_TEST_SCREEN:
                // Same screen as WIFI_SWEETSPOTS, but through the overload with startTest true.
                // The no-argument overload is called for the plain WIFI_SWEETSPOTS state.
                showWifiSpeedFragment(true);
                break;
            // Network boost
            case AGENT_NOT_SUPPORTED_DIALOG:
                showAgentNotSupportedDialog();
                break;

            case SPLASH_INITIALIZING_SCREEN:
                showInitializingSplashScreen();
                break;

            case ENABLE_AGENT_SCREEN:
                showEnablingAgentScreen();
                break;

            case ACCOUNT_LOGIN_ROUTER_SCREEN:
                showAccountWifiDeviceLogin((LoginWifiDeviceParameters) params);
                break;
            case ERROR_ACTIVATING_AGENT_DIALOG:
                showErrorActivatingSmartifiAgentDialog();
                break;

            case REFRESH_FACEBOOK_TOKEN:
                // Logs the user out and resets the token, then moves the machine back one state
                // and resets the matching flow.
                restarRefreshToken();
                break;
            case BSSID_LIST_SCREEN:
                showBSSIDList();
                break;
            default:
                break;
        }
    }

    /**
     * Only at DEVELOPMENT logging level is the log sent, in AUTOMATIC request mode; at any other
     * level nothing happens.
     */
    protected void recreateAndSubmitLog() {

        if (BaseCloudcheckLogger.loggingLevel == BaseCloudcheckLogger.LoggingLevel.DEVELOPMENT) {
            LogOutbox.submitLog(LogOutbox.RequestMode.AUTOMATIC);
        }
    }

    /**
     * Empty hooks from here down are called by handleStateChange. Subclasses override those whose
     * screens they host; the base versions do nothing.
     */
    public void showAccountWifiDeviceLogin(LoginWifiDeviceParameters myDeviceLoginParams) {
    }

    public void showEnablingAgentScreen() {
    }

    public void showInitializingSplashScreen() {
    }

    public void showWifiDeviceExtraInfoScreen() {
    }

    public void showChangePasswordScreen() {
    }

    public void showWifiSpeedFragment(boolean startTest) {
    }

    public void showWifiSpeedFragment() {
    }

    public void startSpeedTest() {
    }

    public void showSettingsScreen() {
    }

    public void showAccountScreen() {
    }

    public void showSpeedTest() {
    }

    public void showDeviceExtraInfoScreen(DetailedStationParameters detailedStationParameters) {
    }

    public void showForgotPasswordScreen(ForgotPasswordParameters forgotPasswordParameters) {
    }

    public void showOopsInitializingScreen(OopsScreenParameter params) {
    }

    public void showCompleteRegistrationScreen(CompleteRegistrationParameters completeRegistrationParameters) {
    }

    public void showSignUpScreen(SignUpParameters signUpParameters) {
    }

    public void showSthWentWrongScreen(SomethingWentWrongParameters sthWentWrongParameters) {
    }

    public void showGotitScreen() {
    }

    public void showDifferentSsid(Parameters params) {
    }

    public void showNotConnected(Parameters params) {
    }

    public void showErrorDialogInstallAgent() {
    }

    public void showUserLogin(UserLoginParameters userLoginParameters) {
    }

    public void showInitialUserLogin(UserLoginParameters userLoginParameters) {
    }

    public void showWiFiDeviceLogin(LoginWifiDeviceParameters myDeviceLoginParams) {
    }

    public void showDataCollectionScreen() {
    }

    public void showUserConsentFragment() {
    }

    public void showInitializingScreen() {
    }

    public void showOptimizingNetworkFragment() {
    }

    public void showNetworkAdvices(NetworkAdvicesParameters networkAdvicesParameters) {
    }

    public void showWiFiDeviceNotSupported() {
    }

    public void showWiFiDeviceNotSupportedList() {
    }

    public void showAboutScreen() {
    }

    public void showInstallingAgent(InitializeAgentParameter newAgentParams) {
    }

    public void showFeedbackScreen() {
    }

    public void showDetailedStation(DetailedStationParameters detailedStationParameters) {
    }

    public void showAgentNotSupportedDialog() {
    }

    public void showErrorActivatingSmartifiAgentDialog() {
    }

    public void showStations(StationsParam stationsParam) {
    }

    /**
     * Only the two menu-related codes are handled; subclasses override enableMenuOption and
     * updateMenuOptionTexts to give them effect.
     */
    protected void handleDoAction(int actionCode, Parameters params) {

        // CHANGE_ENABLE_MENU_OPTION must carry an OptionMenuParameter or the cast throws.
        // UPDATE_MENU_OPTION_TEXTS ignores params, and any other code is ignored.
        if (actionCode == UIActions.CHANGE_ENABLE_MENU_OPTION) {
            OptionMenuParameter optionMenuParameter = (OptionMenuParameter) params;
            enableMenuOption(optionMenuParameter);
        }
        else if (actionCode == UIActions.UPDATE_MENU_OPTION_TEXTS) {
            updateMenuOptionTexts();
        }


    }

    public void enableMenuOption(OptionMenuParameter optionMenuParameter) {

    }



    /**
     * Also called on every onResume, so an override should tolerate being called often, including
     * before any menu exists.
     */
    public void updateMenuOptionTexts() {

    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible. mUIStateMachine
     * must be set here, because onResume and onResumeFragments read it without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseCloudcheckLogger.debug(TAG, "onCreate | " + savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mUIStateMachine = Cloudcheck.APPLICATION.getUIStateMachine();
        mLoginManager = Cloudcheck.APPLICATION.getLoginManager();
    }

    @Override
    public void onDestroy() {
        BaseCloudcheckLogger.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        BaseCloudcheckLogger.debug(TAG, "onResume");

        // Reachability is resumed only outside the states listed in needToResumeReachability.
        // onPause pauses it every time.
        if (needToResumeReachability()) {
            Cloudcheck.APPLICATION.resumeWifiReachiability();
        }

        updateMenuOptionTexts();

        // LoginActivity is excluded because this check itself launches LoginActivity; without the
        // exclusion it would launch itself again.
        if (!(this instanceof LoginActivity)) {

            // Runtime permissions exist from API 23 (M). On older versions the check is skipped,
            // since permissions are granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int locationPermissionState = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

                if (locationPermissionState != PackageManager.PERMISSION_GRANTED) {
                    // Opens LoginActivity with SHOW_LOCATION_MSG set when coarse location is not
                    // granted. This activity is not finished and stays on the back stack.
                    Intent startMainActivity = new Intent(this, LoginActivity.class);
                    startMainActivity.putExtra(LoginActivity.SHOW_LOCATION_MSG, true);
                    startActivity(startMainActivity);
                }
            }
        }
    }

    /**
     * Returns false for six states and true for any other. For example, with the current state
     * ACCOUNT the result is false, so onResume leaves reachability paused.
     */
    private boolean needToResumeReachability() {
        return (mUIStateMachine.getCurrentState() != UIState.SPEED_START_TEST_SCREEN
                && mUIStateMachine.getCurrentState() != UIState.WIFI_SWEETSPOTS
                && mUIStateMachine.getCurrentState() != UIState.WIFI_SWEETSPOTS_START_TEST_SCREEN
                && mUIStateMachine.getCurrentState() != UIState.ACCOUNT
                && mUIStateMachine.getCurrentState() != UIState.SETTINGS
                && mUIStateMachine.getCurrentState() != UIState.REMOTE_ROUTERS_LIST_SCREEN);
    }

    /**
     * Registering here, after fragments have resumed, lets show hooks commit fragment
     * transactions. refresh runs right after registration, so anything it pushes reaches this
     * activity's handler.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        BaseCloudcheckLogger.debug(TAG, "onFragments");
        mUIStateMachine.addHandler(mUISMHandler);

        mUIStateMachine.refresh();
    }

    /**
     * Unregistering keeps a paused activity from reacting to state changes. Timers 0 and 1 are
     * paused, not stopped, and stay in the TimersManager; timer 3 keeps running.
     */
    @Override
    protected void onPause() {
        BaseCloudcheckLogger.debug(TAG, "onPause");
        Cloudcheck.APPLICATION.pauseWifiReachability();
        mUIStateMachine.removeHandler(mUISMHandler);

        pauseTimeoutTimer(0);
        pauseTimeoutTimer(1);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        BaseCloudcheckLogger.debug(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        BaseCloudcheckLogger.debug(TAG, "onRestoreInstanceState | " + savedInstanceState);
    }

    /**
     * Creates a 60000 ms (60 s) countdown named timerName plus '_' plus the id, for example
     * INITIALIZING_SCREEN_TIMEOUT_TIMER_0. If the id is already registered, the call does nothing
     * and the existing timer keeps its name and remaining time.
     */
    protected void startTimeoutTimer(String timerName , int timerId) {
        final TimersManager timers = Cloudcheck.APPLICATION.getTimers();

        if (!timers.contains(timerId)) {

            ResumeableCountdownTimer constTimer = new ResumeableCountdownTimer(60000L, timerName + '_' + timerId) {
                @Override
                public void didFinish(String timerName) {
                    // When it expires, it calls showSthWentWrongScreen directly rather than going
                    // through the state machine. The current state is unchanged, and the log
                    // submission done for STH_WENT_WRONG_SCREEN does not happen.
                    BaseCloudcheckLogger.debug(TAG, "Timer " + timerName + " has finished. Show something wnet wrong.");

                    SomethingWentWrongParameters sthWentWrongParameters = new SomethingWentWrongParameters(
                            UISections.SMARTIFI,
                            UIActions.SHOW_STH_WENT_WRONG_SCREEN,
                            SomethingWentWrongParameters.SomethingWentWrongReason.DEFAULT_REASON);

                    // Show something went wrong screen
                    showSthWentWrongScreen(sthWentWrongParameters);
                }
            };

            // The timer is registered under its id before start, so that contains, pause, stop and
            // remove can find it by id.
            timers.put(timerId, constTimer);

            timers.start(timerId);
        }
    }

    /**
     * Skipped when the id was never registered.
     */
    protected void pauseTimeoutTimer(int timerId) {
        final TimersManager timers = Cloudcheck.APPLICATION.getTimers();
        if (timers.contains(timerId)) {
            timers.pause(timerId);
        }
    }

    /**
     * Reached only from handleUITimeout.
     */
    private void stopTimeoutTimer(int timerId) {
        final TimersManager timers = Cloudcheck.APPLICATION.getTimers();
        if (timers.contains(timerId)) {
            timers.stop(timerId);
        }
    }

    /**
     * After removal, contains is false for this id, so the next startTimeoutTimer with the same id
     * builds a new 60 s timer.
     */
    protected void removeTimeoutTimer(int timerId) {
        final TimersManager timers = Cloudcheck.APPLICATION.getTimers();
        if (timers.contains(timerId)) {
            timers.remove(timerId);
        }
    }




    /**
     * Removes INIT_COUNTDOWN_FINISHED only when it reads as true; a false or absent value is left
     * unchanged.
     */
    public void removeCountDownBooleansSharedPreference() {
        if (Cloudcheck.APPLICATION.getStoreManager().getBooleanFromPreference("INIT_COUNTDOWN_FINISHED")) {
            Cloudcheck.APPLICATION.getStoreManager().removeFromPreferences("INIT_COUNTDOWN_FINISHED");
        }
    }

    /**
     * While a fragment is tracked, the activity's own back handling is never called, so leaving
     * the screen depends on the fragment's onBackPressed. SpeedTestsFragment sends the task to the
     * background instead of finishing it. Tracked fragments of any other type ignore the key.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentVisibleFragment != null) {
            BaseCloudcheckLogger.debug(TAG, "Current Visible Fragment: " + mCurrentVisibleFragment.toString());

            if (mCurrentVisibleFragment instanceof SignUpScreenFragment) {
                ((SignUpScreenFragment) mCurrentVisibleFragment).onBackPressed();
            } else if (mCurrentVisibleFragment instanceof ForgotPasswordScreenFragment) {
                ((ForgotPasswordScreenFragment) mCurrentVisibleFragment).onBackPressed();
            } else if (mCurrentVisibleFragment instanceof AccountFragment) {
                ((AccountFragment) mCurrentVisibleFragment).onBackPressed();
            } else if (mCurrentVisibleFragment instanceof ChangePasswordFragment) {
                ((ChangePasswordFragment) mCurrentVisibleFragment).onBackPressed();
            } else if (mCurrentVisibleFragment instanceof UserLoginFragment) {
                ((UserLoginFragment) mCurrentVisibleFragment).onBackPressed();
            } else if (mCurrentVisibleFragment instanceof SettingsFragment) {
                ((SettingsFragment) mCurrentVisibleFragment).onBackPressed();
            } else if (mCurrentVisibleFragment instanceof StationDetailsFragment) {
                ((StationDetailsFragment) mCurrentVisibleFragment).onBackPressed();

            } else if (mCurrentVisibleFragment instanceof StationExtraInfoFragment) {
                ((StationExtraInfoFragment) mCurrentVisibleFragment).onBackPressed();

            } else if (mCurrentVisibleFragment instanceof NetworkAdvicesFragment) {
                ((NetworkAdvicesFragment) mCurrentVisibleFragment).onBackPressed();

            } else if (mCurrentVisibleFragment instanceof WifiDeviceExtraInfoFragment) {
                ((WifiDeviceExtraInfoFragment) mCurrentVisibleFragment).onBackPressed();

            } else if (mCurrentVisibleFragment instanceof WifiDeviceLoginFromAccountFragment) {
                ((WifiDeviceLoginFromAccountFragment) mCurrentVisibleFragment).onBackPressed();

            } else if (mCurrentVisibleFragment instanceof WifiDeviceNotSupportedListFragment) {
                ((WifiDeviceNotSupportedListFragment) mCurrentVisibleFragment).onBackPressed();

            } else if (mCurrentVisibleFragment instanceof SignUpScreenFragment) {
                ((SignUpScreenFragment) mCurrentVisibleFragment).onBackPressed();

            } else if (mCurrentVisibleFragment instanceof SpeedTestsFragment) {
                moveTaskToBack(true);
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses the application's FragmentManager and replaces everything in R.id.container, so
     * fragments hidden earlier by navigateFromCurrentFragmentTo are removed. The tracked fragment
     * is updated before commit, which runs asynchronously.
     */
    protected void replaceCurrentFragmentFor(Fragment fragment, String tag) {
        mCurrentVisibleFragment = fragment;
        FragmentManager fragmentManager = Cloudcheck.APPLICATION.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, fragment, tag);
        ft.commit();
    }

    /**
     * Instance shortcut that passes this activity as the context.
     */
    protected void startNewCloudcheckActivity(Class activityClass) {
        startNewCloudcheckActivity(this, activityClass);
    }

    /**
     * Does nothing when the context is an activity of exactly activityClass; a subclass does not
     * match. Otherwise NEW_TASK with CLEAR_TASK clears the existing task, so the back stack holds
     * only the new activity. The NEW_TASK flag also allows a non-activity context.
     */
    public static void startNewCloudcheckActivity(Context context, Class activityClass) {
        if ( (context instanceof Activity) && ((Activity)context).getClass() == activityClass){
            //Do nothing
        } else {
            Intent intent = new Intent(context, activityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            BaseCloudcheckLogger.debug(TAG, activityClass.getSimpleName() + " activity started.");
        }
    }


    /**
     * This method is use to perform the corresponding operation when a section of the menu is selected
     */
    public void onSectionSelected(IMenuSelectionListener.Section fragment) {
        onSectionSelected(fragment, false);
    }

    /**
     * Each case starts its activity and then broadcasts a UI action. startActivity returns before
     * the new activity is created, so the broadcast goes out right away. Every path, default
     * included, ends by closing the drawer, so mCloudcheckActionBar must be set before a section
     * is selected.
     */
    public void onSectionSelected(IMenuSelectionListener.Section fragment, boolean isFromBottomMenu) {

        switch (fragment) {
            case NETWORK_BOOST:
                removeCountDownBooleansSharedPreference();

                // Turns on reachability notifications and resumes reachability before the smartifi
                // activity starts.
                Cloudcheck.APPLICATION.getSmartifiReachabilityManager().enableNotifications(true);

                Cloudcheck.APPLICATION.resumeWifiReachiability();

                // Only on API 24 and 25 (N and N_MR1) is timer id 3 started, named SPEED_TEST_3.
                // handleUITimeout stops it on any state other than INITIALIZING_SCREEN.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    startTimeoutTimer("SPEED_TEST", 3);
                }

                startNewCloudcheckActivity(SmartifiActivity.class);

                // On the first run this shows the got-it screen. On later runs it either restarts the
                // initialization flow or replays the last saved smartifi parameters.
                if (Cloudcheck.APPLICATION.getFirstRunManager().isFirstRunSmartifi()) {
                    BaseCloudcheckLogger.debug(TAG, "Is first run. Show gotit screen.");
                    LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_GOTIT_SCREEN));
                } else {
                    // The machine is reset and the initialization flow rerun when
                    // needResetUIStateMachine is true; otherwise the saved smartifi parameters are
                    // broadcast again.
                    if (needResetUIStateMachine()) {
                        BaseCloudcheckLogger.debug(TAG, "Is not first run and need to reset ui state machine. Run smartifi initialization flow.");
                        Cloudcheck.APPLICATION.getUIStateMachine().reset();
                        Cloudcheck.APPLICATION.getSmartifiInitializationFlow().run();
                    } else {
                        Parameters params = mUIStateMachine.getCurrentParametersSectionSmartifi();
                        BaseCloudcheckLogger.debug(TAG, "Is not first run and there is no need to reset ui state machine. Show last smartifi section " + params);
                        LocalBroadcastNotify.notifyUIAction(params);
                    }
                }
                break;
            case SPEED_TEST:
                startNewCloudcheckActivity(BasicTestActivity.class);
                LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SPEED_TEST, UIActions.SHOW_SPEED_START_TEST_SCREEN));
                break;
            case SPEED_TEST_START:
                startNewCloudcheckActivity(BasicTestActivity.class);
                LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SPEED_TEST, UIActions.SHOW_SPEED_START_TEST_SCREEN));
                break;
            case WIFI_SWEETSPOTS:
                startNewCloudcheckActivity(BasicTestActivity.class);
                LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.WIFI_SWEET_SPOT, UIActions.SHOW_WIFI_SPEED_SCREEN));
                break;
            case SETTINGS:
                startNewCloudcheckActivity(SettingsActivity.class);
                LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_SETTINGS_SCREEN));
                break;
            case ABOUT:
                startNewCloudcheckActivity(SettingsActivity.class);
                LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.ABOUT, UIActions.SHOW_ABOUT_SCREEN));
                break;
            default:
                break;
        }

        mCloudcheckActionBar.closeDrawer();
    }


    /**
     * Returns true when any of the three checks is false. For example, a logged-in user with
     * data-collection consent whose initialization flow has not reached its final state gives
     * true.
     */
    public boolean needResetUIStateMachine() {
        boolean isEula2Accepted = Cloudcheck.APPLICATION.getConsentsManager().isDataCollectionConsentAllowedInServer();
        boolean isLogged = Cloudcheck.APPLICATION.getLoginManager().isLogged();

        boolean hasReachFinalState = Cloudcheck.APPLICATION.getSmartifiInitializationFlow().hasReachFinalState();

        BaseCloudcheckLogger.debug(TAG, "Checking if ui state machine needs to be reseted. " + hasReachFinalState + " " + isEula2Accepted + " " + isLogged);

        if (!hasReachFinalState || !isEula2Accepted || !isLogged) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Uses this activity's own support FragmentManager and the R.id.sliding_menu container. Screen
     * fragments go through the application's manager into R.id.container instead.
     */
    protected void setDrawerFragment(IMenuSelectionListener listener) {
        mDrawerFragmemt = SlidingMenuFragment.newInstance(listener);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.sliding_menu, mDrawerFragmemt);
        ft.commit();
    }


    /**
     * The current fragment is hidden, not removed, when it is one of the listed types, so its view
     * and state stay in memory. A fragment of any other type is not hidden. The target is then
     * shown if a fragment with that tag already exists, or added otherwise.
     */
    protected void navigateFromCurrentFragmentTo(String tag, Fragment fragment) {

        FragmentManager fragmentManager = Cloudcheck.APPLICATION.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (mCurrentVisibleFragment instanceof StationsFragment) {
            ft.hide(fragmentManager.findFragmentByTag(StationsFragment.TAG));
        }
        else if (mCurrentVisibleFragment instanceof StationDetailsFragment) {
            ft.hide(fragmentManager.findFragmentByTag(StationDetailsFragment.TAG));
        }
        else if (mCurrentVisibleFragment instanceof StationExtraInfoFragment) {
            ft.hide(fragmentManager.findFragmentByTag(StationExtraInfoFragment.TAG));
        }
        else if (mCurrentVisibleFragment instanceof AccountFragment) {
            ft.hide(fragmentManager.findFragmentByTag(AccountFragment.TAG));
        }
        else if (mCurrentVisibleFragment instanceof SettingsFragment) {
            ft.hide(fragmentManager.findFragmentByTag(SettingsFragment.TAG));
        }
        else if (mCurrentVisibleFragment instanceof ChangePasswordFragment) {
            ft.hide(fragmentManager.findFragmentByTag(ChangePasswordFragment.TAG));
        }
        else if (mCurrentVisibleFragment instanceof WifiDeviceExtraInfoFragment) {
            ft.hide(fragmentManager.findFragmentByTag(WifiDeviceExtraInfoFragment.TAG));
        }
        else if (mCurrentVisibleFragment instanceof NetworkAdvicesFragment) {
            ft.hide(fragmentManager.findFragmentByTag(NetworkAdvicesFragment.TAG));
        }
        else if (mCurrentVisibleFragment instanceof WifiDeviceLoginFromAccountFragment) {
            ft.hide(fragmentManager.findFragmentByTag(WifiDeviceLoginFromAccountFragment.TAG));
        }

        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        if (fragmentByTag != null) {
            ft.show(fragmentByTag);
        } else {
            ft.add(R.id.container, fragment, tag);
        }

        // Set before commit, so code that runs before the transaction executes already sees the
        // new fragment.
        mCurrentVisibleFragment = fragment;


        ft.commit();
    }

    /**
     * The title is derived from the current state machine state, so it should be called after a
     * state change has been applied.
     */
    public void updateCurrentActionBarTitle() {
        mCloudcheckActionBar.updateActionBarTitle(mUIStateMachine.getCurrentState());
    }


    /**
     * Tries the Play Store app scheme first. If no activity can handle it,
     * ActivityNotFoundException is thrown, and it falls back to opening the store page over HTTP.
     */
    private void openGooglePlayToRate() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    private void restarRefreshToken() {
        Cloudcheck.APPLICATION.getLoginManager().logout();
        Cloudcheck.APPLICATION.getApplicationTokenManager().reset();
        // Moving back one state comes before reading the current state, so the choice of reset
        // below is based on the state before the token refresh.
        Cloudcheck.APPLICATION.getUIStateMachine().backToPreviousState();

        UIStateMachine.UIState currentState = Cloudcheck.APPLICATION.getUIStateMachine().getCurrentState();

        // A state in the smartifi flow resets the whole application; a state in the settings flow
        // resets only the account initialization flow. A state in neither flow gets only the
        // logout and token reset.
        if (Cloudcheck.APPLICATION.getUIStateMachine().isCurrentStateFromSmartifiFlow(currentState)) {
            Cloudcheck.APPLICATION.reset();
        }
        else {
            if (Cloudcheck.APPLICATION.getUIStateMachine().isCurrentStateFromSettingsFlow(currentState)) {
                Cloudcheck.APPLICATION.getAccountInitializationFlow().reset();
            }
        }
    }

    /**
     * Results go to WifiSpeedFragment only while it is the tracked fragment; in every other case
     * they go to the FragmentActivity default.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (mCurrentVisibleFragment instanceof WifiSpeedFragment) {
            ((WifiSpeedFragment)mCurrentVisibleFragment).onRequestPermissionsResults(requestCode, permissions, grantResults);
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hook for the BSSID_LIST_SCREEN state; the base version shows nothing.
     */
    public void showBSSIDList() {
    }
}
