package com.weldabex.cloudcheck.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.utils.LaunchParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine;
import com.weldabex.cloudcheck.smartifi.ui.fragments.GotitScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J4: another app launches the app with the action "smartifi": the network boost screens open on
 * the consent screen; with "start_wifi_test" and auto-run, a spot is measured.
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
    public void launchWithAutoRunMeasuresASpot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        long sentBefore = StandIns.gateway.datagrams();
        Intent launch = new Intent(LaunchParameters.ACTION_LAUNCH).setClass(RuntimeEnvironment.getApplication(), BasicTestActivity.class)
                .putExtra("action", "start_wifi_test").putExtra("auto_run", true);
        BasicTestActivity launched = Robolectric.buildActivity(BasicTestActivity.class, launch).setup().get();

        // the sweet-spots screen measures a spot without a tap
        assertTrue(StandIns.waitFor(() -> StandIns.gateway.datagrams() > sentBefore, 10000));
        launched.findViewById(R.id.wifi_speed_start_button).performClick();
    }
}
