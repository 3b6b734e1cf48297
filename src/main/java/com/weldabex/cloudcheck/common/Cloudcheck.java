/*
 * Application subclass that, in onCreate, builds the app's managers, wires them into each other
 * and into four initialization flows, then exposes them through getters. The static APPLICATION
 * field points at the running instance once onCreate has set it, and most managers receive it as
 * their Context. Construction order follows the constructor arguments: a manager is created only
 * after the managers it takes. The flows are built last from dependency objects filled with fields
 * that already exist. A raw build resource supplies the version strings.
 */
package com.weldabex.cloudcheck.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

import com.weldabex.cloudcheck.InitialLoginFlow;
import com.weldabex.cloudcheck.InitialLoginFlowFactory;
import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;
import com.weldabex.cloudcheck.common.enviroment.ApplicationTokenManager;
import com.weldabex.cloudcheck.common.enviroment.RunningEnvironmentManager;
import com.weldabex.cloudcheck.common.enviroment.TokenManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.CloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogLevelManager;
import com.weldabex.cloudcheck.common.utils.LaunchParameters;
import com.weldabex.cloudcheck.smartifi.AccountReachabilityManager;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.AssociationsManager;
import com.weldabex.cloudcheck.smartifi.CanGoOfflineManager;
import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.FirstRunManager;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.NetworkOptimizationManager;
import com.weldabex.cloudcheck.smartifi.PrebundledAgentDisablerManager;
import com.weldabex.cloudcheck.smartifi.RemoteNetworkSummaryManager;
import com.weldabex.cloudcheck.smartifi.RemoteRouterEnableManager;
import com.weldabex.cloudcheck.smartifi.RemoteRoutersLoginManager;
import com.weldabex.cloudcheck.smartifi.RemoteRoutersManagers;
import com.weldabex.cloudcheck.smartifi.ServerInfoManager;
import com.weldabex.cloudcheck.smartifi.ServerReachabilityManager;
import com.weldabex.cloudcheck.smartifi.SmartifiReachabilityManager;
import com.weldabex.cloudcheck.smartifi.UserAccountManager;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.AcccountInitializationFlowDependencies;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.AcccountInitializationFlowFactory;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.AccountInitializationFlow;
import com.weldabex.cloudcheck.smartifi.flow.revokeconsentsflow.RevokeConsentsFlow;
import com.weldabex.cloudcheck.smartifi.flow.revokeconsentsflow.RevokeConsentsFlowDependencies;
import com.weldabex.cloudcheck.smartifi.flow.revokeconsentsflow.RevokeConsentsFlowFactory;
import com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.SmartifiInitializationFlow;
import com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.SmartifiInitializationFlowDependencies;
import com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.SmartifiInitializationFlowFactory;
import com.weldabex.cloudcheck.smartifi.offer.manager.OfferManager;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.resources.ServerProvider;
import com.weldabex.cloudcheck.smartifi.server.requests.BaseRequest;
import com.weldabex.cloudcheck.smartifi.timers.TimersManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine;
import com.weldabex.cloudcheck.smartifi.wifidevice.StationsManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

public class Cloudcheck extends Application {
    /**
     * Taken from Application rather than this class, so log lines carry the tag "Application".
     */
    private static final String TAG = Application.class.getSimpleName();
    public static final String    WIFI_IP_MANAGER_KEY   = "WiFiIpManager";
    /**
     * Character range kept from the first build-file line when building the short version string,
     * with the end index exclusive.
     */
    public static final int       START_SUBSTRING_INDEX = 0;
    public static final int       END_SUBSTRING_INDEX   = 3;
    public static final int       INDEX_ONLY_VERSION    = 0;
    public static final int       INDEX_ONLY_BUILD      = 1;

    /**
     * Null until onCreate assigns it, so code that runs earlier must not read it.
     */
    public static Cloudcheck APPLICATION;

    // smartifi-related elements
    private StoreManager                        mStoreManager;
    private StationsManager                     mStationsManager;
    private TimersManager                       mTimersManager;
    private UIStateMachine                      mUIStateMachine;
    private SmartifiReachabilityManager         mSmartifiReachabilityManager;
    private AccountReachabilityManager          mAccountReachabilityManager;
    private AgentPresenceManager                mAgentPresenceManager;
    private ApplicationTokenManager             mAppTokenManager;
    /**
     * Only set through setFragmentManager, so it stays null until a caller supplies one.
     */
    private FragmentManager                     mFragmentManager;
    private LoginManager                        mLoginMananger;
    private RunningEnvironmentManager           mRunningEnvironmentManager;
    private ServerReachabilityManager           mServerReachabilityManager;
    private UserAccountManager                  mUserAccountManager;
    private ConsentsManager                     mConsentsManager;
    private CanGoOfflineManager                 mCanGoOfflineManager;
    private AssociationsManager                 mAssociationsManager;
    private WifiIpManager                       mWifiIpMananger;
    private WifiDeviceManager                   mWifiDeviceManager;
    private NetworkOptimizationManager          mNetworkOptimizationManager;
    private ServerInfoManager                   mServerInfoManager;
    private LogLevelManager                     mLogLevelManager;
    private FirstRunManager                     mFirstRunManager;
    private OfferManager                        mOfferManager;
    private PrebundledAgentDisablerManager      mPrebundledAgentDisablerManager;
    private SmartifiInitializationFlow          mSmartifiInitializationFlow;
    private AccountInitializationFlow           mAccountInitializationFlow;
    private InitialLoginFlow                    mInitialLoginFlow;
    private RevokeConsentsFlow                  mRevokeConsentsFlow;
    private LaunchParameters mLaunchParameters;
    // remote routers elements
    private RemoteRoutersManagers               mRemoteRoutersManager;
    private RemoteRoutersLoginManager           mRemoteRoutersLoginManager;
    private RemoteRouterEnableManager           mRemoteRouterEnableManager;
    private RemoteNetworkSummaryManager         mRemoteNetworkSummaryManager;

    /**
     * Creates a SingletonApplication.
    */
    public Cloudcheck() {
        super();
    }

    @Override
    protected void attachBaseContext(Context base) {
       super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs on every launch, so the production-server flag is always reset to false. This
        // happens before APPLICATION is assigned, which is why it passes this and not the static
        // field.
        BaseStoreManager.getStoreManager(this).saveBooleanInPreference(BaseStoreManager.KEY_API_USE_PRODUCTION_SERVER, false);
        // set the singleton

        APPLICATION = this;

        // initialize base request handling
        BaseRequest.init();

        // create logger singleton instance
        CloudcheckLogger.getInstance();

        // create the store manager
        mStoreManager = new StoreManager();

        // create stations manager
        mStationsManager = new StationsManager();

        // create timers manager
        mTimersManager = new TimersManager();

        // create UI state machine
        mUIStateMachine = new UIStateMachine();

        // The creator builds an ApplicationTokenManager for the given Context, and the shared
        // instance is cast to that type. The cast fails if TokenManager hands back an instance of
        // another subclass.
        mAppTokenManager = (ApplicationTokenManager) TokenManager.sharedInstance(APPLICATION, new TokenManager.TokenManagerCreator() {
            @Override
            public TokenManager create(final Context context) {
                return new ApplicationTokenManager(context);
            }
        });

        // create server reachability manager
        mServerReachabilityManager = new ServerReachabilityManager(APPLICATION);

        // create agent presence manager
        mAgentPresenceManager = new AgentPresenceManager(APPLICATION, mStoreManager);

        // create smartifi reachability manager
        mSmartifiReachabilityManager = new SmartifiReachabilityManager(APPLICATION);

        // create account reachability manager
        mAccountReachabilityManager = new AccountReachabilityManager(APPLICATION);

        // create user account manager
        mUserAccountManager = new UserAccountManager(APPLICATION);

        // create server info manager
        mServerInfoManager = new ServerInfoManager(APPLICATION);

        // create offer manager
        mOfferManager = new OfferManager(APPLICATION);

        // create consents manager
        mConsentsManager = new ConsentsManager(APPLICATION);

        // create FirstRun Manager
        mFirstRunManager = new FirstRunManager(mStoreManager);

        // create log level manager
        mLogLevelManager = new LogLevelManager(mServerReachabilityManager);

        // create running environment manager
        mRunningEnvironmentManager = new RunningEnvironmentManager(APPLICATION, mStoreManager);

        // create login manager
        mLoginMananger = new LoginManager(APPLICATION, mStoreManager);

        // create wifi ip manager
        mWifiIpMananger = new WifiIpManager(APPLICATION, mStoreManager);

        // create wifi device manager
        mWifiDeviceManager = new WifiDeviceManager(mWifiIpMananger);

        // create associations manager
        mAssociationsManager = new AssociationsManager(APPLICATION, mStoreManager, mServerReachabilityManager, mAgentPresenceManager, mLoginMananger);

        // create canGoOffline manager
        mCanGoOfflineManager = new CanGoOfflineManager(APPLICATION, mServerReachabilityManager, mAgentPresenceManager, mConsentsManager, mLoginMananger);

        // create network optimization manager
        mNetworkOptimizationManager = new NetworkOptimizationManager(APPLICATION, mSmartifiReachabilityManager, mOfferManager, mStationsManager);

        // create prebundled agent disabler manager
        mPrebundledAgentDisablerManager = new PrebundledAgentDisablerManager(APPLICATION, mStoreManager, mSmartifiReachabilityManager);

        // create routers controller
        mRemoteRoutersManager = new RemoteRoutersManagers(APPLICATION);

        // The remote-router managers depend only on the Context, so their place in this sequence
        // is not constrained by other managers.
        mRemoteRoutersLoginManager = new RemoteRoutersLoginManager(APPLICATION);

        mRemoteRouterEnableManager = new RemoteRouterEnableManager(APPLICATION);

        mRemoteNetworkSummaryManager = new RemoteNetworkSummaryManager(APPLICATION);

        // Must come before initLanguage, which reads the provider back through
        // ResourceManager.getResourceProvider().
        ResourceManager.setResourceProvider(new ServerProvider());

        // IMPORTANT: all managers must have been created before this time
        initSmartifiReachability();

        // Runs on every launch: the application folder is created and any stored connection and
        // test ids are cleared.
        initBasicTests();

        // Logs the system locale and then asks the provider set above to apply the default locale
        // to the app.
        initLanguage();

        // Starts a GetServerInfo update while the app is still initializing.
        initServerInfoManager();

        // IMPORTANT: these must always be last
        initSmartifiFlow();

        // Built after the smartifi flow; like it, it collects managers from fields and would see
        // nulls if moved above their creation.
        initAccountFlow();

        // Receives its managers as direct arguments instead of a dependency object.
        initInitialLoginFlow();

        // Last step, so every manager it takes already exists.
        initRevokeConsentsFlow();
    }

    // initialize smartifi reachability management
    private void initSmartifiReachability() {
        // Reachability starts paused; resumeWifiReachiability must be called to start testing.
        pauseWifiReachability();
    }

    // initialize the basic tests
    private void initBasicTests() {
        // The three calls use APPLICATION, which is assigned earlier in onCreate.
        BaseBasicTestsStorageManager.createApplicationFolder(APPLICATION);
        BaseBasicTestsStorageManager.clearConnectionId(APPLICATION);
        BaseBasicTestsStorageManager.clearTestId(APPLICATION);
    }

    // initialize the smartifi flow
    private void initSmartifiFlow() {
        // Plain holder whose fields are copied from this object's managers and handed to the
        // factory.
        SmartifiInitializationFlowDependencies dep = new SmartifiInitializationFlowDependencies();
        dep.mAgentPresenceManager = mAgentPresenceManager;
        dep.mCanGoOfflineManager = mCanGoOfflineManager;
        dep.mConsentsManager = mConsentsManager;
        dep.mFirstRunManager = mFirstRunManager;
        dep.mLoginManager = mLoginMananger;
        dep.mOfferManager = mOfferManager;
        dep.mSmartifiReachabilityManager = mSmartifiReachabilityManager;
        dep.mStorageManager = mStoreManager;
        dep.mWifiDeviceManager = mWifiDeviceManager;
        dep.mWifiIpManager = mWifiIpMananger;
        dep.mUserAccountManager = mUserAccountManager;

        // Unlike the other flows, this factory receives getApplicationContext() rather than
        // APPLICATION.
        mSmartifiInitializationFlow = SmartifiInitializationFlowFactory.getDefaultSmartifiInitializationFlow(dep, getApplicationContext());
    }

    // initialize the account flow
    private void initAccountFlow() {
        // This dependency set also carries the Context, plus a subset of the smartifi flow's
        // managers.
        AcccountInitializationFlowDependencies dep = new AcccountInitializationFlowDependencies();
        dep.mContext = APPLICATION;
        dep.mAgentPresenceManager = mAgentPresenceManager;
        dep.mConsentsManager = mConsentsManager;
        dep.mLoginManager = mLoginMananger;
        dep.mOfferManager = mOfferManager;
        dep.mStorageManager = mStoreManager;
        dep.mWifiDeviceManager = mWifiDeviceManager;
        dep.mWifiIpManager = mWifiIpMananger;
        dep.mCanGoOfflineManager = mCanGoOfflineManager;

        mAccountInitializationFlow = AcccountInitializationFlowFactory.getDefaultAccountInitializationFlow(dep);
    }

    // initialize the initial login flow
    private void initInitialLoginFlow() {
        // Reads the fields at call time, so the managers must be constructed before this runs.
        mInitialLoginFlow = InitialLoginFlowFactory.getDefaultInitialLoginFlow(APPLICATION, mStoreManager, mLoginMananger, mAgentPresenceManager, mWifiDeviceManager, mWifiIpMananger);
    }

    private void initRevokeConsentsFlow() {
        // Needs the prebundled agent disabler, which only this flow receives.
        RevokeConsentsFlowDependencies dep = new RevokeConsentsFlowDependencies();
        dep.mConsentsManager = mConsentsManager;
        dep.mLoginManager = mLoginMananger;
        dep.mContext = APPLICATION;
        dep.mPrebundledAgentDisablerManager = mPrebundledAgentDisablerManager;
        dep.mStoreManager = mStoreManager;
        dep.mWifiIpManager = mWifiIpMananger;

        mRevokeConsentsFlow = RevokeConsentsFlowFactory.getDefaultRevokeConsentsFlow(dep);
    }

    // initialize the language
    private void initLanguage() {
        // get the system default locale
        BaseCloudcheckLogger.info(TAG, "System default local is set to " + Locale.getDefault());

        // set as current local for app
        ResourceManager.getResourceProvider().setDefaultLocaleForApp();
    }

    /**
     * Resets the application state and restarts the smartifi initialization flow.
     */
    public void reset() {
        // Order matters: stored state, stations and UI state are cleared before the smartifi
        // initialization flow reruns, and reachability is reset last.
        BaseCloudcheckLogger.debug(TAG, "Reset.");
        // reset store manager
        mStoreManager.reset();
        // reset stations manager
        mStationsManager.reset();
        // reset UI flow
        mUIStateMachine.reset();
        // reset smartifi initialization flow
        mSmartifiInitializationFlow.run();
        // reset the wifi reachability manager
        mSmartifiReachabilityManager.reset();
    }

    /**
     * Pause the wifi reachability testing.
     */
    public void pauseWifiReachability() {
        // Also called during onCreate, so the reachability manager must already exist when this is
        // called.
        mSmartifiReachabilityManager.pause();
    }

    /**
     * Resume the wifi reachability testing.
     */
    public void resumeWifiReachiability() {
        mSmartifiReachabilityManager.resume();
    }

    /**
     * Initialize the Server Info Manager
     */
    private void initServerInfoManager() {
        mServerInfoManager.update(ServerInfoManager.UpdateOperations.GetServerInfo);
    }

    /**
     * Configuration changes such as a locale switch also reset ResourceManager after the
     * superclass handles them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ResourceManager.reset();
    }

    public WifiIpManager getWifiIpManager() {
        return mWifiIpMananger;
    }

    public LoginManager getLoginManager() {
        return mLoginMananger;
    }

    public SmartifiReachabilityManager getSmartifiReachabilityManager() {
        return mSmartifiReachabilityManager;
    }

    public AccountReachabilityManager getAccountReachabilityManager() {
        return mAccountReachabilityManager;
    }

    public WifiDeviceManager getWifiDeviceManager() {
        return mWifiDeviceManager;
    }

    public StationsManager getStationsManager() {
        return mStationsManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public StoreManager getStoreManager() {
        return mStoreManager;
    }

    public UIStateMachine getUIStateMachine() {
        return mUIStateMachine;
    }

    public TimersManager getTimers() {
        return mTimersManager;
    }

    public RunningEnvironmentManager getRunningEnvironmentManager() {
        return mRunningEnvironmentManager;
    }

    public ApplicationTokenManager getApplicationTokenManager() {
        return mAppTokenManager;
    }

    public UserAccountManager getUserAccountManager() {
        return mUserAccountManager;
    }

    public ConsentsManager getConsentsManager() {
        return mConsentsManager;
    }

    public AgentPresenceManager getAgentPresenceManager() {
        return mAgentPresenceManager;
    }

    public CanGoOfflineManager getCanGoOfflineManager() {
        return mCanGoOfflineManager;
    }

    public NetworkOptimizationManager getNetworkOptimizationManager() {
        return mNetworkOptimizationManager;
    }

    public ServerInfoManager getServerInfoManager() {
        return mServerInfoManager;
    }

    public FirstRunManager getFirstRunManager() {
        return mFirstRunManager;
    }

    public OfferManager getOfferManager() {
        return mOfferManager;
    }

    public PrebundledAgentDisablerManager getPrebundledAgentDisablerManager() {
        return mPrebundledAgentDisablerManager;
    }

    public SmartifiInitializationFlow getSmartifiInitializationFlow() {
        return mSmartifiInitializationFlow;
    }

    public AccountInitializationFlow getAccountInitializationFlow() {
        return mAccountInitializationFlow;
    }

    public InitialLoginFlow getInitialLoginFlow() {
        return mInitialLoginFlow;
    }

    public RevokeConsentsFlow getRevokeConsentsFlow() {
        return mRevokeConsentsFlow;
    }

    /**
     * This method fetches the application version from the manifest
     *
     * @return String version
     */
    public String getApplicationVersion() {

        // Returns "" if the package lookup throws NameNotFoundException.
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // intentionally blank
        }

        return version;
    }


    /**
     * This method fetches the version number of the application being run
     *
     * @return String version number
     * @throws FileNotFoundException
     */
    public String getApplicationVerisionWithoutBuildNumber() throws FileNotFoundException {
        String buildVersion = "";
        int index = INDEX_ONLY_VERSION;

        ArrayList<String> buildVersionFile = loadBuildVersionFileToArrayList();
        // Returns the first line of the build resource; an empty resource makes get(0) throw
        // IndexOutOfBoundsException.
        buildVersion = buildVersionFile.get(index);

        return buildVersion;
    }

    /**
     * This method fetches application version and build number
     *
     * @return String version
     * @throws FileNotFoundException
     */
    public String getApplicationVersionWithBuildNumber() throws FileNotFoundException {
        String buildVersion;
        int indexV = INDEX_ONLY_VERSION;
        int indexB = INDEX_ONLY_BUILD;

        ArrayList<String> buildVersionFile = loadBuildVersionFileToArrayList();
        buildVersion = buildVersionFile.get(indexV);
        return  buildVersion.substring(START_SUBSTRING_INDEX,END_SUBSTRING_INDEX) +
                buildVersionFile.get(indexB);
    }

    public RemoteRoutersManagers getRemoteRoutersManager() {
        return mRemoteRoutersManager;
    }

    public RemoteRoutersLoginManager getRemoteRoutersLoginManager() {
        return mRemoteRoutersLoginManager;
    }

    public RemoteRouterEnableManager getRemoteRouterEnableManager() {
        return mRemoteRouterEnableManager;
    }

    public RemoteNetworkSummaryManager getRemoteNetworkSummaryManager() {
        return mRemoteNetworkSummaryManager;
    }

    /**
     * Reads the cloudcheck_build raw resource line by line
     *
     * @throws FileNotFoundException
     */
    private ArrayList<String> loadBuildVersionFileToArrayList() throws FileNotFoundException {
        // Reads the whole resource on each call; nothing is cached between version requests.
        InputStream inputStreamRaw = getResources().openRawResource(R.raw.cloudcheck_build);
        Scanner scaner = new Scanner(inputStreamRaw).useDelimiter("\n");

        ArrayList<String> buildVersionArrayList = new ArrayList<>();
        // Each line becomes one list entry in order, so list indices match the INDEX_ONLY_*
        // constants.
        while (scaner.hasNextLine()) {
            buildVersionArrayList.add(scaner.nextLine());
        }
        // Closing the Scanner also closes the underlying resource stream.
        scaner.close();

        return buildVersionArrayList;
    }
}
