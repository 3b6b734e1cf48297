/*
 * Hosts the Wi-Fi speed (sweet spots) screen and the speed test screen, and routes the UI state
 * machine's current state either to other activities or to the Wi-Fi screen. On creation and on
 * each later Wi-Fi change it runs one initialization chain: initializeCloudcheck asks the IP
 * manager for an update, the IP receiver hands the new IP to the device manager and starts the
 * agent presence check, and the agent presence receiver ends the run. mInitializingCloudcheck
 * keeps runs from overlapping, and a request made during a run sets mWaitNewCloudcheckUpdate so
 * that one more run starts when the current one ends. LiveData from the view model drives the
 * loading panel, the save button, the retry dialog and resending of Wi-Fi data.
 */
package com.weldabex.cloudcheck.common.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.HistoricalResultSpotsSet;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.WiFiData;
import com.weldabex.cloudcheck.basictests.speedtest.ui.fragment.SpeedTestsFragment;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;
import com.weldabex.cloudcheck.basictests.sweetspots.fragments.WifiSpeedFragment;
import com.weldabex.cloudcheck.basictests.sync.SyncStatus;
import com.weldabex.cloudcheck.basictests.sync.receiver.AsyncReceiver;
import com.weldabex.cloudcheck.basictests.sync.receiver.DetachableResultReceiver;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.ConnectionLiveData;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.common.utils.PermissionUtils;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.DifferentSsidFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.NotConnectedFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SthWentWrongScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.views.IMenuSelectionListener;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.Objects;

public class BasicTestActivity extends BaseActivity implements IMenuSelectionListener, AsyncReceiver {

    public static final String TAG = "BasicTestActivity";

    /* Observes Wi-Fi connection changes */
    ConnectionLiveData connectionLiveData;
    /**
     * Obtained through ViewModelProviders in onCreate, so it is scoped to this activity and kept
     * across configuration changes.
     */
    private BasicTestActivityViewModel mViewModel;
    /* Reference to the Wi Fi Fragment */
    private WifiSpeedFragment mWifiFragment;
    /* The state machine's request that started the speed test shown */
    private Parameters mSpeedTestRequest;
    /* The state machine's request that started the Wi-Fi measure by itself; kept as long as the
     * state machine (the process), so that a later launch does not take it for its own */
    private static Parameters mAutoStartRequest;
    /* Initialization control fields */
    private boolean mInitializingCloudcheck = false;
    /**
     * Set when initializeCloudcheck is called while a run is in progress. Each receiver that ends
     * a run checks it and starts one more run, so several requests made during a run collapse into
     * a single rerun.
     */
    private boolean mWaitNewCloudcheckUpdate = false;
    /**
     * Lets the first value from connectionLiveData pass without re-initializing, whether that
     * value is true or false, because onCreate already calls initializeCloudcheck itself. After
     * that only true values trigger a run.
     */
    private boolean wifiChangeFirstEntrance = true;
    /* Checks whether an agent is present on the device */
    private AgentPresenceManager mAgentPresenceManager;
    /* Receiver/Callback for when IP is ready */
    private final BroadcastReceiver mWifiIpManagerReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // The outcome is read from the manager's status, not from the intent. Any status other
            // than Updated, NoIp or Error leaves this receiver registered, so a later broadcast is
            // still handled.
            WifiIpManager wifiIpManager = Cloudcheck.APPLICATION.getWifiIpManager ();
            switch (wifiIpManager.getStatus ()) {
                case Updated:
                    wifiIpManager.unregisterReceiver (this);
                    // With a rerun queued, the IP just obtained is not used and the whole chain
                    // starts over, because the Wi-Fi may have changed during this run.
                    if (mWaitNewCloudcheckUpdate) {
                        BaseCloudcheckLogger.debug (TAG,
                                "WifiIpManagerReceiver - WaitNewCloudcheckUpdate - Initialize again");
                        // Cleared before the rerun so that initializeCloudcheck passes its guard
                        // instead of queueing the rerun again.
                        mInitializingCloudcheck = false;
                        initializeCloudcheck();
                        // The rerun started above does not set this flag itself, because
                        // mInitializingCloudcheck was false when it ran.
                        mWaitNewCloudcheckUpdate = false;
                    } else {
                        BaseCloudcheckLogger.debug (TAG, "Obtained Device IP. Checking Agent Presence.");
                        WifiDeviceManager wifiDeviceManager = Cloudcheck.APPLICATION.getWifiDeviceManager ();
                        // Gives the device manager the IP of this run. initializeCloudcheck
                        // cleared its cache when the run started.
                        wifiDeviceManager.resetWithIP (wifiIpManager.getIp ());
                        // mInitializingCloudcheck stays true here; the agent presence receiver
                        // clears it when the check ends.
                        checkAgentPresence ();
                    }
                    break;
                case NoIp:
                case Error:
                    wifiIpManager.unregisterReceiver (this);
                    BaseCloudcheckLogger.error (TAG,"Could not obtain device IP. Showing Speed Test.");
                    // The run ends here without an agent check. The flag is cleared before any
                    // rerun so that initializeCloudcheck passes its guard.
                    mInitializingCloudcheck = false;
                    if (mWaitNewCloudcheckUpdate) {
                        mWaitNewCloudcheckUpdate = false;
                        initializeCloudcheck();
                    }
                    break;
                default: // ignore
            }
        }
    };
    private final BroadcastReceiver mAgentPresenceReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // Handles only Updated and Error. The present, first-run and absent branches only log;
            // the only state they change is mInitializingCloudcheck.
            switch (mAgentPresenceManager.getStatus ()) {
                case Updated:
                    mAgentPresenceManager.unregisterReceiver (this);
                    if (mAgentPresenceManager.isPresent() || mAgentPresenceManager.issPreBundleAgentPresent()) {
                        BaseCloudcheckLogger.info (TAG,"Agent IS Present. Initializing Smartifi.");
                        if (Cloudcheck.APPLICATION.getFirstRunManager ().isFirstRunSmartifi ()) {
                            BaseCloudcheckLogger.debug (TAG,"Is first run. Show gotit screen.");
                        }
                    } else {
                        BaseCloudcheckLogger.info (TAG,"Agent IS NOT Present. Showing Sweetspots.");
                    }
                    mInitializingCloudcheck = false;
                    break;
                case Error:
                    mAgentPresenceManager.unregisterReceiver (this);
                    BaseCloudcheckLogger.error (TAG, "Updating agent presence manager done. Showing Sweetspots");
                    mInitializingCloudcheck = false;
                    break;
                default: // ignore
            }
            // Checked after every broadcast, including the statuses the switch ignores. For those
            // statuses mInitializingCloudcheck is still true, so initializeCloudcheck sets
            // mWaitNewCloudcheckUpdate again right after it was cleared, and the request stays
            // queued.
            if (mWaitNewCloudcheckUpdate) {
                mWaitNewCloudcheckUpdate = false;
                initializeCloudcheck();
                BaseCloudcheckLogger.debug(TAG, "AgentPresenceReceiver - WaitNewCloudcheckUpdate - Initialize again");
            }
        }
    };
    /**
     * Attached to this activity in onResume and detached in onPause.
     */
    protected DetachableResultReceiver mReceiver;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver = new DetachableResultReceiver(new Handler());

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_layout);

        Cloudcheck.APPLICATION.setFragmentManager (getSupportFragmentManager ());

        setDrawerFragment (this);

        // Must exist before updateCloudcheckFlow, because showWifiSpeedFragment updates the action
        // bar.
        mCloudcheckActionBar = new CloudcheckActionBar(this);

        // May start the Smartifi or settings activity instead of showing the Wi-Fi screen here.
        updateCloudcheckFlow (mUIStateMachine.getCurrentState ());

        SmartifiActivity.executeLaunchActionIfAny (this);

        mViewModel = ViewModelProviders.of ( this ).get(BasicTestActivityViewModel.class);

        PermissionUtils.checkAccessFineLocation(this, 0);

        connectionLiveData = new ConnectionLiveData(getApplicationContext());

        // A true value means the Wi-Fi connection changed, and it restarts the initialization
        // chain through its guard.
        connectionLiveData.observe(this, wifiChange -> {
            if (wifiChange && !wifiChangeFirstEntrance){
                initializeCloudcheck();
                BaseCloudcheckLogger.debug(TAG, "wifiChange true");
            }else{
                wifiChangeFirstEntrance = false;
                BaseCloudcheckLogger.debug(TAG, "wifiChange false");
            }
        });

        // Stores the Firebase installation id early so that sendSpotsData normally finds it
        // already saved.
        FirebaseInstallations.getInstance().getId().addOnSuccessListener(id -> {
            BaseBasicTestsStorageManager.saveFirebaseId(getApplicationContext(), id);
        });

        // First run of the IP and agent presence chain. Later runs come from Wi-Fi changes.
        initializeCloudcheck();

        mViewModel.getReSendWifiData().observe(this, resendData -> {
            // Only true values act, so a false value posted to reset the LiveData does nothing.
            if (resendData) mViewModel.sendLastWifiData(this);
        });

        mViewModel.getShowRetryDialog().observe(this, showRetry -> {
            if (showRetry) showSendWifiDataErrorDialog();
        });

        mViewModel.getShowLoadingLayout().observe(this, show -> {
            // Shows or hides the shared loading panel in the main layout.
            int visibility = show ? View.VISIBLE : View.GONE;
            findViewById(R.id.loadingPanel).setVisibility(visibility);
        });

        mViewModel.getShowSaveButton().observe(this, showSaveButton -> {
            int visibility = showSaveButton ? View.VISIBLE : View.GONE;
            // Overrides the visibility that replaceCurrentFragmentFor set for the right action bar
            // button.
            mCloudcheckActionBar.setRightButtonVisibility(visibility);
        });
    }

    @Override protected void onResume() {
        super.onResume ();
        // Paired with clearReceiver in onPause.
        mReceiver.setReceiver(this);
        updateCurrentActionBarTitle ();
    }

    @Override protected void onPause() {
        super.onPause ();
        mReceiver.clearReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every observer this activity registered on connectionLiveData.
        connectionLiveData.removeObservers(this);
    }

    /**
     * States of the Smartifi or settings flows go to their own activities. Any other state shows
     * the Wi-Fi speed screen without autostart.
     */
    private void updateCloudcheckFlow(UIStateMachine.UIState currentState) {
        // check if it's a sub flow, and if so go to the sub flow
        if (UIStateMachine.isCurrentStateFromSmartifiFlow (currentState)) {
            startNewCloudcheckActivity (SmartifiActivity.class);
        } else if (UIStateMachine.isCurrentStateFromSettingsFlow (currentState)) {
            startNewCloudcheckActivity (SettingsActivity.class);
        } else {
            // return to the main screen
            showWifiSpeedFragment (false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The speed test screen is found by its tag. If it is not in the fragment manager, the new
        // intent is not forwarded anywhere.
        SpeedTestsFragment fragment = (SpeedTestsFragment)
                getSupportFragmentManager().findFragmentByTag(SpeedTestsFragment.TAG);

        if (fragment != null) {
            fragment.onNewIntentReceived (intent);
        }
    }


    /******************************************************* SHOW FRAGMENTS             **********************************************************/
    @Override
    public void showWifiSpeedFragment(boolean autoStart){
        Cloudcheck.APPLICATION.pauseWifiReachability();
        mCloudcheckActionBar.updateActionBarStatus (false, mUIStateMachine.getCurrentState ());

        // The fragment is created once and reused by later calls, so the listener below is
        // attached only at creation.
        if (mWifiFragment == null) {
            mWifiFragment = new WifiSpeedFragment();

            // Bridges the fragment's scanning and upload events to the view model.
            mWifiFragment.setSweetSpotsPrivateListener(new WifiSpeedFragment.SweetSpotsPrivateListener() {
                @Override
                public void startScanning() {
                    mViewModel.startScanning();
                }

                @Override
                public void stopScanning(long duration) {
                    mViewModel.stopScanning();
                }

                @Override
                public void logFirstTimeWifiSpeedScan(long timeFromEnterSweetSpotsInSeconds) {

                }

                @Override
                public Location getLocation() {
                    return null;
                }

                @Override
                public void resetScanning() {

                }

                @Override
                public void onStartScanningClick() {
                    // A connection id is requested only while the stored one equals
                    // no_connection_id.
                    String connectionId = BaseBasicTestsStorageManager.getConnectionId(getApplicationContext());
                    if (Objects.equals(connectionId, "no_connection_id")) {
                        mViewModel.requestConnectionId(getApplicationContext());
                    }
                }

                @Override
                public void onCreate() {

                }

                @Override
                public void onFinishRecording() {

                }

                @Override
                public void onCreateView(boolean isWifi, View view) {

                }

                @Override
                public void sendSpotsData(WiFiData wiFiData) {
                    // With no saved Firebase id, one is fetched and saved first. The data is sent
                    // on either success or failure, so a failed fetch never blocks the upload.
                    String firebaseId = BaseBasicTestsStorageManager.getFirebaseId(getApplicationContext());
                    if (firebaseId == null) {
                        FirebaseInstallations.getInstance().getId().addOnSuccessListener(id -> {
                            BaseBasicTestsStorageManager.saveFirebaseId(getApplicationContext(), id);
                            callSendWifiDataTask(wiFiData);
                        }).addOnFailureListener(command -> callSendWifiDataTask(wiFiData));
                    } else {
                        callSendWifiDataTask(wiFiData);
                    }
                }

                @Override
                public void showSwitchToWiFiDialog() {

                }

                @Override
                public void switchSoundOff() {

                }

                @Override
                public void switchSoundOn() {

                }

                @Override
                public void onTutorialPageSelected(int position) {

                }

                @Override
                public void stopScanningOnSameSession() {

                }
            });

        }

        // Each return to this activity replays the request that started the measure: only a new
        // request starts one.
        if (autoStart && mUIStateMachine.getCurrentParams() == mAutoStartRequest) {
            // The request is compared by reference, so a state machine that still holds the same
            // params object does not start a second measure.
            autoStart = false;
        }
        if (autoStart) {
            // Kept in a static field so that it survives this activity being recreated within the
            // same process.
            mAutoStartRequest = mUIStateMachine.getCurrentParams();
            // Arguments are set only for a new autostart request.
            Bundle args = new Bundle();
            args.putBoolean("AUTOSTART_KEY", true);

            mWifiFragment.setArguments (args);
        }

        // Also sets up the right action bar button for this fragment through the override below.
        replaceCurrentFragmentFor (mWifiFragment, WifiSpeedFragment.TAG);
    }

    @Override
    public void startSpeedTest() {
        // Each return to this activity replays the request that opened the speed test: the test
        // shown stays; a new request (the section chosen again) starts a new test.
        if (mCurrentVisibleFragment instanceof SpeedTestsFragment && mUIStateMachine.getCurrentParams() == mSpeedTestRequest) {
            // The same request is being replayed while its speed test is still visible, so the
            // running test is kept.
            return;
        }
        // Stored by reference for the identity check above.
        mSpeedTestRequest = mUIStateMachine.getCurrentParams();
        // A new fragment is built each time, so a new request always starts a fresh test.
        replaceCurrentFragmentFor(SpeedTestsFragment.newInstance(), SpeedTestsFragment.TAG);
    }

    private void callSendWifiDataTask(WiFiData wiFiData) {
        // Passes the application context, not the activity.
        mViewModel.callSendWifiDataTask(wiFiData, getApplicationContext());
    }

    @Override
    protected void replaceCurrentFragmentFor(Fragment destinationFragment, String destinationFragmentTag) {
        // By default the right action bar button is hidden and has no listener. Only the Wi-Fi
        // speed screen gets a visible button, which opens its saved results options.
        View.OnClickListener rightButtonListener = null;
        int visibility = View.GONE;

        if (destinationFragment instanceof WifiSpeedFragment) {
            rightButtonListener = v -> ((WifiSpeedFragment)destinationFragment).showSavedResultsOptions();
            visibility = View.VISIBLE;
        }

        mCloudcheckActionBar.setRightButtonOnClickListener (rightButtonListener);
        mCloudcheckActionBar.setRightButtonVisibility(visibility);

        // Action bar setup is done before the base class swaps the fragment.
        super.replaceCurrentFragmentFor (destinationFragment, destinationFragmentTag);
    }

    @Override
    public void showWifiSpeedFragment() {
        // shows the Wi-Fi speed screen without autostart
        showWifiSpeedFragment(false);
    }

    @Override
    public void updateMenuOptionTexts() {
        mDrawerFragmemt.updateMenuOptionsTexts();
    }

    //SMARTIFI

    @Override
    public void showNotConnected(Parameters parameters) {
        // Clears the log outbox before showing the screen, as showDifferentSsid also does.
        LogOutbox.clearLogOutbox();
        mCloudcheckActionBar.updateActionBarStatus (false, mUIStateMachine.getCurrentState ());
        replaceCurrentFragmentFor(NotConnectedFragment.newInstance(), NotConnectedFragment.TAG);
    }

    @Override
    public void showDifferentSsid(Parameters parameters) {
        LogOutbox.clearLogOutbox();
        mCloudcheckActionBar.updateActionBarStatus (false, mUIStateMachine.getCurrentState ());
        replaceCurrentFragmentFor(DifferentSsidFragment.newInstance(), DifferentSsidFragment.TAG);
    }

    @Override public void showSthWentWrongScreen(SomethingWentWrongParameters parameters) {
        // Unlike the other screens, this one hides the action bar and locks the drawer instead of
        // updating the action bar status.
        mCloudcheckActionBar.hideActionBarAndLockDrawer ();
        replaceCurrentFragmentFor(SthWentWrongScreenFragment.newInstance(parameters), SthWentWrongScreenFragment.TAG);
    }

    /******************************************************* ACTIVITY RESULTS AND PERMISSIONS **********************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are used only while the Wi-Fi speed screen is visible, and only when they carry
        // a spots set under SPOTS_SET. Any other result is ignored.
        if (!(mCurrentVisibleFragment instanceof WifiSpeedFragment))
            return;

        WifiSpeedFragment wifiSpeedFragment = (WifiSpeedFragment)mCurrentVisibleFragment;

        if (data == null)
            return;

        HistoricalResultSpotsSet spotsSet = (HistoricalResultSpotsSet) data.getSerializableExtra ("SPOTS_SET");

        if (spotsSet == null) {
            return;
        }

        // Hands the returned spots set to the fragment for editing.
        wifiSpeedFragment.setSpotSetsToEdit (spotsSet);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // While the Wi-Fi speed screen is visible, permission results go to it instead of to the
        // base class.
        if (mCurrentVisibleFragment instanceof WifiSpeedFragment){
            WifiSpeedFragment wifiSpeedFragment = (WifiSpeedFragment) mCurrentVisibleFragment;
            wifiSpeedFragment.onRequestPermissionsResults(requestCode, permissions, grantResults);
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkAgentPresence(){
        mAgentPresenceManager = Cloudcheck.APPLICATION.getAgentPresenceManager ();
        // The receiver is registered before update is called. Its onReceive reads the manager's
        // status and unregisters itself once the status is Updated or Error.
        mAgentPresenceManager.registerReceiver (mAgentPresenceReceiver);
        mAgentPresenceManager.update (AgentPresenceManager.UpdateOperations.CheckAgentPresence);
    }

    private void initializeCloudcheck() {
        BaseCloudcheckLogger.debug(TAG, "Checking IP?");

        // Only one run at a time is allowed. A call made during a run only queues a rerun.
        if (!mInitializingCloudcheck) {
            mInitializingCloudcheck = true;
            BaseCloudcheckLogger.debug(TAG, "Checking IP: YES");

            WifiDeviceManager wifiDeviceManager = Cloudcheck.APPLICATION.getWifiDeviceManager();
            if(wifiDeviceManager != null){
                // Cached device data from an earlier network is dropped before the new IP arrives.
                wifiDeviceManager.cleanCache();
            }
            WifiIpManager wifiIpManager = Cloudcheck.APPLICATION.getWifiIpManager();
            // Registered before update so that the receiver handles the status this update
            // produces.
            wifiIpManager.registerReceiver(mWifiIpManagerReceiver);
            wifiIpManager.update();
        } else {
            mWaitNewCloudcheckUpdate = true;
            BaseCloudcheckLogger.debug(TAG, "Checking IP: NO");
        }

    }

    void showSendWifiDataErrorDialog() {
        SendWifiDataErrorDialogFragment dialogFragment = SendWifiDataErrorDialogFragment.newInstance();
        // Shown under the dialog's own tag from getTag.
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());

        // The fragment manager keeps one listener per request key, so calling this again replaces
        // the previous RETRY listener. The listener is bound to this activity's lifecycle.
        getSupportFragmentManager().setFragmentResultListener("RETRY", this, (requestKey, result) -> {
            // A result without RETRY_PRESSED, or with it set to false, is treated as the dialog
            // being dismissed, and nothing is sent.
            if (result.containsKey("RETRY_PRESSED") && result.getBoolean("RETRY_PRESSED")) {
                mViewModel.sendLastWifiData(this);
            }
        });
    }

    @Override
    public void onReceiveResult(SyncStatus resultCode, Bundle resultData) {

    }
}
