package com.weldabex.cloudcheck.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AccountFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ChangePasswordFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.CompleteRegistrationFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.FeedbackFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ForgotPasswordScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SettingsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SignUpScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The account's sign-in screens in the settings section and the launcher, against the cloud stand-in: sign up, resend
 * the verification e-mail and complete the registration; recover the password; change the password from the account; the feedback
 * screen's e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class AccountSignInScreensTest {

    private ActivityController<SettingsActivity> mSettings;
    private BaseActivity mActivity;

    @Before
    public void openSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        mSettings = Robolectric.buildActivity(SettingsActivity.class).setup();
        mActivity = mSettings.get();
    }

    @Test
    public void signUpThenResendTheVerificationEmail() throws Exception {
        openAccount(UserLoginFragment.class);
        signUpResendAndSignIn("new" + System.nanoTime() + "@example.com");
        assertTrue(StandIns.waitFor(() -> shown() instanceof AccountFragment, 15000));
        assertTrue(Cloudcheck.APPLICATION.getLoginManager().isLogged());
    }

    /** From the launcher, with an e-mail typed in capitals (the app creates the account in lower case). */
    @Test
    public void signUpFromTheLauncherThenSignInGoesOnToTheWifiTest() throws Exception {
        mSettings.pause();
        mActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(StandIns.waitFor(() -> shown() instanceof UserLoginFragment, 15000));
        signUpResendAndSignIn("Launcher" + System.nanoTime() + "@Example.com");
        assertTrue(StandIns.waitFor(() -> {
            Intent next = shadowOf(mActivity).getNextStartedActivity();
            return next != null && BasicTestActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000));
    }

    /** Offline, the launcher's sign-in screen outlives a rotation. */
    @Test
    public void theLaunchersSignInOutlivesARotationOffline() throws Exception {
        mSettings.pause();
        ActivityController<LoginActivity> launcher = Robolectric.buildActivity(LoginActivity.class).setup();
        mActivity = launcher.get();
        assertTrue(StandIns.waitFor(() -> shown() instanceof UserLoginFragment, 15000));
        ConnectivityManager cm = (ConnectivityManager) Cloudcheck.APPLICATION.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        launcher.recreate();
        mActivity = launcher.get();
        assertTrue(StandIns.waitFor(() -> shown() instanceof UserLoginFragment, 5000));
    }

    /**
     * From the sign-in screen shown: sign up, resend the verification e-mail, complete the registration
     * through the e-mailed link, then Log In and sign in.
     */
    private void signUpResendAndSignIn(String typed) throws Exception {
        String email = typed.toLowerCase();
        click(R.id.submitButton);
        assertTrue(StandIns.waitFor(() -> shown() instanceof SignUpScreenFragment, 5000));
        type(R.id.email, typed);
        type(R.id.pass, "Secret123");
        type(R.id.retypepass, "Secret123");
        click(R.id.submitButton);
        assertTrue(StandIns.waitFor(() -> shown() instanceof CompleteRegistrationFragment, 10000));
        assertEquals(1, mailsTo(email));

        click(R.id.resend_btn);
        assertTrue(StandIns.waitFor(() -> mailsTo(email) == 2, 10000));

        openLink(lastMailTo(email));
        click(R.id.btn_login);
        assertTrue(StandIns.waitFor(() -> shown() instanceof UserLoginFragment, 5000));
        type(R.id.email, typed);
        type(R.id.pass, "Secret123");
        click(R.id.login);
    }

    @Test
    public void recoverPasswordRefusedUntilVerifiedThenMailsANewOne() throws Exception {
        String email = forgotPasswordOfANewAccount("forgot");
        click(R.id.submitButton);
        assertTrue(StandIns.waitFor(() -> text(ResourceConstants.user_not_validated).equals(ShadowToast.getTextOfLatestToast()), 10000));

        openLink(lastMailTo(email));
        click(R.id.submitButton);
        assertTrue(StandIns.waitFor(() -> mailsTo(email) == 2, 10000));
        assertTrue(StandIns.waitFor(() -> text(ResourceConstants.email_sent).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(StandIns.login(email, lastMailTo(email).replaceAll("Sign in with (\\S+) .*", "$1"), 10000).isLogged());
    }

    @Test
    public void changePasswordFromTheAccount() throws Exception {
        String email = "change" + System.nanoTime() + "@example.com";
        StandIns.signUp(email, "Secret123");
        LoginManager login = StandIns.login(email, "Secret123", 10000);
        assertTrue(login.isLogged());
        openAccount(AccountFragment.class);

        click(R.id.account_change_password);
        assertTrue(StandIns.waitFor(() -> shown() instanceof ChangePasswordFragment, 5000));
        type(R.id.password_text, "Newer4567");
        type(R.id.verify_text, "Newer4567");
        click(R.id.button_change_password);
        assertTrue(StandIns.waitFor(() -> shown() instanceof AccountFragment, 10000));

        login.logout();
        assertTrue(StandIns.login(email, "Newer4567", 10000).isLogged());
    }

    @Test
    public void feedbackGoesOutAsAnEmailWithTheRatingAndTheText() throws Exception {
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_SETTINGS_SCREEN));
        assertTrue(StandIns.waitFor(() -> shown() instanceof SettingsFragment, 5000));
        click(R.id.settings_feedback);
        assertTrue(StandIns.waitFor(() -> shown() instanceof FeedbackFragment, 5000));
        click(R.id.did_job_button);
        type(R.id.edit_additional_feedback_text, "Fast enough");
        click(R.id.send_feedback_button);

        Intent mail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Fast enough"));
    }

    /** A device with no mail app: sending feedback leaves the user on the screen. */
    @Test
    public void feedbackWithoutAMailAppStaysOnTheScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_SETTINGS_SCREEN));
        assertTrue(StandIns.waitFor(() -> shown() instanceof SettingsFragment, 5000));
        click(R.id.settings_feedback);
        assertTrue(StandIns.waitFor(() -> shown() instanceof FeedbackFragment, 5000));
        click(R.id.send_feedback_button);
        assertTrue(shown() instanceof FeedbackFragment);
    }

    private void openAccount(Class<? extends Fragment> expected) throws Exception {
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_SETTINGS_SCREEN));
        assertTrue(StandIns.waitFor(() -> shown() instanceof SettingsFragment, 5000));
        click(R.id.settings_account);
        assertTrue(StandIns.waitFor(() -> expected.isInstance(shown()), 15000));
    }

    private static String text(ResourceConstants key) {
        return ResourceManager.getResourceProvider().getString(key);
    }

    private static String lastMailTo(String email) {
        return StandIns.cloud.mails.stream().filter(m -> m.to.equals(email)).reduce((a, b) -> b).get().body;
    }

    /** Opens the link of an e-mail as the user's browser would. */
    private static void openLink(String mail) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(mail.replaceAll("(?s).*(http\\S+).*", "$1")).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static long mailsTo(String email) {
        return StandIns.cloud.mails.stream().filter(m -> m.to.equals(email)).count();
    }

    private Fragment shown() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void click(int id) {
        shown().requireView().findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) shown().requireView().findViewById(id)).setText(text);
    }

    /** Opened by another screen for the missing location permission, which the user denies: it returns. */
    @Test
    public void theLauncherReturnsWhenTheLocationPermissionIsDenied() {
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(LoginActivity.SHOW_LOCATION_MSG, true);
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class, ask).setup().get();
        launcher.onRequestPermissionsResult(shadowOf(launcher).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(launcher.isFinishing());
    }

    /** Signs up a new account, opens its forgot-password screen and types its e-mail there. */
    private String forgotPasswordOfANewAccount(String name) throws Exception {
        String email = name + System.nanoTime() + "@example.com";
        StandIns.signUp(email, "Secret123");
        openAccount(UserLoginFragment.class);
        click(R.id.forgotpass);
        assertTrue(StandIns.waitFor(() -> shown() instanceof ForgotPasswordScreenFragment, 5000));
        type(R.id.email, email);
        return email;
    }

    /** Resend on the forgot-password screen mails the verification again, as the account is not verified. */
    @Test
    public void forgotPasswordResendMailsTheVerification() throws Exception {
        String email = forgotPasswordOfANewAccount("resend");
        click(R.id.resend_btn);
        assertTrue(StandIns.waitFor(() -> mailsTo(email) == 2, 10000));
        openLink(lastMailTo(email));
    }
}
