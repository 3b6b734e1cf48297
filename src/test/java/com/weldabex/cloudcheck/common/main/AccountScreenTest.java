package com.weldabex.cloudcheck.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.UserAccountManager;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AccountFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SettingsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * A signed-in user opens the account from the settings section, turns the weekly e-mail reports
 * on and picks another language (the cloud stand-in takes both) and signs out; another user then
 * signs in from the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class AccountScreenTest {

    @Test
    public void accountFromSettingsChangesEmailReportsAndSignsOut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        String email = "account" + System.nanoTime() + "@example.com";
        StandIns.signUp(email, "secret123");
        LoginManager login = StandIns.login(email, "secret123", 10000);
        assertTrue(login.isLogged());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_SETTINGS_SCREEN));
        assertTrue(StandIns.waitFor(() -> shown(activity) instanceof SettingsFragment, 5000));

        shown(activity).requireView().findViewById(R.id.settings_account).performClick();
        assertTrue(StandIns.waitFor(() -> shown(activity) instanceof AccountFragment, 15000));
        CheckBox reports = shown(activity).requireView().findViewById(R.id.account_email_reports);
        assertTrue(StandIns.waitFor(reports::isEnabled, 10000));
        assertFalse(reports.isChecked());

        reports.performClick();
        assertTrue(StandIns.waitFor(() -> reports.isEnabled() && Cloudcheck.APPLICATION.getUserAccountManager().getEmailPreferenceFromManager(), 10000));
        assertTrue(reports.isChecked());

        // The language picked on the account screen is the one the service gives back later.
        UserAccountManager accounts = Cloudcheck.APPLICATION.getUserAccountManager();
        Spinner language = shown(activity).requireView().findViewById(R.id.account_language);
        assertEquals("en", accounts.getLanguagePreferenceFromManager());
        assertEquals(new Locale("es").getDisplayLanguage(), language.getItemAtPosition(1));
        language.setSelection(1);
        assertTrue(StandIns.waitFor(() -> accounts.getStatus() == UserAccountManager.Status.Updated, 10000));
        accounts.setLanguagePreferenceOnManager("it");
        accounts.getLanguagePreferencesFromServer();
        assertTrue(StandIns.waitFor(() -> "es".equals(accounts.getLanguagePreferenceFromManager()), 10000));

        shown(activity).requireView().findViewById(R.id.account_sign_out).performClick();
        assertTrue(StandIns.waitFor(() -> shown(activity) instanceof SettingsFragment, 5000));
        assertFalse(login.isLogged());

        // another user signs in from the account: its screen shows texts while the texts reload
        String other = "other" + System.nanoTime() + "@example.com";
        StandIns.signUp(other, "secret123");
        shown(activity).requireView().findViewById(R.id.settings_account).performClick();
        assertTrue(StandIns.waitFor(() -> shown(activity) instanceof UserLoginFragment, 15000));
        ((EditText) shown(activity).requireView().findViewById(R.id.email)).setText(other);
        ((EditText) shown(activity).requireView().findViewById(R.id.pass)).setText("secret123");
        shown(activity).requireView().findViewById(R.id.login).performClick();
        assertTrue(StandIns.waitFor(() -> shown(activity) instanceof AccountFragment, 15000));
        assertEquals("Email", ((TextView) shown(activity).requireView().findViewById(R.id.account_email_title)).getText().toString());
    }

    private static Fragment shown(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
