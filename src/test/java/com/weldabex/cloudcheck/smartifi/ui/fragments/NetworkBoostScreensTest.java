package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.main.BasicTestActivity;
import com.weldabex.cloudcheck.common.main.SmartifiActivity;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.InitializeAgentParameter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.weldabex.cloudcheck.smartifi.ui.fragments.BoostUser.await;
import static com.weldabex.cloudcheck.smartifi.ui.fragments.BoostUser.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network boost screens driven as a user does, from the drawer, against the cloud,
 * agent and router stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class NetworkBoostScreensTest {

    @Rule
    public final BoostUser user = new BoostUser();

    @Test
    public void networkBoostWithoutAgentLogsInToTheRouterAndInstallsTheAgent() throws Exception {
        int port = StandIns.agentPort(StandIns.freePort());
        user.router(port, false);

        Fragment login = user.boostUntil(null, WifiDeviceLoginFragment.class, StationsFragment.class, SthWentWrongScreenFragment.class);
        assertTrue(user.mScreens.toString(), login instanceof WifiDeviceLoginFragment);
        user.type(R.id.username, "admin");
        user.type(R.id.password, "wrong-password");
        user.click(R.id.continue_button);
        assertTrue(await(() -> user.shown() != login && user.shown() instanceof WifiDeviceLoginFragment, 10000));

        Fragment summary = user.boostAgain("s3cret", StationsFragment.class, SthWentWrongScreenFragment.class, OopsInitializingAgentFragment.class);
        assertTrue(user.mScreens.toString(), summary instanceof StationsFragment);
        assertTrue(user.mScreens.toString(), user.mScreens.contains("InstallingAgentFragment"));
    }

    @Test
    public void theSummaryOpensAStationsDetailsAndTheRoutersSystemInfo() throws Exception {
        Fragment summary = user.summary();
        // the agent stand-in's router model, and its three stations with the blocked one
        assertTrue(await(() -> texts(summary.getView()).contains("(4)"), 10000));
        assertTrue(texts(summary.getView()).contains("RT-AC68U"));
        // a station's row names its band
        ListView stations = summary.getView().findViewById(R.id.stations_list);
        String row = texts(stations.getAdapter().getView(0, null, stations));
        assertTrue(row, row.contains("5 GHz"));
        BoostUser.tapStation(summary, "3C:22:FB:10:20:30");
        assertTrue(await(() -> user.shown() instanceof StationDetailsFragment && texts(user.shown().getView()).contains("192.168.1.40"), 10000));
        assertTrue(texts(user.shown().getView()), texts(user.shown().getView()).contains("Living room TV"));

        user.click(R.id.btnExtraInfo);
        assertTrue(await(() -> user.shown() instanceof StationExtraInfoFragment, 10000));
        String extra = texts(user.shown().getView());
        assertTrue(extra, extra.toUpperCase().contains("3C:22:FB:10:20:30") && extra.contains("-61"));

        // the summary stays (hidden) behind the details; its router row opens the router's details
        View router = summary.getView().findViewById(R.id.ivWifiDeviceDisclosure);
        assertTrue(await(router::isEnabled, 10000));
        router.performClick();
        assertTrue(await(() -> user.shown() instanceof WifiDeviceExtraInfoFragment && texts(user.shown().getView()).contains("RT-AC68U"), 10000));
        assertTrue(texts(user.shown().getView()), texts(user.shown().getView()).contains("3.0.0.4.386_51665"));

        // back on the summary, another station: its own details and extra info, not the first one's;
        // its weak signal is the cloud's advice on its band, with its severity on its row and in its details
        user.mActivity.onBackPressed();
        assertTrue(await(summary::isVisible, 10000));
        assertEquals(View.VISIBLE, BoostUser.row(summary, "B8:27:EB:44:55:66").findViewById(R.id.ivLocalManageableNetwork).getVisibility());
        BoostUser.tapStation(summary, "B8:27:EB:44:55:66");
        assertTrue(await(() -> user.shown() instanceof StationDetailsFragment && texts(user.shown().getView()).contains("192.168.1.57"), 10000));
        String details = texts(user.shown().getView());
        assertTrue(details, details.contains("Warning severity") && details.contains("2.4 GHz\nThermostat gets a weak signal (-70 dBm)"));
        user.click(R.id.btnExtraInfo);
        assertTrue(await(() -> user.shown() instanceof StationExtraInfoFragment
                && texts(user.shown().getView()).toUpperCase().contains("B8:27:EB:44:55:66"), 10000));
    }

    @Test
    public void wifiOffShowsNotConnected() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) Cloudcheck.APPLICATION.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        Fragment screen = user.boostUntil(null, NotConnectedFragment.class, StationsFragment.class, SthWentWrongScreenFragment.class);
        assertTrue(user.mScreens.toString(), screen instanceof NotConnectedFragment);
    }

    @Test
    public void anAgentOfAnUnsupportedVersionIsReportedInADialogThatLeadsToTheSpeedTest() throws Exception {
        // the router's agent stand-in runs an agent version above the cloud's supported maximum
        user.boostUntil(null, InitializingScreenFragment.class);
        assertTrue(user.mScreens.toString(), await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // its title's text, or its key while the texts are reloaded after the sign-in
        String title = shadowOf(dialog).getTitle().toString();
        assertTrue(title, title.equals("Incompatible router") || title.equals("incompatible_router"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> {
            Intent next = shadowOf(user.mActivity).getNextStartedActivity();
            return next != null && BasicTestActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10000));
    }

    @Test
    public void aStationsDetailsOutliveARotation() throws Exception {
        Fragment summary = user.summary();
        assertTrue(await(() -> texts(summary.getView()).contains("(4)"), 10000));
        BoostUser.tapStation(summary, "3C:22:FB:10:20:30");
        assertTrue(await(() -> user.shown() instanceof StationDetailsFragment, 10000));
        Bundle saved = new Bundle();
        user.mController.pause().stop().saveInstanceState(saved).destroy();
        user.mActivity = Robolectric.buildActivity(SmartifiActivity.class).setup(saved).get();
        assertTrue(await(() -> user.shown() instanceof StationDetailsFragment && texts(user.shown().getView()).contains("192.168.1.40"), 10000));
    }

    @Test
    public void theInstallingScreenOutlivesARotation() throws Exception {
        ActivityController<SmartifiActivity> phone = Robolectric.buildActivity(SmartifiActivity.class).setup();
        user.mActivity = phone.get();
        LocalBroadcastNotify.notifyUIAction(new InitializeAgentParameter(UIActions.SHOW_INSTALL_AGENT_SCREEN, InitializeAgentParameter.InitializationProgress.INSTALL_AGENT));
        assertTrue(await(() -> user.shown() instanceof InstallingAgentFragment && user.shown().isResumed(), 5000));
        // rotated: the activity saved and destroyed, a new one made from what it saved
        Bundle saved = new Bundle();
        phone.pause().stop().saveInstanceState(saved).destroy();
        user.mActivity = Robolectric.buildActivity(SmartifiActivity.class).setup(saved).get();
        assertTrue(await(() -> user.shown() instanceof InstallingAgentFragment && user.shown().isResumed(), 5000));
    }
}
