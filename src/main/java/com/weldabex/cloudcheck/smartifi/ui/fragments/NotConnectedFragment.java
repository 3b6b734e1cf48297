/*
 * Shows a not-connected message that names the working SSID when one is known. It rechecks
 * connectivity both when the continue button is pressed and on every reachability notification
 * while the fragment is resumed. Both paths call the same private handler. On the working SSID it
 * runs the application's Smartifi initialization flow, on another Wi-Fi network it posts the
 * different-SSID UI action, and with no Wi-Fi it does nothing, so the screen stays. The
 * reachability receiver is registered in onResume and removed in onPause.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.SmartifiReachabilityManager;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

public class NotConnectedFragment extends Fragment {

    public static final String TAG = NotConnectedFragment.class.getSimpleName();

    public static NotConnectedFragment newInstance() {
        BaseCloudcheckLogger.debug(TAG, "newInstance");

        return new NotConnectedFragment();
    }

    /**
     * The handler captures the application's reachability manager once, at fragment construction.
     */
    private final NotConnectedFragmentReachabilityHandler mReachbilityHandler = new NotConnectedFragmentReachabilityHandler(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        BaseCloudcheckLogger.debug(TAG, "onCreateView");

        final IResourceProvider resourceProvider = ResourceManager.getResourceProvider();
        final SmartifiReachabilityManager smartifiReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();

        final View view = inflater.inflate(R.layout.not_connected_fragment, container, false);

        final TextView textView = view.findViewById(R.id.txtMessage);

        final String messageFormat;

        // With a known working SSID, String.replace substitutes every TAG_SSID occurrence in the
        // known-SSID template. With a null SSID, a separate template with no SSID is used instead.
        if (smartifiReachabilityManager.getWorkingSsid() != null) {
            messageFormat = resourceProvider.getString(ResourceConstants.not_connected_known_ssid).replace("TAG_SSID", smartifiReachabilityManager.getWorkingSsid());
        } else {
            messageFormat = resourceProvider.getString(ResourceConstants.not_connected_unknown_ssid);
        }

        textView.setText(messageFormat);

        final Button button = view.findViewById(R.id.btnContinue);
        button.setText(resourceProvider.getString(ResourceConstants.not_connected_continue));
        button.setOnClickListener(mBtnContinueOnclickListener);

        return view;
    }

    /**
     * Pressing continue runs exactly the same check as a connectivity notification, so the user
     * can retry without waiting for a broadcast.
     */
    private View.OnClickListener mBtnContinueOnclickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            BaseCloudcheckLogger.info(TAG, "User has pressed continue.");
            mReachbilityHandler.handleReachability();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");

        /* Google analytics*/
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "NoConnectionScreen", TAG);

        registerToReachability();
    }

    /**
     * The receiver is attached before resume and refreshAndNotify, so a notification triggered by
     * the refresh reaches mConnectivityReceiver.
     */
    private void registerToReachability() {
        final ReachabilityManager manager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        manager.registerReceiver(mConnectivityReceiver);
        manager.resume();
        manager.refreshAndNotify();
    }

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            mReachbilityHandler.handleReachability();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");

        unregisterFromReachability();
    }

    /**
     * Detaches the receiver only; the reachability manager itself is left running.
     */
    private void unregisterFromReachability() {
        final ReachabilityManager manager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        manager.unregisterReceiver(mConnectivityReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseCloudcheckLogger.debug(TAG, "onDestroy");
    }

    /**
     * Static nested class, so it holds no reference to the fragment and works only through the
     * manager passed in.
     */
    private static class NotConnectedFragmentReachabilityHandler implements ReachabilityHandler {

        private static final String TAG = NotConnectedFragmentReachabilityHandler.class.getSimpleName();

        private final SmartifiReachabilityManager mSmartifiReachabilityManager;

        public NotConnectedFragmentReachabilityHandler(final SmartifiReachabilityManager smartifiReachabilityManager) {
            mSmartifiReachabilityManager = smartifiReachabilityManager;
        }

        @Override
        public boolean handleReachability() {
            BaseCloudcheckLogger.debug(TAG, mSmartifiReachabilityManager.toString());

            final boolean isConnectedToWifi = mSmartifiReachabilityManager.isConnected();
            // Short-circuit evaluation means the SSID comparison is made only when Wi-Fi is
            // connected; otherwise the value is false.
            final boolean isConnectedToRightSsid = isConnectedToWifi && mSmartifiReachabilityManager.isCurrentSsidTheWorkingSsid();

            if (isConnectedToRightSsid) {
                BaseCloudcheckLogger.debug(TAG, "Connected to wifi and on same ssid. Run smartifi intialization flow.");

                // Each call that finds the working SSID runs the flow. The handler keeps no record
                // of earlier runs, so repeated notifications run it again.
                Cloudcheck.APPLICATION.getSmartifiInitializationFlow().run();

            } else if (isConnectedToWifi) {
                BaseCloudcheckLogger.debug(TAG, "Connected to wifi but on different ssid. Dont run smartifi intialization flow, show different ssid screen.");

                LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_DIFF_SSID_SCREEN));
            } else {
                BaseCloudcheckLogger.debug(TAG, "Not connected to wifi. Stay in not connected screen.");
            }

            // Returns true in all three branches.
            return true;
        }

    }
}
