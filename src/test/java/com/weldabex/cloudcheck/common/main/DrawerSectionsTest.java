package com.weldabex.cloudcheck.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AboutFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SettingsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SlidingMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each drawer entry shows its section, in this activity or by starting the one that hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class DrawerSectionsTest {

    @Test
    public void drawerEntriesOpenTheirSections() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(SlidingMenuFragment.ABOUT).performClick();
        assertTrue(StandIns.waitFor(() -> shown(activity) instanceof AboutFragment, 5000));

        activity.findViewById(SlidingMenuFragment.SETTINGS).performClick();
        assertTrue(StandIns.waitFor(() -> shown(activity) instanceof SettingsFragment, 5000));

        activity.findViewById(SlidingMenuFragment.WIFI_SWEETSPOTS).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicTestActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(SlidingMenuFragment.NETWORK_BOOST).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartifiActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Fragment shown(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
