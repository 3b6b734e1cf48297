package com.weldabex.cloudcheck.smartifi.flow;

import android.Manifest;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.main.BasicTestActivity;
import com.weldabex.cloudcheck.common.main.LoginActivity;
import com.weldabex.cloudcheck.common.main.SettingsActivity;
import com.weldabex.cloudcheck.common.main.SmartifiActivity;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ConsentScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.DataCollectionFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.GotitScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SlidingMenuFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.StationsFragment;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine.UIState;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachineHandler;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;

import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.PrebundledAgentDisablerManager;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.AccountInitializationFlow;
import com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.SmartifiInitializationFlow;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.EnablePrebundledAgentResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;
import com.weldabex.cloudcheck.stubs.agent.AgentStandIn;
import com.weldabex.cloudcheck.stubs.router.RouterStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start and its flows (initial sign-in, network boost set-up with its consent and
 * data-collection screens, revoke consents) as Cloudcheck builds them, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class FlowsJobsTest {

    private static final String PASSWORD = "secret123";
    private final List<UIState> mStates = new CopyOnWriteArrayList<>();
    private final List<Parameters> mParams = new CopyOnWriteArrayList<>();

    @Before
    public void watchScreens() {
        shadowOf(Cloudcheck.APPLICATION).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Cloudcheck.APPLICATION.getUIStateMachine().addHandler(new UIStateMachineHandler() {
            @Override
            public void stateChanged(UIState state, Parameters params) {
                mStates.add(state);
                mParams.add(params);
            }

            @Override
            public void doAction(int action, Parameters params) {
            }
        });
    }

    private AgentStandIn mOtherAgent;

    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @After
    public void defaultAgentAndRouter() throws Exception {
        // Paused screens stop taking the next test's UI actions.
        mOpened.forEach(ActivityController::pause);
        if (mOtherAgent != null) {
            mOtherAgent.stop();
        }
        StandIns.agentPort(StandIns.agent.getPort());
        StandIns.resetRouter();
        Cloudcheck.APPLICATION.getWifiIpManager().setUri(StandIns.routerUrl());
        // the service keeps consents per Wi-Fi device, the same one in every test: leave them revoked
        updateConsents(ConsentsManager.UpdateOperations.RevokeEquipmentAccessConsentInServer);
        updateConsents(ConsentsManager.UpdateOperations.RevokeDataCollectionConsentInServer);
    }

    /** The router's agent answers with the given agent version (a second agent stand-in). */
    private void agentWithVersion(String version) throws Exception {
        mOtherAgent = AgentStandIn.start(0, StandIns.agentDeviceModel("\"agentVersion\": \"[^\"]*\"", "\"agentVersion\": \"" + version + "\""));
        StandIns.agentPort(mOtherAgent.getPort());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(StandIns.waitFor(condition, 15000));
    }

    private UIState last() {
        return mStates.isEmpty() ? null : mStates.get(mStates.size() - 1);
    }

    private static String newAccount() throws Exception {
        String email = "flows" + System.nanoTime() + "@home.example";
        StandIns.signUp(email, PASSWORD);
        return email;
    }

    @Test
    public void launcherShowsSignInAndSignInEndsOnWifiSweetSpots() throws Exception {
        String email = newAccount();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserLoginFragment);
        assertEquals(UIState.INITIAL_LOGIN_USER_SCREEN, last());

        Fragment login = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ((EditText) login.getView().findViewById(R.id.email)).setText(email);
        ((EditText) login.getView().findViewById(R.id.pass)).setText("wrong-password1");
        int shown = mStates.size();
        login.getView().findViewById(R.id.login).performClick();
        await(() -> mStates.size() > shown);
        assertEquals(UIState.INITIAL_LOGIN_USER_SCREEN, last());

        Fragment again = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ((EditText) again.getView().findViewById(R.id.email)).setText(email);
        ((EditText) again.getView().findViewById(R.id.pass)).setText(PASSWORD);
        again.getView().findViewById(R.id.login).performClick();
        await(() -> last() == UIState.WIFI_SWEETSPOTS);
        assertEquals(BasicTestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // signed out, the launcher opened again in the same process shows the sign-in again
        Cloudcheck.APPLICATION.getLoginManager().logout();
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> launcher.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserLoginFragment);
    }

    /**
     * Runs the network boost set-up as the screens do: sign-in when asked, consents given, router
     * credentials entered once; returns the screen it stopped on.
     */
    private UIState runSetUp(String routerPassword, UIState... stops) throws Exception {
        SmartifiInitializationFlow flow = Cloudcheck.APPLICATION.getSmartifiInitializationFlow();
        String email = newAccount();
        List<UIState> stopAt = Arrays.asList(stops);
        boolean credentialsEntered = false;
        Cloudcheck.APPLICATION.getSmartifiReachabilityManager().refresh();
        flow.run();
        for (int seen = 0; ; seen++) {
            final int next = seen;
            await(() -> mStates.size() > next);
            UIState state = mStates.get(seen);
            if (stopAt.contains(state) && !(state == UIState.LOGIN_ROUTER_SCREEN && !credentialsEntered && routerPassword != null)) {
                return state;
            }
            switch (state) {
                case LOGIN_USER_SCREEN:
                    flow.userLoginWithCloudcheckCredentials(email, PASSWORD);
                    break;
                case EA_USER_CONSENT_SCREEN:
                    flow.EACAllowedByUser();
                    break;
                case COLLECTION_DATA_SCREEN:
                    flow.DCAllowedByUser();
                    break;
                case LOGIN_ROUTER_SCREEN:
                    credentialsEntered = true;
                    flow.routerCredentialsEntered("admin", routerPassword);
                    break;
                default:
                    break;
            }
        }
    }

    @Test
    public void networkBoostSetUpWithTheAgentOnTheRouterEndsOnTheNetworkSummary() throws Exception {
        agentWithVersion("2.2.0");
        int requests = mOtherAgent.getConnectionRequests();
        assertEquals(UIState.STATIONS_SCREEN, runSetUp(null, UIState.STATIONS_SCREEN, UIState.STH_WENT_WRONG_SCREEN,
                UIState.NOT_CONNECTED_SCREEN, UIState.AGENT_NOT_SUPPORTED_DIALOG));
        assertTrue(mStates.contains(UIState.COLLECTION_DATA_SCREEN));
        assertTrue(mOtherAgent.getConnectionRequests() > requests);
        assertTrue(Cloudcheck.APPLICATION.getSmartifiInitializationFlow().hasReachFinalState());
        assertTrue(Cloudcheck.APPLICATION.getConsentsManager().isDataCollectionConsentAllowedInServer());
    }

    private static final UIState[] ROUTER_STOPS = {UIState.STATIONS_SCREEN, UIState.STH_WENT_WRONG_SCREEN, UIState.NOT_CONNECTED_SCREEN,
            UIState.NOT_SUPPORTED_SCREEN, UIState.LOGIN_ROUTER_SCREEN, UIState.OOPS_INITIALIZING_AGENT_SCREEN, UIState.ERROR_INSTALLING_AGENT};

    @Test
    public void networkBoostSetUpWithoutAgentLogsInToTheRouterAndInstallsTheAgent() throws Exception {
        StandIns.agentPort(StandIns.routerAgentPort); // no agent answers until the router runs the installer
        assertEquals(UIState.STATIONS_SCREEN, runSetUp(StandIns.ROUTER_PASSWORD, ROUTER_STOPS));
        assertTrue(mStates.containsAll(Arrays.asList(UIState.LOGIN_ROUTER_SCREEN, UIState.INSTALL_AGENT_SCREEN)));
        assertTrue(Cloudcheck.APPLICATION.getSmartifiInitializationFlow().hasReachFinalState());
        assertTrue(Cloudcheck.APPLICATION.getConsentsManager().isEquipmentAccessConsentAllowedInServer());
    }

    @Test
    public void networkBoostSetUpStopsOnWrongRouterCredentials() throws Exception {
        StandIns.agentPort(StandIns.freePort());
        assertEquals(UIState.LOGIN_ROUTER_SCREEN, runSetUp("wrong-secret", ROUTER_STOPS));
        assertEquals(LoginWifiDeviceResult.InvalidCredentials, ((LoginWifiDeviceParameters) mParams.get(mParams.size() - 1)).getLoginResult());
    }

    @Test
    public void networkBoostSetUpStopsWhenTheRouterIsUnsupported() throws Exception {
        StandIns.agentPort(StandIns.freePort());
        Cloudcheck.APPLICATION.getWifiIpManager().setUri(StandIns.cloud.baseUrl()); // a web page that is no router console
        assertEquals(UIState.NOT_SUPPORTED_SCREEN, runSetUp(null, ROUTER_STOPS));
    }

    @Test
    public void networkBoostSetUpStopsWhenTheAgentVersionIsNotSupported() throws Exception {
        assertEquals(UIState.AGENT_NOT_SUPPORTED_DIALOG, runSetUp(null, UIState.STATIONS_SCREEN, UIState.STH_WENT_WRONG_SCREEN,
                UIState.NOT_CONNECTED_SCREEN, UIState.AGENT_NOT_SUPPORTED_DIALOG, UIState.COLLECTION_DATA_SCREEN, UIState.EA_USER_CONSENT_SCREEN));
        assertTrue(!Cloudcheck.APPLICATION.getSmartifiInitializationFlow().hasReachFinalState());
    }

    /**
     * Opens network boost from the drawer as the user does and answers each screen (got it, sign-in,
     * the consent screens with the given button) until the given screen shows; returns the screens seen.
     */
    private List<Fragment> networkBoostFromTheDrawer(int consentButton, Class<? extends Fragment> until) throws Exception {
        String email = newAccount();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        mOpened.add(settings);
        settings.get().findViewById(SlidingMenuFragment.NETWORK_BOOST).performClick();
        ActivityController<SmartifiActivity> smartifi = Robolectric.buildActivity(SmartifiActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup();
        mOpened.add(smartifi);
        List<Fragment> seen = new ArrayList<>();
        await(() -> {
            Fragment f = smartifi.get().getSupportFragmentManager().findFragmentById(R.id.container);
            if (f != null && f.getView() != null && !seen.contains(f)) {
                seen.add(f);
                if (f instanceof GotitScreenFragment) {
                    f.getView().findViewById(R.id.btn_gotit).performClick();
                } else if (f instanceof UserLoginFragment) {
                    ((EditText) f.getView().findViewById(R.id.email)).setText(email);
                    ((EditText) f.getView().findViewById(R.id.pass)).setText(PASSWORD);
                    f.getView().findViewById(R.id.login).performClick();
                } else if (f instanceof ConsentScreenFragment || f instanceof DataCollectionFragment) {
                    f.getView().findViewById(consentButton).performClick();
                }
            }
            return until.isInstance(f);
        });
        return seen;
    }

    @Test
    public void dataCollectionScreenAllowedGoesToTheServiceAndTheSummaryShows() throws Exception {
        agentWithVersion("2.2.0");
        List<Fragment> seen = networkBoostFromTheDrawer(R.id.btn_accept, StationsFragment.class);
        assertTrue(seen.stream().anyMatch(f -> f instanceof DataCollectionFragment));
        updateConsents(ConsentsManager.UpdateOperations.GetDataCollectionConsent);
        assertTrue(Cloudcheck.APPLICATION.getConsentsManager().isDataCollectionConsentAllowedInServer());
        updateConsents(ConsentsManager.UpdateOperations.RevokeDataCollectionConsentInServer); // the router's next set-up asks again
    }

    @Test
    public void withoutAnAgentTheConsentScreenAsksAndNotAllowingOpensTheWifiTest() throws Exception {
        StandIns.agentPort(StandIns.freePort());
        List<Fragment> seen = networkBoostFromTheDrawer(R.id.btn_cancel, ConsentScreenFragment.class);
        await(() -> last() == UIState.WIFI_SWEETSPOTS);
        assertEquals(BasicTestActivity.class.getName(),
                shadowOf((SmartifiActivity) seen.get(seen.size() - 1).getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Cloudcheck.APPLICATION.getConsentsManager().isEquipmentAccessConsentAllowed());
    }

    private static void updateConsents(ConsentsManager.UpdateOperations operation) throws Exception {
        ConsentsManager consents = Cloudcheck.APPLICATION.getConsentsManager();
        consents.update(operation, Cloudcheck.APPLICATION.getLoginManager().getLoggedUserId());
        await(() -> consents.getStatus() == ConsentsManager.Status.Updated || consents.getStatus() == ConsentsManager.Status.Error);
    }

    @Test
    public void revokeConsentsRevokesThemInTheServiceThenTriesThePrebundledAgent() throws Exception {
        agentWithVersion("2.2.0");
        assertEquals(UIState.STATIONS_SCREEN, runSetUp(null, UIState.STATIONS_SCREEN, UIState.STH_WENT_WRONG_SCREEN,
                UIState.NOT_CONNECTED_SCREEN, UIState.AGENT_NOT_SUPPORTED_DIALOG));
        ConsentsManager consents = Cloudcheck.APPLICATION.getConsentsManager();
        PrebundledAgentDisablerManager disabler = Cloudcheck.APPLICATION.getPrebundledAgentDisablerManager();
        // a newer router whose prebundled agent the app switched on
        RouterStandIn router = RouterStandIn.start(0, 2, StandIns.freePort(), "admin", "router-secret", true);
        Cloudcheck.APPLICATION.getWifiIpManager().setUri("http://127.0.0.1:" + router.getWebPort());
        assertEquals(EnablePrebundledAgentResult.EnableOk, Cloudcheck.APPLICATION.getWifiDeviceManager().enablePrebundledAgent("admin", "router-secret"));

        // The router login screen of the account sends both events when credentials are entered.
        Cloudcheck.APPLICATION.getRevokeConsentsFlow().routerCredentialsEnteredEvent("admin", "router-secret");
        Cloudcheck.APPLICATION.getRevokeConsentsFlow().routerCredentialsNotEnteredEvent();
        await(() -> disabler.getStatus() == PrebundledAgentDisablerManager.Status.Updated
                || disabler.getStatus() == PrebundledAgentDisablerManager.Status.Error);
        router.stop();
        assertEquals("0", router.nvram("cloudcheck_agent"));

        updateConsents(ConsentsManager.UpdateOperations.GetEquipmentAccessConsent);
        assertFalse(consents.isEquipmentAccessConsentAllowedInServer());
        updateConsents(ConsentsManager.UpdateOperations.GetDataCollectionConsent);
        assertFalse(consents.isDataCollectionConsentAllowedInServer());
    }

    @Test
    public void accountFlowTakesAnAgentAtTheMaxSupportedVersionAsCompatible() throws Exception {
        agentWithVersion("2.3.0"); // the service's max agent version
        StandIns.login(newAccount(), PASSWORD, 15000);
        Cloudcheck.APPLICATION.getStoreManager().removeObjectFromMemory("agent_compatible");
        AccountInitializationFlow flow = Cloudcheck.APPLICATION.getAccountInitializationFlow();
        flow.reset();
        flow.run();
        await(() -> flow.getStatus() == AccountInitializationFlow.Status.Done);
        assertEquals(Boolean.TRUE, Cloudcheck.APPLICATION.getStoreManager().getObjectFromMemory("agent_compatible"));
    }
}
