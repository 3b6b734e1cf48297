package com.weldabex.cloudcheck.cobranding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.common.main.LoginActivity;
import com.weldabex.cloudcheck.common.main.SettingsActivity;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AboutFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/**
 * About shows the version; a 5 s press on its logo and the co-branding password open the
 * advanced settings, where a provider is picked; About then shows that provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class CoBrandingTest {

    @Test
    public void aboutVersionAndCoBrandingBehindThePassword() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.ABOUT, UIActions.SHOW_ABOUT_SCREEN));
        assertTrue(StandIns.waitFor(() -> shown(activity) instanceof AboutFragment, 5000));
        View about = shown(activity).requireView();
        assertEquals("1.83 (83)", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(((TextView) about.findViewById(R.id.about_weldabex_url)).getText().toString().contains(year));
        assertEquals(View.GONE, about.findViewById(R.id.about_cobranding_container).getVisibility());

        enterPassword(about.findViewById(R.id.about_logo), AboutFragment.COBRANDING_PASS);

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleFragmentContainerActivity.class.getName(), settings.getComponent().getClassName());
        SimpleFragmentContainerActivity container = Robolectric.buildActivity(SimpleFragmentContainerActivity.class, settings).setup().get();
        RadioGroup providers = (RadioGroup) container.getSupportFragmentManager()
                .findFragmentByTag(AdvancedSettingsFragment.TAG).requireView();
        for (int i = 0; i < providers.getChildCount(); i++) {
            RadioButton provider = (RadioButton) providers.getChildAt(i);
            if ("Hitron".equals(provider.getText().toString())) {
                provider.performClick();
            }
        }

        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.ABOUT, UIActions.SHOW_ABOUT_SCREEN));
        assertTrue(StandIns.waitFor(() -> shown(activity) instanceof AboutFragment && shown(activity).requireView() != about, 5000));
        View cobranding = shown(activity).requireView().findViewById(R.id.about_cobranding_container);
        assertEquals(View.VISIBLE, cobranding.getVisibility());
        assertTrue(((android.view.ViewGroup) cobranding).getChildAt(0) instanceof CoBrandingView);
    }

    /** The sign-in screen's logo takes the same co-branding password and refuses a trivial one. */
    @Test
    public void theSignInLogoTakesOnlyTheCoBrandingPassword() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(StandIns.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserLoginFragment, 15000));
        View logo = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.ccheck_logo);

        enterPassword(logo, "123456");
        assertEquals("Bad password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        enterPassword(logo, AboutFragment.COBRANDING_PASS);
        assertEquals(SimpleFragmentContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Holds the logo for 6 s and answers the password prompt. */
    private static void enterPassword(View logo, String pass) {
        long now = SystemClock.uptimeMillis();
        logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        StandIns.findEditText(password.getWindow().getDecorView()).setText(pass);
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
