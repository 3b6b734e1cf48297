package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.wifi.RouterTypeDetector;

/**
 * The list that WifiDeviceNotSupportedFragment links to: the routers the app's detectors can
 * handle. Back returns to the not-supported screen.
 */
public class WifiDeviceNotSupportedListFragment extends Fragment {

    public static final String TAG = WifiDeviceNotSupportedListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseCloudcheckLogger.debug(TAG, "onCreateView");
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.click_to_see_supported_routers));
        list.addView(title);
        for (RouterTypeDetector.SupportedRouterDetectors detector : RouterTypeDetector.SupportedRouterDetectors.values()) {
            TextView row = new TextView(getActivity());
            row.setText(detector.name());
            list.addView(row);
        }
        return list;
    }

    public void onBackPressed() {
        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_NOT_SUPPORTED_SCREEN));
    }
}
