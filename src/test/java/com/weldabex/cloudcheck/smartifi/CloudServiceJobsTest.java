package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.CloudcheckLogFileGenerator;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.common.main.LoginActivity;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.stubs.cloud.CloudServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The account, consent, log and string jobs through LoginManager, UserAccountManager, ConsentsManager,
 * LogOutbox and ServerProvider as the app builds them, against the cloud service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class CloudServiceJobsTest {

    private static final String PASSWORD = "secret123";

    private static String newEmail() {
        return "user" + System.nanoTime() + "@home.example";
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(StandIns.waitFor(condition, 15000));
    }

    private static UserAccountManager accounts() {
        return Cloudcheck.APPLICATION.getUserAccountManager();
    }

    /** Runs one UserAccountManager operation; its error, None when it ended Updated. */
    private static UserAccountManager.Error run(String operation, Runnable call) throws InterruptedException {
        final UserAccountManager m = accounts();
        final boolean[] ended = new boolean[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ended[0] |= m.getStatus() == UserAccountManager.Status.Updated || m.getStatus() == UserAccountManager.Status.Error;
            }
        };
        m.registerReceiver(receiver, operation);
        call.run();
        await(() -> ended[0]);
        m.unregisterReceiver(receiver);
        return m.getStatus() == UserAccountManager.Status.Updated ? UserAccountManager.Error.None : m.getError();
    }

    private static LoginManager login(String email, String password) throws InterruptedException {
        return StandIns.login(email, password, 15000);
    }

    private static List<CloudServiceStub.Mail> mailsTo(String email) {
        return StandIns.cloud.mails.stream().filter(m -> m.to.equals(email)).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void signInAnsweredWithTheAppErrorForAWrongPassword() throws Exception {
        String email = newEmail();
        StandIns.signUp(email, PASSWORD);

        LoginManager login = login(email, "wrong-password1");
        assertEquals(LoginManager.Status.Error, login.getStatus());
        assertEquals(LoginManager.Error.InvalidCredentials, login.getError());
        assertFalse(login.canAutoLogin());

        login = login(email, PASSWORD);
        assertEquals(LoginManager.Status.Logged, login.getStatus());
        assertEquals("Test", login.getLoggedUserName());
        assertEquals("en", accounts().getLanguagePreferenceFromManager());
    }

    @Test
    public void signUpRecordsTheVerificationEmailAndRefusesATakenAddress() throws Exception {
        String email = newEmail();
        assertEquals(UserAccountManager.Error.None,
                run(UserAccountManager.SIGN_UP_NEW_USER_OPERATION, () -> accounts().signUpNewUser(PASSWORD, "Ann", email)));
        assertEquals(1, mailsTo(email).size());
        assertEquals(UserAccountManager.Error.UnableToSignNewUserUserAlreadyExist,
                run(UserAccountManager.SIGN_UP_NEW_USER_OPERATION, () -> accounts().signUpNewUser(PASSWORD, "Ann", email)));
        assertEquals(UserAccountManager.Error.error_code_1127,
                run(UserAccountManager.SIGN_UP_NEW_USER_OPERATION, () -> accounts().signUpNewUser("short", "Bob", newEmail())));
    }

    @Test
    public void resendVerificationEmail() throws Exception {
        String email = newEmail();
        StandIns.signUp(email, PASSWORD);
        assertEquals(UserAccountManager.Error.None,
                run(UserAccountManager.RESEND_VERIFICATION_EMAIL_OPERATION, () -> accounts().resendVerificationEmail(email)));
        assertEquals(2, mailsTo(email).size());
        assertTrue(mailsTo(email).get(1).body.contains("account/verify/"));
    }

    @Test
    public void recoverPasswordOnceTheAccountIsVerified() throws Exception {
        String email = newEmail();
        StandIns.signUp(email, PASSWORD);
        assertEquals(UserAccountManager.Error.UnableToResetPasswordAccountNotVerified,
                run(UserAccountManager.RESET_PASSWORD_OPERATION, () -> accounts().resetPassword(email)));
        assertEquals(UserAccountManager.Error.UnableToResetPasswordAccountNotExist,
                run(UserAccountManager.RESET_PASSWORD_OPERATION, () -> accounts().resetPassword(newEmail())));

        String link = mailsTo(email).get(0).body.replaceAll(".*(http\\S+).*", "$1");
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();

        assertEquals(UserAccountManager.Error.None, run(UserAccountManager.RESET_PASSWORD_OPERATION, () -> accounts().resetPassword(email)));
        String newPassword = mailsTo(email).get(1).body.replaceAll("Sign in with (\\S+) .*", "$1");
        assertEquals(LoginManager.Status.Logged, login(email, newPassword).getStatus());
    }

    @Test
    public void changePasswordKeepsTheNewOneForTheNextSignIn() throws Exception {
        String email = newEmail();
        StandIns.signUp(email, PASSWORD);
        LoginManager login = login(email, PASSWORD);
        assertEquals(UserAccountManager.Error.UnableToChangePasswordCanNotBeOldPassword,
                run(UserAccountManager.CHANGE_PASSWORD_OPERATION, () -> accounts().changePassword(PASSWORD)));
        assertEquals(UserAccountManager.Error.None, run(UserAccountManager.CHANGE_PASSWORD_OPERATION, () -> accounts().changePassword("better456")));
        assertEquals("better456", login.getLoggedUserPassword());

        login.logout();
        assertEquals(LoginManager.Error.InvalidCredentials, login(email, PASSWORD).getError());
        assertEquals(LoginManager.Status.Logged, login(email, "better456").getStatus());
    }

    @Test
    public void accountAndPreferences() throws Exception {
        String email = newEmail();
        StandIns.signUp(email, PASSWORD);
        login(email, PASSWORD);
        assertEquals(UserAccountManager.Error.None, run(UserAccountManager.GET_USER_ACCOUNT_OPERATION, () -> accounts().getUserAccount()));

        assertEquals(UserAccountManager.Error.None,
                run(UserAccountManager.UPDATE_LANGUAGE_PREFERENCE_ON_SERVER_OPERATION, () -> accounts().setLanguagePreferencesOnServer("fr")));
        accounts().setLanguagePreferenceOnManager("en");
        assertEquals(UserAccountManager.Error.None,
                run(UserAccountManager.GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION, () -> accounts().getLanguagePreferencesFromServer()));
        assertEquals("fr", accounts().getLanguagePreferenceFromManager());

        assertEquals(UserAccountManager.Error.None,
                run(UserAccountManager.CHANGE_EMAIL_REPORTS_PREFERENCE_OPERATION, () -> accounts().changeEmailPreferences(true)));
        assertEquals(UserAccountManager.Error.None,
                run(UserAccountManager.GET_EMAIL_REPORTS_PREFERENCE_FROM_SERVER_OPERATION, () -> accounts().getEmailPreferences()));
        assertTrue(accounts().getEmailPreferenceFromManager());
    }

    @Test
    public void consentsReadAndSubmitted() throws Exception {
        String email = newEmail();
        StandIns.signUp(email, PASSWORD);
        LoginManager login = login(email, PASSWORD);
        ConsentsManager consents = Cloudcheck.APPLICATION.getConsentsManager();

        consents.update(ConsentsManager.UpdateOperations.GetDataCollectionConsent);
        await(() -> consents.getStatus() == ConsentsManager.Status.Updated || consents.getStatus() == ConsentsManager.Status.Error);
        assertEquals(ConsentsManager.Status.Updated, consents.getStatus());
        assertFalse(consents.isDataCollectionConsentAllowedInServer());

        consents.allowDataCollectionLocally();
        consents.update(ConsentsManager.UpdateOperations.AllowDataCollectionConsentInServer, login.getLoggedUserId());
        await(() -> consents.getStatus() != ConsentsManager.Status.Updating);
        consents.disallowDataCollectionConsentLocally();
        consents.update(ConsentsManager.UpdateOperations.GetDataCollectionConsent);
        await(() -> consents.getStatus() != ConsentsManager.Status.Updating);
        assertEquals(ConsentsManager.Status.Updated, consents.getStatus());
        assertTrue(consents.isDataCollectionConsentAllowed());
        assertTrue(consents.isDataCollectionConsentAllowedInServer());
    }

    @Test
    public void logSubmittedAndAFailedOneQueuedThenResent() throws Exception {
        CloudServiceStub cloud = StandIns.cloud;
        int logs = cloud.logs.size();
        final List<ActionController.State> states = new java.util.concurrent.CopyOnWriteArrayList<>();
        IActionStatusListener<Object> watcher = (action, state, data) -> states.add(state);
        ActionController.INSTANCE.registerListener(watcher, MonitoredAction.ACTION_SERVER_SUBMIT_LOG);
        LogOutbox.submitLog(LogOutbox.RequestMode.MANUAL);
        await(() -> states.contains(ActionController.State.STATE_DONE));
        assertTrue(cloud.logs.get(logs).parameters.contains("submission_mode=1"));

        CloudcheckLogFileGenerator files = new CloudcheckLogFileGenerator(Cloudcheck.APPLICATION);
        cloud.stop();
        try {
            LogOutbox.submitLog(LogOutbox.RequestMode.AUTOMATIC);
            await(files::existQueuedLog);
        } finally {
            cloud.start();
        }
        LogOutbox.clearLogOutbox();
        await(() -> cloud.logs.size() == logs + 2);
        assertTrue(cloud.logs.get(logs + 1).queued);
        assertTrue(cloud.logs.get(logs + 1).parameters.contains("submission_mode=0"));
        await(() -> !files.existQueuedLog());
        ActionController.INSTANCE.unregisterListener(watcher);
    }

    @Test
    public void stringsFetchedForTheUsersLanguage() throws Exception {
        IResourceProvider provider = ResourceManager.getResourceProvider();
        await(() -> "Sign in".equals(provider.getString(ResourceConstants.login)));

        accounts().setLanguagePreferenceOnManager("de");
        ResourceManager.reset();
        // the texts held serve until the new bundle (German falls back to English) replaces them
        assertEquals("Sign in", provider.getString(ResourceConstants.login));
        assertEquals("label_7GHz", provider.getString("label_7GHz"));
    }

    @Test
    public void tokensRefreshedAfterA401() throws Exception {
        String email = newEmail();
        StandIns.signUp(email, PASSWORD);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginManager login = login(email, PASSWORD);
        String before = login.getUserToken().getAccessToken();

        StandIns.cloud.revokeTokens();
        assertEquals(UserAccountManager.Error.UnableToGetUserLanguagePreference,
                run(UserAccountManager.GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION, () -> accounts().getLanguagePreferencesFromServer()));
        await(() -> login.getStatus() == LoginManager.Status.NotLogged);

        assertEquals(LoginManager.Status.Logged, login(email, PASSWORD).getStatus());
        assertNotEquals(before, login.getUserToken().getAccessToken());
        assertEquals(UserAccountManager.Error.None, run(UserAccountManager.GET_USER_ACCOUNT_OPERATION, () -> accounts().getUserAccount()));
        activity.finish();
    }

    @Test
    public void anExpiredTokenThatCannotBeRenewedIsNotTakenAsRenewed() throws Exception {
        String email = newEmail();
        StandIns.signUp(email, PASSWORD);
        LoginManager login = login(email, PASSWORD);
        login.getUserToken().setRequestedAtTimestamp(0);
        StandIns.cloud.stop();
        try {
            assertFalse(login.refreshUserTokenIfNeeded(Cloudcheck.APPLICATION.getApplicationTokenManager()
                    .getToken(Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl())));
        } finally {
            StandIns.cloud.start();
        }
    }
}
