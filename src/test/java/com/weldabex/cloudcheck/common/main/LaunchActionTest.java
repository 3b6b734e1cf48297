package com.weldabex.cloudcheck.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.cobranding.ui.AdvancedSettingsFragment;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.utils.LaunchParameters;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AboutFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.GotitScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SlidingMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Another app launches the app with the action "smartifi": the network boost screens open on
 * the consent screen; with "start_wifi_test" and auto-run, a spot is measured, and the description
 * of the co-branding it gives shows in About.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class LaunchActionTest {

    @Test
    public void launchWithTheSmartifiActionOpensNetworkBoost() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = new Intent(LaunchParameters.ACTION_LAUNCH).setClass(RuntimeEnvironment.getApplication(), BasicTestActivity.class)
                .putExtra("action", "smartifi");
        BasicTestActivity launched = Robolectric.buildActivity(BasicTestActivity.class, launch).setup().get();

        assertTrue(SmartifiActivity.wasLaunchedWithAction());
        Intent next = shadowOf(launched).getNextStartedActivity();
        assertEquals(SmartifiActivity.class.getName(), next.getComponent().getClassName());
        SmartifiActivity smartifi = Robolectric.buildActivity(SmartifiActivity.class, next).setup().get();
        // the network-boost set-up starts as from the drawer: on the first run, its "got it" screen
        assertTrue(StandIns.waitFor(() -> smartifi.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof GotitScreenFragment, 5000));
        assertEquals(UIStateMachine.UIState.GOTIT_SCREEN, Cloudcheck.APPLICATION.getUIStateMachine().getCurrentState());
    }

    @Test
    public void launchWithAutoRunMeasuresASpotAndAboutShowsTheBrandingDescription() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // the launching app's logo, served on this machine
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/cobranding_hitron_iconcloudcheck.png"));
        HttpServer logo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logo.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        logo.start();
        long sentBefore = StandIns.gateway.datagrams();
        String branding = "{\"logoURL\":\"http://127.0.0.1:" + logo.getAddress().getPort()
                + "/logo.png\",\"name\":\"Acme\",\"description\":\"Acme checks your Wi-Fi.\"}";
        ActivityController<BasicTestActivity> controller = Robolectric.buildActivity(BasicTestActivity.class, wifiTest(true, branding)).setup();
        BasicTestActivity launched = controller.get();

        // the sweet-spots screen measures a spot without a tap
        assertTrue(StandIns.waitFor(() -> StandIns.gateway.datagrams() > sentBefore, 10000));
        assertTrue(StandIns.waitFor(() -> AdvancedSettingsFragment.ProviderModel.getCoBrandingDescription(launched) != null
                && !"cloudcheck_is".equals(ResourceManager.getResourceProvider().getString(ResourceConstants.cloudcheck_is)), 10000));
        logo.stop(0);
        // the screen built before the resource bundle arrived shows the bundle's texts
        Button start = launched.findViewById(R.id.wifi_speed_start_button);
        assertEquals("Stop", start.getText().toString());
        assertEquals("Name", ((EditText) launched.findViewById(R.id.wifi_speed_spot_label)).getHint().toString());
        start.performClick();
        // returning to the app replays the launch's state: it measures nothing more
        controller.pause().resume();
        assertEquals("Start", start.getText().toString());
        // launched again in the same process, it measures by itself only when its own auto_run asks, once
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(BasicTestActivity.class, wifiTest(true, branding)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        start = controller.get().findViewById(R.id.wifi_speed_start_button);
        assertEquals("Stop", start.getText().toString());
        start.performClick();
        controller.pause().resume();
        assertEquals("Start", start.getText().toString());
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(BasicTestActivity.class, wifiTest(false, branding)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start", ((Button) controller.get().findViewById(R.id.wifi_speed_start_button)).getText().toString());

        controller.get().findViewById(SlidingMenuFragment.ABOUT).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        assertTrue(StandIns.waitFor(() -> settings.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AboutFragment, 5000));
        WebView about = settings.findViewById(R.id.txt_cloudcheck_is);
        assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.contains("Acme checks your Wi-Fi."));
    }

    private static Intent wifiTest(boolean autoRun, String branding) {
        return new Intent(LaunchParameters.ACTION_LAUNCH).setClass(RuntimeEnvironment.getApplication(), BasicTestActivity.class)
                .putExtra("action", "start_wifi_test").putExtra("auto_run", autoRun).putExtra("branding", branding);
    }

    @Test
    public void launchWithAnEmptyBrandingStillOpensNetworkBoost() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = new Intent(LaunchParameters.ACTION_LAUNCH).setClass(RuntimeEnvironment.getApplication(), BasicTestActivity.class)
                .putExtra("action", "smartifi").putExtra("branding", "");
        BasicTestActivity launched = Robolectric.buildActivity(BasicTestActivity.class, launch).setup().get();
        assertEquals(SmartifiActivity.class.getName(), shadowOf(launched).getNextStartedActivity().getComponent().getClassName());
    }
}
