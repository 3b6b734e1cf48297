/*
 * Shows an error screen after agent initialization fails, choosing its message from the reason in
 * the OopsScreenParameter given to newInstance. The retry button rechecks reachability when the
 * parameter's section is Smartifi; for any other section it posts a settings-screen action for
 * that section. The speed-test button posts the speed screen action in the Wi-Fi sweet spot
 * section. All other labels come from the resource provider.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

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
import com.weldabex.cloudcheck.smartifi.SthWentWrongFragmentReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.OopsScreenParameter;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

public class OopsInitializingAgentFragment extends Fragment {

    public static final String TAG = OopsInitializingAgentFragment.class.getSimpleName();

    /**
     * Reachability handler shared with the something-went-wrong screens; it is only used by the
     * retry button in the Smartifi section.
     */
    private final SthWentWrongFragmentReachabilityHandler mReachbilityHandler = new SthWentWrongFragmentReachabilityHandler(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());

    /**
     * Set only through setParams from newInstance and not stored in the fragment arguments. A
     * fragment created through the no-argument constructor therefore starts with null, which
     * pickCorrectMessage treats as having no message.
     */
    private OopsScreenParameter mParams;
    private Button mRetryButton;
    private Button mSpeedTestButton;
    private TextView mTxtvMessage;
    private TextView mTxtvSpeedTestMessage;

    private void setParams(OopsScreenParameter params) {
        mParams = params;
    }

    /**
     * The factory is the only place params are supplied, so screens should be created through it
     * rather than through the constructor.
     */
    public static OopsInitializingAgentFragment newInstance(OopsScreenParameter params) {
        final OopsInitializingAgentFragment fragment = new OopsInitializingAgentFragment();
        fragment.setParams(params);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.oops_fragment, container, false);
        final IResourceProvider resourceProvider = ResourceManager.getResourceProvider();

        mTxtvMessage = (TextView) view.findViewById(R.id.txtMessage);
        // The message depends on mParams, so it must already be set when the view is created.
        mTxtvMessage.setText(pickCorrectMessage());

        mTxtvSpeedTestMessage = (TextView) view.findViewById(R.id.txtHintSpeedTest);
        mTxtvSpeedTestMessage.setText(resourceProvider.getString(ResourceConstants.use_speedtest));


        mRetryButton = (Button) view.findViewById(R.id.btnRetry);
        mRetryButton.setText(resourceProvider.getString(ResourceConstants.retry));
        mRetryButton.setOnClickListener(mBtnRetryOnclickListener);

        mSpeedTestButton = view.findViewById(R.id.btnSpeedTest);
        mSpeedTestButton.setText(resourceProvider.getString(ResourceConstants.speed_test));
        mSpeedTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWifiSpeedScreen();
            }
        });

        TextView or = view.findViewById(R.id.or);
        or.setText(resourceProvider.getString(ResourceConstants.or));
        return view;
    }

    private View.OnClickListener mBtnRetryOnclickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            BaseCloudcheckLogger.info(TAG, "User has pressed continue.");
            // The section decides what retry means: Smartifi re-runs the reachability check, while
            // any other section returns to that section's settings screen.
            if (mParams.getSection() == UISections.SMARTIFI) {
                mReachbilityHandler.handleReachability();
            } else {
                LocalBroadcastNotify.notifyUIAction(new Parameters(mParams.getSection(), UIActions.SHOW_SETTINGS_SCREEN));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        /* Google analytics*/
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "Oops Initializing Screen", TAG);
    }

    /**
     * Always targets the Wi-Fi sweet spot section, whatever section mParams names.
     */
    public void showWifiSpeedScreen() {
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.WIFI_SWEET_SPOT, UIActions.SHOW_WIFI_SPEED_SCREEN));
    }

    /**
     * Maps the reason to a message: CLIENT_NOT_ALLOWED gives the router-access text, UNKNOWN the
     * generic something-went-wrong text, and CLIENT_NOT_IDENTIFIED the agent-initialization text.
     * Null params, or any reason outside these three, fall through to a null return.
     */
    private String pickCorrectMessage() {

        final IResourceProvider resourceProvider = ResourceManager.getResourceProvider();
        if (mParams != null) {

            BaseCloudcheckLogger.info(TAG, "Pick Message with: " + mParams.getReason().toString());

            switch (mParams.getReason()) {
                case CLIENT_NOT_ALLOWED:
                    return resourceProvider.getString(ResourceConstants.router_access_not_allowed);

                case UNKNOWN:
                    return resourceProvider.getString(ResourceConstants.sth_went_wrong);

                case CLIENT_NOT_IDENTIFIED:
                    return resourceProvider.getString(ResourceConstants.agent_initialization_failed);
            }

        }
        return null;
    }

}
