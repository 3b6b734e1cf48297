package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.main.SettingsActivity;
import com.weldabex.cloudcheck.common.main.SmartifiActivity;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;
import com.weldabex.cloudcheck.stubs.agent.AgentStandIn;
import com.weldabex.cloudcheck.stubs.router.RouterStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network boost screens (J14-J22) driven as a user does, from the drawer, against the cloud,
 * agent and router stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class NetworkBoostScreensTest {

    private static final String PASSWORD = "secret123";
    private SmartifiActivity mActivity;
    private RouterStandIn mRouter;
    private String mEmail;
    private AgentStandIn mAgent;
    private final List<String> mScreens = new ArrayList<>();

    @After
    public void stopStandIns() throws Exception {
        if (mRouter != null) {
            mRouter.stop();
        }
        if (mAgent != null) {
            mAgent.stop();
        }
        // back to the agent stand-in the app started with
        agentPort(StandIns.agent.getPort());
    }

    /** The port the app looks for the agent at (WifiDeviceManager.AGENT_PORT, set as its tests do). */
    private static int agentPort(int port) throws Exception {
        java.lang.reflect.Field field = WifiDeviceManager.class.getDeclaredField("AGENT_PORT");
        field.setAccessible(true);
        field.setInt(null, port);
        return port;
    }

    private static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** An agent stand-in of this test alone on the router, with the given agent version. */
    private void agentWithVersion(String version) throws Exception {
        Path changed = Files.createTempFile("agent-device", ".json");
        Files.write(changed, new String(Files.readAllBytes(Paths.get("stubs/hosts/data/agent-device.json")), StandardCharsets.UTF_8)
                .replaceFirst("\"agentVersion\": \"[^\"]*\"", "\"agentVersion\": \"" + version + "\"").getBytes(StandardCharsets.UTF_8));
        mAgent = AgentStandIn.start(agentPort(freePort()), changed);
    }

    @Before
    public void grant() {
        // The screens' endless "loading" animations would keep an unpaused choreographer drawing.
        ShadowChoreographer.setPaused(true);
        shadowOf(Cloudcheck.APPLICATION).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper, its clock advancing, until the condition holds (at most timeoutMs). */
    private static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private Fragment shown() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Every visible text of the screen, one string. */
    private static String texts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private void click(int id) {
        shown().getView().findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) shown().getView().findViewById(id)).setText(text);
    }

    /**
     * Opens network boost from the drawer and answers each screen as a user does (got it, sign-in,
     * consents, router credentials) until a screen of the given class shows.
     */
    private Fragment boostUntil(String routerPassword, Class<?>... stops) throws Exception {
        String email = "boost" + System.nanoTime() + "@home.example";
        StandIns.signUp(email, PASSWORD);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(SlidingMenuFragment.NETWORK_BOOST).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        mActivity = Robolectric.buildActivity(SmartifiActivity.class, next).setup().get();
        mEmail = email;
        return boostAgain(routerPassword, stops);
    }

    /** Answers each screen from the one shown now on, until a screen of the given class shows. */
    private Fragment boostAgain(String routerPassword, Class<?>... stops) throws Exception {
        String email = mEmail;
        Fragment last = null;
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            await(() -> shown() != null && shown().getView() != null && shown().isResumed(), 200);
            Fragment screen = shown();
            if (screen == null || screen == last || screen.getView() == null) {
                continue;
            }
            last = screen;
            mScreens.add(screen.getClass().getSimpleName());
            for (Class<?> stop : stops) {
                if (stop.isInstance(screen)) {
                    return screen;
                }
            }
            if (screen instanceof GotitScreenFragment) {
                click(R.id.btn_gotit);
            } else if (screen instanceof UserLoginFragment) {
                type(R.id.email, email);
                type(R.id.pass, PASSWORD);
                click(R.id.login);
            } else if (screen instanceof ConsentScreenFragment || screen instanceof DataCollectionFragment) {
                click(R.id.btn_accept);
            } else if (screen instanceof WifiDeviceLoginFragment) {
                type(R.id.username, "admin");
                type(R.id.password, routerPassword);
                click(R.id.continue_button);
            }
        }
        throw new AssertionError("Stopped on " + mScreens);
    }

    @Test
    public void networkBoostWithoutAgentLogsInToTheRouterAndInstallsTheAgent() throws Exception {
        int port = agentPort(freePort());
        mRouter = RouterStandIn.start(0, 1, port, "admin", "s3cret", false);
        Cloudcheck.APPLICATION.getWifiIpManager().setUri("http://127.0.0.1:" + mRouter.getWebPort());

        Fragment login = boostUntil(null, WifiDeviceLoginFragment.class, StationsFragment.class, SthWentWrongScreenFragment.class);
        assertTrue(mScreens.toString(), login instanceof WifiDeviceLoginFragment);
        type(R.id.username, "admin");
        type(R.id.password, "wrong-password");
        click(R.id.continue_button);
        assertTrue(await(() -> shown() != login && shown() instanceof WifiDeviceLoginFragment, 10000));

        Fragment summary = boostAgain("s3cret", StationsFragment.class, SthWentWrongScreenFragment.class, OopsInitializingAgentFragment.class);
        assertTrue(mScreens.toString(), summary instanceof StationsFragment);
        assertTrue(mScreens.toString(), mScreens.contains("InstallingAgentFragment"));
    }

    /** The network summary with the agent stand-in's stations listed. */
    private Fragment summary() throws Exception {
        agentWithVersion("2.2.0");
        Fragment summary = boostUntil(null, StationsFragment.class, SthWentWrongScreenFragment.class);
        assertTrue(mScreens.toString(), summary instanceof StationsFragment);
        assertTrue(await(() -> ((ListView) summary.getView().findViewById(R.id.stations_list)).getCount() > 0, 10000));
        return summary;
    }

    @Test
    public void theSummaryOpensAStationsDetailsAndTheRoutersSystemInfo() throws Exception {
        Fragment summary = summary();
        // the agent stand-in's router model, and its three stations with the blocked one
        assertTrue(await(() -> texts(summary.getView()).contains("(4)"), 10000));
        assertTrue(texts(summary.getView()).contains("RT-AC68U"));
        ListView stations = summary.getView().findViewById(R.id.stations_list);
        int tv = 0;
        while (!"3C:22:FB:10:20:30".equalsIgnoreCase(((Station) stations.getItemAtPosition(tv)).getMacAddress())) {
            tv++;
        }
        stations.performItemClick(null, tv, tv);
        assertTrue(await(() -> shown() instanceof StationDetailsFragment && texts(shown().getView()).contains("192.168.1.40"), 10000));
        assertTrue(texts(shown().getView()), texts(shown().getView()).contains("Living room TV"));

        click(R.id.btnExtraInfo);
        assertTrue(await(() -> shown() instanceof StationExtraInfoFragment, 10000));
        String extra = texts(shown().getView());
        assertTrue(extra, extra.toUpperCase().contains("3C:22:FB:10:20:30") && extra.contains("-61"));

        // the summary stays (hidden) behind the details; its router row opens the router's details
        View router = summary.getView().findViewById(R.id.ivWifiDeviceDisclosure);
        assertTrue(await(router::isEnabled, 10000));
        router.performClick();
        assertTrue(await(() -> shown() instanceof WifiDeviceExtraInfoFragment && texts(shown().getView()).contains("RT-AC68U"), 10000));
        assertTrue(texts(shown().getView()), texts(shown().getView()).contains("3.0.0.4.386_51665"));
    }

    @Test
    public void wifiOffShowsNotConnected() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) Cloudcheck.APPLICATION.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        Fragment screen = boostUntil(null, NotConnectedFragment.class, StationsFragment.class, SthWentWrongScreenFragment.class);
        assertTrue(mScreens.toString(), screen instanceof NotConnectedFragment);
    }
}
