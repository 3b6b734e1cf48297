package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.main.BasicTestActivity;
import com.weldabex.cloudcheck.common.main.SettingsActivity;
import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.flow.revokeconsentsflow.RevokeConsentsFlow;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.stubs.agent.AgentStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.weldabex.cloudcheck.smartifi.ui.fragments.BoostUser.await;
import static com.weldabex.cloudcheck.smartifi.ui.fragments.BoostUser.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of the agent's set-up on the router: switching on the agent the router's
 * firmware carries, an agent that does not come up, and router login from the account; driven as
 * a user does against the cloud, agent and router stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class AgentSetUpScreensTest {

    @Rule
    public final BoostUser user = new BoostUser();

    @Test
    public void aRouterCarryingTheAgentHasItSwitchedOnThenShowsTheSummary() throws Exception {
        int agentPort = StandIns.agentPort(StandIns.freePort());
        user.router(agentPort, true);
        Fragment enabling = user.boostUntil("s3cret", EnablingPrebundledAgentFragment.class, StationsFragment.class,
                SthWentWrongScreenFragment.class, OopsInitializingAgentFragment.class);
        assertTrue(user.mScreens.toString(), enabling instanceof EnablingPrebundledAgentFragment);

        Fragment summary = user.boostAgain("s3cret", StationsFragment.class, SthWentWrongScreenFragment.class, OopsInitializingAgentFragment.class);
        assertTrue(user.mScreens.toString(), summary instanceof StationsFragment);
        assertEquals("1", user.mRouter.nvram("cloudcheck_agent"));
        // the stations of the agent the router switched on
        assertTrue(await(() -> ((ListView) summary.getView().findViewById(R.id.stations_list)).getCount() > 0
                && texts(summary.getView()).contains("RT-N66U"), 10000));
        // that agent (the one running on its port) was asked to connect to the cloud
        assertTrue(AgentStandIn.start(agentPort, Paths.get("stubs/hosts/data/agent-device.json")).getConnectionRequests() > 0);
    }

    @Test
    public void anAgentThatIsNotIdentifiedShowsOopsWhoseSpeedTestButtonOpensTheSpeedTest() throws Exception {
        // the agent the router switches on answers without a device id
        user.agentModel(InetAddress.getLoopbackAddress(), "\"deviceId\": \"[^\"]*\",", "");
        user.router(user.mAgent.getPort(), true);
        Fragment oops = user.boostUntil("s3cret", OopsInitializingAgentFragment.class, StationsFragment.class, SthWentWrongScreenFragment.class);
        assertTrue(user.mScreens.toString(), oops instanceof OopsInitializingAgentFragment);
        assertEquals("Agent initialization failed", ((TextView) oops.getView().findViewById(R.id.txtMessage)).getText().toString());

        user.click(R.id.btnSpeedTest);
        assertTrue(await(() -> {
            Intent next = shadowOf(user.mActivity).getNextStartedActivity();
            return next != null && BasicTestActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10000));
    }

    @Test
    public void routerLoginFromTheAccountRevokesTheConsentsAndSwitchesTheRoutersAgentOff() throws Exception {
        user.router(StandIns.agentPort(StandIns.freePort()), true);
        Fragment summary = user.boostUntil("s3cret", StationsFragment.class, SthWentWrongScreenFragment.class, OopsInitializingAgentFragment.class);
        assertTrue(user.mScreens.toString(), summary instanceof StationsFragment);
        assertEquals("1", user.mRouter.nvram("cloudcheck_agent"));
        assertTrue(bothConsentsGivenInTheCloud());
        List<String> answers = revokeFlowAnswers();

        Fragment login = routerLoginFromTheAccount("s3cret");
        assertTrue(await(() -> user.shown() instanceof AccountFragment && login.getView() == null, 10000));
        Fragment account = user.shown();
        assertTrue(await(() -> "0".equals(user.mRouter.nvram("cloudcheck_agent")), 15000));
        // the account screen the login opened, still shown: no router credentials once revoked
        assertTrue(user.shown() == account && account.isResumed());
        assertEquals(View.GONE, account.getView().findViewById(R.id.account_router_access).getVisibility());
        // the revoke flow heard once: credentials entered
        assertEquals(Collections.singletonList("routerCredentialsEnteredEvent"), answers);
        assertFalse(bothConsentsGivenInTheCloud());
        ConsentsManager consents = Cloudcheck.APPLICATION.getConsentsManager();
        // neither in the service nor as allowed on screen in this session
        assertFalse(consents.isEquipmentAccessConsentAllowed());
        assertFalse(consents.isDataCollectionConsentAllowed());
        // back, and the account again (the agent off): no router credentials to enter
        user.mActivity.onBackPressed();
        assertTrue(await(() -> user.shown() instanceof SettingsFragment && user.shown().isResumed(), 5000));
        user.click(R.id.settings_account);
        assertTrue(await(() -> user.shown() instanceof AccountFragment && user.shown().isResumed(), 15000));
        assertEquals(View.GONE, user.shown().getView().findViewById(R.id.account_router_access).getVisibility());
        assertFalse(consents.isEquipmentAccessConsentAllowed());
    }

    @Test
    public void routerLoginFromTheAccountWithAWrongPasswordAsksAgainAndLeavesTheAgentOn() throws Exception {
        user.router(StandIns.agentPort(StandIns.freePort()), true);
        Fragment summary = user.boostUntil("s3cret", StationsFragment.class, SthWentWrongScreenFragment.class, OopsInitializingAgentFragment.class);
        assertTrue(user.mScreens.toString(), summary instanceof StationsFragment);
        Fragment login = routerLoginFromTheAccount("wrong-password");
        // the router refused them: the screen again, saying so
        assertTrue(await(() -> user.shown() != login && user.shown() instanceof WifiDeviceLoginFromAccountFragment && user.shown().isResumed(), 10000));
        assertEquals("Login router invalid credentials message", ShadowToast.getTextOfLatestToast());
        assertEquals("1", user.mRouter.nvram("cloudcheck_agent"));
        assertTrue(bothConsentsGivenInTheCloud());

        // the right password while another admin holds the router's page: asked again, nothing revoked
        user.mRouter.adminLoggedInFrom("laptop.lan");
        Fragment again = user.shown();
        user.type(R.id.password, "s3cret");
        user.click(R.id.continue_button);
        assertTrue(await(() -> user.shown() != again && user.shown() instanceof WifiDeviceLoginFromAccountFragment && user.shown().isResumed(), 10000));
        assertEquals("Router admin already logged in", ShadowToast.getTextOfLatestToast());
        assertEquals("1", user.mRouter.nvram("cloudcheck_agent"));
        assertTrue(bothConsentsGivenInTheCloud());
    }

    @Test
    public void routerLoginFromTheAccountShownAgainAfterARotationTellsTheRevokeFlowNothing() throws Exception {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        user.mActivity = settings.get();
        LocalBroadcastNotify.notifyUIAction(new LoginWifiDeviceParameters(UISections.SETTINGS, UIActions.SHOW_ACCOUNT_LOGIN_ROUTER_SCREEN, "admin", "", null));
        assertTrue(await(() -> user.shown() instanceof WifiDeviceLoginFromAccountFragment && user.shown().isResumed(), 5000));
        List<String> answers = revokeFlowAnswers();
        // as on a rotation: the activity's state saved, a new activity made from it
        Bundle saved = new Bundle();
        settings.saveInstanceState(saved).pause().stop();
        user.mActivity = Robolectric.buildActivity(SettingsActivity.class).setup(saved).get();
        assertFalse(await(() -> !answers.isEmpty(), 2000));
        assertTrue(user.shown() instanceof WifiDeviceLoginFromAccountFragment && user.shown().isResumed());
    }

    /**
     * Reads the consents of the router's agent afresh from the cloud: both given there (as the user
     * accepted them during set-up).
     */
    private static boolean bothConsentsGivenInTheCloud() throws Exception {
        ConsentsManager consents = Cloudcheck.APPLICATION.getConsentsManager();
        assertTrue(await(() -> consents.getStatus() != ConsentsManager.Status.Updating, 10000));
        consents.update(ConsentsManager.UpdateOperations.GetEquipmentAccessConsent);
        assertTrue(await(() -> consents.getStatus() == ConsentsManager.Status.Updated, 10000));
        return consents.isEquipmentAccessConsentAllowedInServer() && consents.isDataCollectionConsentAllowedInServer();
    }

    /**
     * The account's router login, from the drawer's settings, with the router's admin and the given
     * password sent; gives that screen back.
     */
    private Fragment routerLoginFromTheAccount(String password) throws Exception {
        user.openFromDrawer(SlidingMenuFragment.SETTINGS);
        assertTrue(await(() -> user.shown() instanceof SettingsFragment, 5000));
        user.click(R.id.settings_account);
        assertTrue(await(() -> user.shown() instanceof AccountFragment, 15000));
        user.click(R.id.account_router_access);
        assertTrue(await(() -> user.shown() instanceof WifiDeviceLoginFromAccountFragment, 5000));
        Fragment login = user.shown();
        user.type(R.id.username, "admin");
        user.type(R.id.password, password);
        user.click(R.id.continue_button);
        return login;
    }

    /** What the app tells the revoke consents flow from now on (the flow still runs). */
    private static List<String> revokeFlowAnswers() throws Exception {
        List<String> answers = new ArrayList<>();
        RevokeConsentsFlow flow = Cloudcheck.APPLICATION.getRevokeConsentsFlow();
        Field field = Cloudcheck.class.getDeclaredField("mRevokeConsentsFlow");
        field.setAccessible(true);
        field.set(Cloudcheck.APPLICATION, Proxy.newProxyInstance(RevokeConsentsFlow.class.getClassLoader(),
                new Class<?>[] {RevokeConsentsFlow.class}, (proxy, method, args) -> {
                    answers.add(method.getName());
                    return method.invoke(flow, args);
                }));
        return answers;
    }
}
