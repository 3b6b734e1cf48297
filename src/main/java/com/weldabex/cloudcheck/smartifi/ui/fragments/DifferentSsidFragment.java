package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.SmartifiReachabilityManager;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

/**
 * A fragment shown when the device is connected to an SSID other than the working one.
 */
public class DifferentSsidFragment extends Fragment {

    public static final String TAG = DifferentSsidFragment.class.getSimpleName();

    private Button mBtnUse;

    /**
     * Factory method (get instance) for creating an instance of {@link DifferentSsidFragment}.
     *
     * @return a new instance of {@link DifferentSsidFragment}.
     */
    public static DifferentSsidFragment newInstance() {
        return new DifferentSsidFragment();
    }

    // *************************************************************************
    // LiveCycle
    // *************************************************************************

    /**
     * A method where the user layout is defined.
     *
     * @param inflater           a reference to {@link LayoutInflater}
     * @param container          a reference to {@link ViewGroup}
     * @param savedInstanceState a reference to {@link Bundle}
     * @return a reference to the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IResourceProvider rsrcProvider = ResourceManager.getResourceProvider();

        SmartifiReachabilityManager manager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        View v = inflater.inflate(R.layout.different_ssid_fragment, container, false);

        // Kept as a field because its label is set in onResume, not here.
        mBtnUse = (Button) v.findViewById(R.id.btnUse);
        mBtnUse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "User pressed use.");
                // Reset WiFi info
                Cloudcheck.APPLICATION.getWifiIpManager().reset();
                // Reset Smartifi agent info
                Cloudcheck.APPLICATION.getServerInfoManager().reset();
                // Store current SSID as the SSID to use from now on.
                Cloudcheck.APPLICATION.getSmartifiReachabilityManager().setCurrentSsidAsTheWorkingSsid();

                // Restarts initialization from the beginning with the current SSID now counted as
                // the working one.
                Cloudcheck.APPLICATION.getSmartifiInitializationFlow().run();
            }
        });

        TextView txtOr = (TextView) v.findViewById(R.id.txtOr);
        txtOr.setText(rsrcProvider.getString(ResourceConstants.diff_ssid_or));
        // The "TAG_SSID" placeholder is replaced by the working SSID. Null becomes an empty string
        // because String.replace throws on a null replacement. For example, "Connect to TAG_SSID"
        // with SSID "Home" gives "Connect to Home".
        String text = rsrcProvider.getString(ResourceConstants.diff_ssid_known_ssid).replace("TAG_SSID", manager.getWorkingSsid() == null ? "" : manager.getWorkingSsid());
        ((TextView) v.findViewById(R.id.txtMessage)).setText(text);
        BaseCloudcheckLogger.info(TAG, text);

        Button btnRetry = (Button) v.findViewById(R.id.btnRetry);
        btnRetry.setText(rsrcProvider.getString(ResourceConstants.retry));
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "User pressed retry.");
                // This local variable hides the outer manager. refresh runs first so the checks
                // below see the current connection state.
                ReachabilityManager manager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
                manager.refresh();
                // The flow reruns only when both conditions hold; otherwise the tap does nothing
                // and the screen stays.
                if (manager.isConnected() && manager.isCurrentSsidTheWorkingSsid()) {
                    // If we are currently connected to the SSID we want to check SMARTIFI for.
                    Cloudcheck.APPLICATION.getSmartifiInitializationFlow().run();
                }
            }
        });

        return v;
    }

    /**
     * A Livecycle method that is called when the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        IResourceProvider rsrcProvider = ResourceManager.getResourceProvider();

        SmartifiReachabilityManager manager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        // Refreshed on every resume because the network may have changed while the screen was
        // paused, and the button label should name the current network.
        manager.refresh();

        // When getCurrentSsid returns null, the placeholder is replaced with an empty string.
        String text = rsrcProvider.getString(ResourceConstants.diff_ssid_use).replace("TAG_SSID", manager.getCurrentSsid() == null ? "" : manager.getCurrentSsid());
        mBtnUse.setText(text);

        BaseCloudcheckLogger.info(TAG, text);
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "Different Network Screen", TAG);
    }
}
