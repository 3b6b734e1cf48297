package com.weldabex.cloudcheck.common.main;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.common.utils.LaunchParameters;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.DetailedStationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.InitializeAgentParameter;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.NetworkAdvicesParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.OopsScreenParameter;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.StationsParam;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.BSSIDListFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ConsentScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.DataCollectionFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.DifferentSsidFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.EnablingPrebundledAgentFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.GotitScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.InitializingScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.InitializingSplashFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.InstallingAgentFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.NetworkAdvicesFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.NetworkOptimizationInProgressFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.NotConnectedFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.OopsInitializingAgentFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.StationDetailsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.StationExtraInfoFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.StationsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.WifiDeviceExtraInfoFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.WifiDeviceLoginFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.WifiDeviceNotSupportedFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.WifiDeviceNotSupportedListFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;
import com.weldabex.cloudcheck.smartifi.ui.views.IMenuSelectionListener;

/**
 * Host of the network boost screens (UIStateMachine.isCurrentStateFromSmartifiFlow, and the other
 * screens the set-up flow shows). A state of another section starts the activity that shows it.
 */
public class SmartifiActivity extends SectionActivity {

    private static final String TAG = SmartifiActivity.class.getSimpleName();

    private static boolean sLaunchedWithAction;

    /**
     * Reads the launch intent of another app (action com.weldabex.cloudcheck.LAUNCH with the extras
     * action, auto_run and branding) and sends the screen it asks for. A launch with no known
     * action sends nothing.
     */
    public static void executeLaunchActionIfAny(Activity activity) {
        LaunchParameters.createLaunchParameters(activity, activity.getIntent());
        LaunchParameters launchParameters = LaunchParameters.getLaunchParameters();
        Parameters params = launchParameters == null ? null : launchParameters.getAndConsumeLaunchParameters();
        if (params == null) {
            return;
        }
        BaseCloudcheckLogger.debug(TAG, "Launched by another app: " + launchParameters.getAnalyticsLabel());
        sLaunchedWithAction = true;
        if (params.getSection() == UISections.SMARTIFI && activity instanceof BaseActivity) {
            // network boost opens as from the drawer: its set-up flow reaches the consent screen itself
            ((BaseActivity) activity).onSectionSelected(IMenuSelectionListener.Section.NETWORK_BOOST);
            return;
        }
        LocalBroadcastNotify.notifyUIAction(params);
    }

    /**
     * Whether another app launched the app with an action.
     */
    public static boolean wasLaunchedWithAction() {
        return sLaunchedWithAction;
    }

    private void navigate(Fragment fragment, String tag, boolean upButton) {
        mCloudcheckActionBar.updateActionBarStatus(upButton, mUIStateMachine.getCurrentState());
        navigateFromCurrentFragmentTo(tag, fragment);
    }

    /**
     * A screen of one station, the router or the advices: the one held (hidden) under its tag from
     * an earlier opening goes first, so that navigateFromCurrentFragmentTo adds the new one. When it
     * is the screen shown (re-shown on resume), there is nothing left to hide.
     */
    private void navigateAfresh(Fragment fragment, String tag) {
        FragmentManager fragmentManager = Cloudcheck.APPLICATION.getFragmentManager();
        Fragment held = fragmentManager.findFragmentByTag(tag);
        if (held != null) {
            fragmentManager.beginTransaction().remove(held).commitNow();
            if (held == mCurrentVisibleFragment) {
                mCurrentVisibleFragment = null;
            }
        }
        navigate(fragment, tag, true);
    }

    @Override
    public void showInitializingScreen() {
        show(new InitializingScreenFragment(), InitializingScreenFragment.TAG, false);
    }

    @Override
    public void showInitializingSplashScreen() {
        show(new InitializingSplashFragment(), InitializingSplashFragment.TAG, false);
    }

    @Override
    public void showGotitScreen() {
        show(new GotitScreenFragment(), GotitScreenFragment.TAG, false);
    }

    @Override
    public void showUserConsentFragment() {
        show(ConsentScreenFragment.newInstance(), ConsentScreenFragment.TAG, false);
    }

    @Override
    public void showDataCollectionScreen() {
        show(new DataCollectionFragment(), DataCollectionFragment.TAG, false);
    }

    @Override
    public void showUserLogin(UserLoginParameters userLoginParameters) {
        show(UserLoginFragment.newInstance(userLoginParameters), UserLoginFragment.TAG, false);
    }

    @Override
    public void showWiFiDeviceLogin(LoginWifiDeviceParameters myDeviceLoginParams) {
        show(WifiDeviceLoginFragment.newInstance(myDeviceLoginParams), WifiDeviceLoginFragment.TAG, false);
    }

    @Override
    public void showInstallingAgent(InitializeAgentParameter newAgentParams) {
        show(InstallingAgentFragment.newInstance(newAgentParams.getInitializationProgress()), InstallingAgentFragment.TAG, false);
    }

    @Override
    public void showEnablingAgentScreen() {
        show(EnablingPrebundledAgentFragment.newInstance(), EnablingPrebundledAgentFragment.TAG, false);
    }

    @Override
    public void showOopsInitializingScreen(OopsScreenParameter params) {
        show(OopsInitializingAgentFragment.newInstance(params), OopsInitializingAgentFragment.TAG, false);
    }

    @Override
    public void showWiFiDeviceNotSupported() {
        show(new WifiDeviceNotSupportedFragment(), WifiDeviceNotSupportedFragment.TAG, false);
    }

    @Override
    public void showWiFiDeviceNotSupportedList() {
        show(new WifiDeviceNotSupportedListFragment(), WifiDeviceNotSupportedListFragment.TAG, true);
    }

    @Override
    public void showBSSIDList() {
        show(BSSIDListFragment.newInstance(), BSSIDListFragment.TAG, false);
    }

    @Override
    public void showOptimizingNetworkFragment() {
        show(NetworkOptimizationInProgressFragment.newInstance(), NetworkOptimizationInProgressFragment.TAG, false);
    }

    @Override
    public void showStations(StationsParam stationsParam) {
        navigate(StationsFragment.newInstance(stationsParam), StationsFragment.TAG, false);
    }

    @Override
    public void showDetailedStation(DetailedStationParameters detailedStationParameters) {
        navigateAfresh(StationDetailsFragment.newInstance(detailedStationParameters), StationDetailsFragment.TAG);
    }

    @Override
    public void showDeviceExtraInfoScreen(DetailedStationParameters detailedStationParameters) {
        navigateAfresh(StationExtraInfoFragment.newInstance(detailedStationParameters), StationExtraInfoFragment.TAG);
    }

    @Override
    public void showWifiDeviceExtraInfoScreen() {
        navigateAfresh(WifiDeviceExtraInfoFragment.newInstance(), WifiDeviceExtraInfoFragment.TAG);
    }

    @Override
    public void showNetworkAdvices(NetworkAdvicesParameters networkAdvicesParameters) {
        navigateAfresh(NetworkAdvicesFragment.newInstance(networkAdvicesParameters), NetworkAdvicesFragment.TAG);
    }

    @Override
    public void showNotConnected(Parameters params) {
        LogOutbox.clearLogOutbox();
        show(NotConnectedFragment.newInstance(), NotConnectedFragment.TAG, false);
    }

    @Override
    public void showDifferentSsid(Parameters params) {
        LogOutbox.clearLogOutbox();
        show(DifferentSsidFragment.newInstance(), DifferentSsidFragment.TAG, false);
    }

    @Override
    public void showErrorDialogInstallAgent() {
        showAgentErrorDialog(ResourceConstants.oops);
    }

    @Override
    public void showAgentNotSupportedDialog() {
        showAgentErrorDialog(ResourceConstants.incompatible_router);
    }

    @Override
    public void showErrorActivatingSmartifiAgentDialog() {
        showAgentErrorDialog(ResourceConstants.oops);
    }

    /** The flow stopped short of the agent: says so and, as the oops screen does, leads to the speed test. */
    private void showAgentErrorDialog(ResourceConstants title) {
        IResourceProvider resources = ResourceManager.getResourceProvider();
        new AlertDialog.Builder(this)
                .setTitle(resources.getString(title))
                .setMessage(resources.getString(ResourceConstants.agent_initialization_failed))
                .setCancelable(false)
                .setPositiveButton(resources.getString(ResourceConstants.use_speedtest),
                        (dialog, which) -> LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.WIFI_SWEET_SPOT, UIActions.SHOW_WIFI_SPEED_SCREEN)))
                .show();
    }

    // States of the settings section: the activity that shows them takes over.

    @Override
    public void showAccountScreen() {
        startNewCloudcheckActivity(SettingsActivity.class);
    }

    @Override
    public void showSettingsScreen() {
        startNewCloudcheckActivity(SettingsActivity.class);
    }

    @Override
    public void showAboutScreen() {
        startNewCloudcheckActivity(SettingsActivity.class);
    }
}
