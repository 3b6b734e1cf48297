package com.weldabex.cloudcheck.basictests.sweetspots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.HistoricalResultSpotsSet;
import com.weldabex.cloudcheck.basictests.speedtest.service.CloudcheckSyncServices;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;
import com.weldabex.cloudcheck.basictests.sweetspots.fragments.WifiSpeedFragment;
import com.weldabex.cloudcheck.basictests.sweetspots.views.FixedHeaderRoundedCornersListViewContainer;
import com.weldabex.cloudcheck.basictests.sweetspots.views.SpotsSetRowView;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.main.BasicTestActivity;
import com.weldabex.cloudcheck.common.main.LoginActivity;
import com.weldabex.cloudcheck.common.main.SendWifiDataErrorDialogFragment;
import com.weldabex.cloudcheck.smartifi.UserAccountManager;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;
import com.weldabex.cloudcheck.stubs.cloud.CloudServiceStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;

/**
 * Wi-Fi sweet spots, signed in from the launcher, against the stand-ins: spots measured with UDP to the gateway's
 * discard port, the scan uploaded to the cloud (with the retry dialog after a failed upload),
 * with the screen's texts from the cloud's bundle in the account's language, and spot sets saved,
 * listed, edited, compared and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class SweetSpotsTest {

    private Application mApp;
    private BasicTestActivity mActivity;

    @Before
    public void signInAndOpenSweetSpots() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        String email = "spots" + System.nanoTime() + "@example.com";
        StandIns.signUp(email, "Secret123");
        // from the launcher: sign in, then the sweet-spots screen
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(StandIns.waitFor(() -> launcher.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserLoginFragment, 10000));
        View login = launcher.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.pass)).setText("Secret123");
        login.findViewById(R.id.login).performClick();
        assertTrue(StandIns.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null, 10000));
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BasicTestActivity.class.getName(), main.getComponent().getClassName());
        mActivity = Robolectric.buildActivity(BasicTestActivity.class, main).setup().get();
        assertTrue(StandIns.waitFor(() -> screen() != null, 5000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void measureTwoSpotsThenUploadTheScanRetryingAfterAFailure() throws Exception {
        long sentBefore = StandIns.gateway.datagrams();
        measure("Kitchen");
        runStartedServices();   // the connection id asked for at the first start
        String connectionId = BaseBasicTestsStorageManager.getConnectionId(mApp);
        measure("Bedroom");
        assertTrue(StandIns.gateway.datagrams() > sentBefore);

        StandIns.cloud.stop();
        click(R.id.wifi_speed_send_button);
        assertTrue(StandIns.waitFor(() -> mActivity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SendWifiDataErrorDialogFragment), 15000));
        assertEquals(0, StandIns.cloud.scans(connectionId).size());
        StandIns.cloud.start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(StandIns.waitFor(() -> StandIns.cloud.scans(connectionId).size() == 1, 10000));
        JsonArray spots = StandIns.cloud.scans(connectionId).get(0).getAsJsonObject().getAsJsonArray("dataEntry");
        assertEquals(2, spots.size());
        assertEquals("Kitchen", spots.get(0).getAsJsonObject().get("label").getAsString());
        assertEquals("Bedroom", spots.get(1).getAsJsonObject().get("label").getAsString());
        for (JsonElement spot : spots) {
            assertTrue(spot.getAsJsonObject().get("speed").getAsFloat() > 0);
            assertEquals(StandIns.SSID, spot.getAsJsonObject().get("ssid").getAsString());
        }
        assertTrue(StandIns.waitFor(() -> mActivity.findViewById(R.id.loadingPanel).getVisibility() == View.GONE, 5000));

        // the screen's texts are the cloud bundle's in the account's language (a French one, which test code alone adds)
        Field bundles = CloudServiceStub.class.getDeclaredField("strings");
        bundles.setAccessible(true);
        Map<String, Properties> strings = (Map<String, Properties>) bundles.get(StandIns.cloud);
        Properties french = new Properties(strings.get("en"));
        french.setProperty("sweetspots_start", "Démarrer");
        strings.put("fr", french);
        try {
            UserAccountManager accounts = Cloudcheck.APPLICATION.getUserAccountManager();
            accounts.setLanguagePreferencesOnServer("fr");
            assertTrue(StandIns.waitFor(() -> accounts.getStatus() == UserAccountManager.Status.Updated
                    && "Démarrer".equals(ResourceManager.getResourceProvider().getString("sweetspots_start")), 10000));
            measure("Hall");
            assertEquals("Démarrer", ((TextView) screen().requireView().findViewById(R.id.wifi_speed_start_button)).getText().toString());
        } finally {
            strings.remove("fr");
        }
    }

    @Test
    public void saveListEditCompareAndDeleteSpotsSets() throws Exception {
        measure("Kitchen");
        measure("Hall");
        saveSet("Monday");

        FragmentActivity saved = openSavedSets();
        assertEquals(1, rows(saved).getCount());
        clickCell(saved, 0, 1);   // edit Monday
        Intent startedSavedSets = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        shadowOf(mActivity).receiveResult(startedSavedSets, shadowOf(saved).getResultCode(), shadowOf(saved).getResultIntent());
        measure("Kitchen");
        saveSet("Tuesday");
        assertEquals(3, HistoricalResultSpotsSet.getSpotsSet(mApp, "Tuesday").getSpots().size());

        saved = openSavedSets();
        assertEquals(2, rows(saved).getCount());
        clickCell(saved, 0, 0);   // Monday, then Tuesday: compare
        clickCell(saved, 1, 0);
        Intent compareIntent = shadowOf(saved).getNextStartedActivity();
        FragmentActivity compare = Robolectric.buildActivity(SimpleFragmentContainerActivity.class, compareIntent).setup().get();
        // Hall is the same measure in both sets: shown only once identical matches are included
        assertEquals(1, rows(compare).getCount());
        ((CheckBox) compare.findViewById(com.weldabex.cloudcheck.R.id.savedSpotsCheckbox)).setChecked(false);
        assertEquals(2, rows(compare).getCount());

        clickCell(saved, 0, 2);   // delete Monday
        assertEquals(1, rows(saved).getCount());
        assertEquals(1, HistoricalResultSpotsSet.allSpotsSets(mApp).size());
        assertEquals("Tuesday", HistoricalResultSpotsSet.allSpotsSets(mApp).iterator().next().getName());
    }

    /** Measures one spot: named, started, measured until a speed shows, stopped. */
    private void measure(String label) throws Exception {
        ((EditText) screen().requireView().findViewById(R.id.wifi_speed_spot_label)).setText(label);
        TextView speed = screen().requireView().findViewById(R.id.wifi_speed_value);
        speed.setText("");
        click(R.id.wifi_speed_start_button);
        assertTrue(StandIns.waitFor(() -> speed.getText().length() > 0 && !speed.getText().toString().startsWith("0.00"), 10000));
        click(R.id.wifi_speed_start_button);
    }

    private void saveSet(String name) throws Exception {
        mActivity.findViewById(R.id.actionbar_right_button).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 0, 0);
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != options, 2000);
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        StandIns.waitFor(() -> nameDialog.findViewById(android.R.id.custom) != null, 2000);
        EditText nameText = StandIns.findEditText(nameDialog.getWindow().getDecorView());
        nameText.setText(name);
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIns.waitFor(() -> HistoricalResultSpotsSet.getSpotsSet(mApp, name) != null, 2000));
    }

    private FragmentActivity openSavedSets() throws Exception {
        mActivity.findViewById(R.id.actionbar_right_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        StandIns.waitFor(() -> false, 100);
        Intent intent = shadowOf(mActivity).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SimpleFragmentContainerActivity.class, intent).setup().get();
    }

    private static ListView rows(FragmentActivity activity) {
        return ((FixedHeaderRoundedCornersListViewContainer) activity.findViewById(
                com.weldabex.cloudcheck.R.id.savedSpotsFragmentListView)).getListView();
    }

    private static void clickCell(FragmentActivity activity, int row, int column) {
        ListView list = rows(activity);
        SpotsSetRowView rowView = (SpotsSetRowView) list.getAdapter().getView(row, null, list);
        rowView.getChildAt(column).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Starts the sync service for each intent the app sent it, as the system would. */
    private void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            Robolectric.buildIntentService(CloudcheckSyncServices.class, intent).create().handleIntent();
        }
        assertTrue(StandIns.waitFor(() -> !"no_connection_id".equals(BaseBasicTestsStorageManager.getConnectionId(mApp)), 10000));
    }

    private Fragment screen() {
        Fragment f = mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
        return f instanceof WifiSpeedFragment ? f : null;
    }

    private void click(int id) {
        screen().requireView().findViewById(id).performClick();
    }
}
