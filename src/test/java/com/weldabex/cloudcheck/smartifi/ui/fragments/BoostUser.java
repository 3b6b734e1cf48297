package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.main.BaseActivity;
import com.weldabex.cloudcheck.common.main.SettingsActivity;
import com.weldabex.cloudcheck.common.main.SmartifiActivity;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;
import com.weldabex.cloudcheck.stubs.agent.AgentStandIn;
import com.weldabex.cloudcheck.stubs.router.RouterStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.InetAddress;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user of the network boost screens: opens network boost from the drawer and answers
 * each screen as a user does, against the cloud, agent and router stand-ins. A test rule: grants
 * location before each test, stops its own stand-ins after it.
 */
public class BoostUser extends ExternalResource {

    static final String PASSWORD = "secret123";
    /** The activity whose screens the user sees (network boost; the settings when the test opens them). */
    BaseActivity mActivity;
    /** The controller of the network boost activity that boostUntil opened. */
    ActivityController<SmartifiActivity> mController;
    RouterStandIn mRouter;
    AgentStandIn mAgent;
    private final List<AgentStandIn> mAgents = new ArrayList<>();
    private String mEmail;
    /** The account's offer is paid for (set by the test alone). */
    boolean mPaid;
    final List<String> mScreens = new ArrayList<>();

    @Override
    protected void before() {
        // The screens' endless "loading" animations would keep an unpaused choreographer drawing.
        ShadowChoreographer.setPaused(true);
        shadowOf(Cloudcheck.APPLICATION).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void after() {
        if (mRouter != null) {
            mRouter.stop();
        }
        for (AgentStandIn agent : mAgents) {
            agent.stop();
        }
    }

    /** An agent stand-in of this test alone on the router, with the given agent version. */
    void agentWithVersion(String version) throws Exception {
        agentAt(InetAddress.getLoopbackAddress(), version);
    }

    /** As agentWithVersion, the agent at the given address (another access point of the LAN, say). */
    void agentAt(InetAddress host, String version) throws Exception {
        agentModel(host, "\"agentVersion\": \"[^\"]*\"", "\"agentVersion\": \"" + version + "\"");
    }

    /**
     * As agentAt, the agent's device model changed otherwise: its first match of regex replaced. A
     * second agent of the test is another access point of the LAN: same agent and SSDP ports.
     */
    void agentModel(InetAddress host, String regex, String replacement) throws Exception {
        Path changed = StandIns.agentDeviceModel(regex, replacement);
        mAgent = mAgent == null ? AgentStandIn.start(host, StandIns.agentPort(StandIns.freePort()), changed, 0)
                : AgentStandIn.start(host, mAgent.getPort(), changed, mAgent.getSsdpPort());
        mAgents.add(mAgent);
    }

    /**
     * A router of this test alone (older firmware, a model the cloud supports), the app pointed at
     * it; with prebundled, its firmware carries the agent, switched off. The agent it installs or
     * switches on answers at the given port.
     */
    void router(int agentPort, boolean prebundled) throws Exception {
        mRouter = RouterStandIn.start(0, 1, agentPort, "admin", "s3cret", prebundled);
        Cloudcheck.APPLICATION.getWifiIpManager().setUri("http://127.0.0.1:" + mRouter.getWebPort());
    }

    /**
     * Runs the main looper, its clock advancing as fast as real time (the screens' timeouts count
     * on it), until the condition holds (at most timeoutMs).
     */
    static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The phone's Wi-Fi now on the network of the given SSID, as Android tells the app. */
    static void wifiSsid(String ssid) {
        WifiManager wifi = (WifiManager) Cloudcheck.APPLICATION.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setSSID(ssid);
        Cloudcheck.APPLICATION.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    Fragment shown() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Every visible text of the screen, one string. */
    static String texts(View view) {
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

    void click(int id) {
        shown().getView().findViewById(id).performClick();
    }

    /** Taps the view as a finger does: the nearest view from it up to the screen that takes taps gets it. */
    void tap(int id) {
        View view = shown().getView().findViewById(id);
        while (!view.isClickable() && view != shown().getView()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    void type(int id, String text) {
        ((EditText) shown().getView().findViewById(id)).setText(text);
    }

    /**
     * Opens network boost from the drawer and answers each screen as a user does (got it, sign-in,
     * consents, router credentials) until a screen of the given class shows.
     */
    Fragment boostUntil(String routerPassword, Class<?>... stops) throws Exception {
        String email = "boost" + System.nanoTime() + "@home.example";
        StandIns.signUp(email, PASSWORD);
        if (mPaid) {
            StandIns.paid(email);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(SlidingMenuFragment.NETWORK_BOOST).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        mController = Robolectric.buildActivity(SmartifiActivity.class, next).setup();
        mActivity = mController.get();
        mEmail = email;
        return boostAgain(routerPassword, stops);
    }

    /** Answers each screen from the one shown now on, until a screen of the given class shows. */
    Fragment boostAgain(String routerPassword, Class<?>... stops) throws Exception {
        String email = mEmail;
        Fragment last = null;
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            await(() -> shown() != null && shown().getView() != null && shown().isResumed(), 200);
            Fragment screen = shown();
            if (screen == null || screen == last || screen.getView() == null) {
                Thread.sleep(20); // the looper's clock runs no faster than the stand-ins answer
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

    /** The network summary with the agent stand-in's stations listed. */
    Fragment summary() throws Exception {
        agentWithVersion("2.2.0");
        Fragment summary = boostUntil(null, StationsFragment.class, SthWentWrongScreenFragment.class);
        assertTrue(mScreens.toString(), summary instanceof StationsFragment);
        assertTrue(await(() -> ((ListView) summary.getView().findViewById(R.id.stations_list)).getCount() > 0, 10000));
        return summary;
    }

    /**
     * Picks an item of the drawer (SlidingMenuFragment) of the activity shown: the activity it
     * starts shows, the one left pauses.
     */
    void openFromDrawer(int item) throws Exception {
        mActivity.findViewById(item).performClick();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mActivity);
        mActivity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(BaseActivity.class), next).setup().get();
    }

    /** Taps the summary's row of the station with the given MAC address. */
    static void tapStation(Fragment summary, String mac) {
        ListView stations = summary.getView().findViewById(R.id.stations_list);
        int row = position(stations, mac);
        stations.performItemClick(null, row, row);
    }

    /** The summary's row of the station with the given MAC address, as the list draws it. */
    static View row(Fragment summary, String mac) {
        ListView stations = summary.getView().findViewById(R.id.stations_list);
        return stations.getAdapter().getView(position(stations, mac), null, stations);
    }

    private static int position(ListView stations, String mac) {
        int row = 0;
        while (!mac.equalsIgnoreCase(((Station) stations.getItemAtPosition(row)).getMacAddress())) {
            row++;
        }
        return row;
    }
}
