package com.weldabex.cloudcheck.basictests.sweetspots.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.cache.BaseLocalData;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.HistoricalResultSpotsSet;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.WiFiData;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.WifiHotSpot;
import com.weldabex.cloudcheck.basictests.speedtest.connectivity.WifiSpeedProvider;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Wi-Fi sweet spots: the user names a spot, measures the Wi-Fi speed there (start, stop), moves on
 * to the next spot, then sends the spots measured. The spots can be saved as a named set, and a
 * saved set can be opened again to measure more spots into it.
 */
public class WifiSpeedFragment extends Fragment implements WifiSpeedProvider.OnWifiSpeedListener {

    public static final String TAG = "WifiSpeedFragment";
    public static final String AUTOSTART_KEY = "AUTOSTART_KEY";
    /** Request code of the saved-sets screen, which answers with the set to edit (extra "SPOTS_SET"). */
    public static final int SAVED_SPOTS_SETS_REQUEST = 611;

    /** The host's part of the screen. */
    public interface SweetSpotsPrivateListener {
        void startScanning();

        void stopScanning(long duration);

        void logFirstTimeWifiSpeedScan(long timeFromEnterSweetSpotsInSeconds);

        Location getLocation();

        void resetScanning();

        void onStartScanningClick();

        void onCreate();

        void onFinishRecording();

        void onCreateView(boolean isWifi, View view);

        void sendSpotsData(WiFiData wiFiData);

        void showSwitchToWiFiDialog();

        void switchSoundOff();

        void switchSoundOn();

        void onTutorialPageSelected(int position);

        void stopScanningOnSameSession();
    }

    private SweetSpotsPrivateListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<WifiHotSpot> mSpots = new ArrayList<>();
    private WifiSpeedProvider mProvider;
    private float mSpeed;
    private long mScanStart;
    private long mEnterTime;
    private boolean mFirstScanLogged;
    /** The saved set being edited, null for a new one. */
    private HistoricalResultSpotsSet mEditedSet;

    private TextView mSpeedView;
    private EditText mLabelView;
    private Button mStartButton;
    private TextView mSpotsView;

    public void setSweetSpotsPrivateListener(SweetSpotsPrivateListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEnterTime = System.currentTimeMillis();
        mListener.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifi_speed_fragment, container, false);
        mSpeedView = view.findViewById(R.id.wifi_speed_value);
        mLabelView = view.findViewById(R.id.wifi_speed_spot_label);
        mStartButton = view.findViewById(R.id.wifi_speed_start_button);
        mSpotsView = view.findViewById(R.id.wifi_speed_spots);
        showTexts(view);
        // a screen built before the first resource bundle arrived shows its texts once it has
        ActionController.INSTANCE.registerListener(mBundleListener, MonitoredAction.ACTION_SERVER_GET_SPECIFIC_MESSAGE_RESOURCE_FOR_LANGUAGE);
        mStartButton.setOnClickListener(v -> {
            if (isScanning()) {
                stopScanning();
            } else {
                startScanning();
            }
        });
        view.findViewById(R.id.wifi_speed_send_button).setOnClickListener(v -> sendSpots());
        mListener.onCreateView(isWifi(), view);
        showSpots();
        return view;
    }

    private void showTexts(View view) {
        mLabelView.setHint(text(ResourceConstants.name));
        mStartButton.setText(text(isScanning() ? ResourceConstants.sweetspots_stop : ResourceConstants.sweetspots_start));
        ((Button) view.findViewById(R.id.wifi_speed_send_button)).setText(text(ResourceConstants.sweetspots_send));
    }

    /** Posted, so that the provider has taken the new texts first. */
    private final IActionStatusListener<Object> mBundleListener = (action, state, response) -> {
        if (state == ActionController.State.STATE_DONE) {
            mMainHandler.post(() -> {
                if (getView() != null) {
                    showTexts(getView());
                }
            });
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        autoStart();
    }

    /** An autostart asked for while the screen is shown starts at once, else when it resumes. */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (isResumed()) {
            autoStart();
        }
    }

    private void autoStart() {
        Bundle args = getArguments();
        // Started once per request: the flag is taken out of the arguments.
        if (args != null && args.getBoolean(AUTOSTART_KEY) && !isScanning()) {
            args.remove(AUTOSTART_KEY);
            startScanning();
        }
    }

    @Override
    public void onDestroyView() {
        ActionController.INSTANCE.unregisterListener(mBundleListener);
        if (isScanning()) {
            stopScanning();
        }
        super.onDestroyView();
    }

    private boolean isScanning() {
        return mProvider != null && mProvider.isRunning();
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void startScanning() {
        if (!isWifi()) {
            mListener.showSwitchToWiFiDialog();
            new AlertDialog.Builder(requireContext()).setMessage(text(ResourceConstants.sweetspots_switch_to_wifi))
                    .setPositiveButton(ResourceManager.getResourceProvider().getString(ResourceConstants.ok), null).show();
            return;
        }
        mListener.onStartScanningClick();
        if (!mFirstScanLogged) {
            mFirstScanLogged = true;
            mListener.logFirstTimeWifiSpeedScan((System.currentTimeMillis() - mEnterTime) / 1000);
        }
        mSpeed = 0;
        mProvider = new WifiSpeedProvider(requireContext(), 0, this);
        mProvider.start();
        mScanStart = System.currentTimeMillis();
        mStartButton.setText(text(ResourceConstants.sweetspots_stop));
        mListener.startScanning();
    }

    /** Ends the measure of this spot and records it under the label typed (or "Spot n"). */
    private void stopScanning() {
        mProvider.stop();
        long now = System.currentTimeMillis();
        String label = mLabelView.getText().toString().trim();
        if (label.isEmpty()) {
            label = String.format(text(ResourceConstants.sweetspots_default_spot), mSpots.size() + 1);
        }
        mSpots.add(new WifiHotSpot(label, mSpeed, unquoted(mProvider.getSsid()), mProvider.getBssid(), now));
        new BaseLocalData(requireContext()).saveLastHotspotTimestamp(now);
        mLabelView.setText("");
        mStartButton.setText(text(ResourceConstants.sweetspots_start));
        showSpots();
        mListener.stopScanning(now - mScanStart);
    }

    private void sendSpots() {
        if (isScanning()) {
            stopScanning();
        }
        mListener.onFinishRecording();
        if (!mSpots.isEmpty()) {
            mListener.sendSpotsData(new WiFiData(mSpots.toArray(new WifiHotSpot[0])));
        }
    }

    private void showSpots() {
        StringBuilder text = new StringBuilder();
        for (WifiHotSpot spot : mSpots) {
            text.append(String.format(Locale.getDefault(), "%s: %.2f %s\n", spot.getLabel(), spot.getSpeed(),
                    ResourceManager.getResourceProvider().getString(ResourceConstants.mbps)));
        }
        mSpotsView.setText(text);
    }

    private static String text(ResourceConstants key) {
        return ResourceManager.getResourceProvider().getString(key);
    }

    private static String unquoted(String ssid) {
        return ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")
                ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    @Override
    public void onPingValue(float ping) {
        BaseCloudcheckLogger.debug(TAG, "Wi-Fi ping " + ping + " ms");
    }

    @Override
    public void onSpeedValue(final float speed) {
        mMainHandler.post(() -> {
            mSpeed = speed;
            if (mSpeedView != null) {
                mSpeedView.setText(String.format(Locale.getDefault(), "%.2f %s", speed,
                        ResourceManager.getResourceProvider().getString(ResourceConstants.mbps)));
            }
        });
    }

    @Override
    public void onDisconnectedFromEndpoint(Exception e) {
        BaseCloudcheckLogger.error(TAG, "Wi-Fi speed measure interrupted: " + e);
    }

    /** The action bar's right button: save the spots as a set, or open the saved sets. */
    public void showSavedResultsOptions() {
        CharSequence[] options = {text(ResourceConstants.sweetspots_save_set), text(ResourceConstants.sweetspots_saved_sets)};
        new AlertDialog.Builder(requireContext())
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        askSetName();
                    } else {
                        Intent intent = new Intent(requireContext(), SimpleFragmentContainerActivity.class);
                        intent.putExtra(SimpleFragmentContainerActivity.INTENT_EXTRA_FRAGMENT_NAME, SavedSpotsSetsFragment.class.getName());
                        intent.putExtra(SimpleFragmentContainerActivity.INTENT_EXTRA_FRAGMENT_TAG, SavedSpotsSetsFragment.TAG);
                        // started by the activity, which hands the chosen set back through setSpotSetsToEdit
                        requireActivity().startActivityForResult(intent, SAVED_SPOTS_SETS_REQUEST);
                    }
                })
                .show();
    }

    private void askSetName() {
        final Context context = requireContext();
        final int counter = mEditedSet != null ? mEditedSet.getCounter()
                : HistoricalResultSpotsSet.allSpotsSets(context).size() + 1;
        final EditText name = new EditText(context);
        name.setText(mEditedSet != null ? mEditedSet.getName() : String.format(text(ResourceConstants.sweetspots_default_set), counter));
        new AlertDialog.Builder(context)
                .setTitle(text(ResourceConstants.sweetspots_save_set))
                .setView(name)
                .setPositiveButton(ResourceManager.getResourceProvider().getString(ResourceConstants.ok), (dialog, which) -> {
                    String ssid = mSpots.isEmpty() ? "" : mSpots.get(mSpots.size() - 1).getSsid();
                    HistoricalResultSpotsSet.saveSpotsSet(context, name.getText().toString().trim(), ssid, new Date(),
                            new ArrayList<>(mSpots), counter);
                    mEditedSet = HistoricalResultSpotsSet.getSpotsSet(context, name.getText().toString().trim());
                })
                .setNegativeButton(ResourceManager.getResourceProvider().getString(ResourceConstants.cancel), null)
                .show();
    }

    /** Opens a saved set: its spots are shown, and more can be measured into it and saved again. */
    public void setSpotSetsToEdit(HistoricalResultSpotsSet spotsSet) {
        mEditedSet = spotsSet;
        mSpots.clear();
        mSpots.addAll(spotsSet.getSpots());
        if (mSpotsView != null) {
            showSpots();
        }
    }

    public void onRequestPermissionsResults(int requestCode, String[] permissions, int[] grantResults) {
        BaseCloudcheckLogger.debug(TAG, "Permission results for request " + requestCode);
    }
}
