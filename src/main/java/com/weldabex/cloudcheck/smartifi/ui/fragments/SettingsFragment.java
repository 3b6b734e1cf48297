package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.main.BaseActivity;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.AccountInitializationFlow;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

/**
 * The settings section: the account and the feedback screen. The account flow asks a signed-out
 * user to sign in (and shows the account after it); for a signed-in user it ends with nothing
 * shown, and the account is shown then, unless the flow showed another screen meanwhile.
 */
public class SettingsFragment extends Fragment {

    public static final String TAG = SettingsFragment.class.getSimpleName();

    private final BroadcastReceiver mAccountFlowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AccountInitializationFlow flow = Cloudcheck.APPLICATION.getAccountInitializationFlow();
            if (flow.getStatus() == AccountInitializationFlow.Status.Done) {
                flow.unregisterReceiver(this);
                if (Cloudcheck.APPLICATION.getUIStateMachine().getCurrentState() == UIStateMachine.UIState.SETTINGS) {
                    LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_ACCOUNT_SCREEN));
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        IResourceProvider resProv = ResourceManager.getResourceProvider();

        Button account = view.findViewById(R.id.settings_account);
        account.setText(resProv.getString(ResourceConstants.account));
        account.setOnClickListener(v -> {
            AccountInitializationFlow flow = Cloudcheck.APPLICATION.getAccountInitializationFlow();
            flow.reset();
            flow.registerReceiver(mAccountFlowReceiver);
            flow.run();
        });

        Button feedback = view.findViewById(R.id.settings_feedback);
        feedback.setText(resProv.getString(ResourceConstants.send_us_feedback));
        feedback.setOnClickListener(v -> ((BaseActivity) requireActivity()).showFeedbackScreen());
        return view;
    }

    @Override
    public void onDestroyView() {
        Cloudcheck.APPLICATION.getAccountInitializationFlow().unregisterReceiver(mAccountFlowReceiver);
        super.onDestroyView();
    }

    /**
     * Back leaves the section for the Wi-Fi sweet spots screen.
     */
    public void onBackPressed() {
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.WIFI_SWEET_SPOT, UIActions.SHOW_WIFI_SPEED_SCREEN));
    }
}
