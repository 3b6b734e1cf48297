package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.main.BaseActivity;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.UserAccountManager;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user's account: e-mail, language and weekly e-mail report preferences (read from
 * and written to the service through UserAccountManager), change password, router access (the
 * router login of the account, which revokes the consents) and sign out.
 */
public class AccountFragment extends Fragment {

    public static final String TAG = AccountFragment.class.getSimpleName();

    /**
     * Languages offered besides the one in use.
     */
    private static final String[] LANGUAGES = {"en", "es", "fr", "de", "it", "pt", "nl"};

    private final IResourceProvider mResProv = ResourceManager.getResourceProvider();
    private CheckBox mEmailReports;
    private ProgressBar mProgressBar;
    private Spinner mLanguage;
    private List<String> mLanguageCodes;
    private Button mRouterAccess;

    private final BroadcastReceiver mEmailPreferenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserAccountManager manager = Cloudcheck.APPLICATION.getUserAccountManager();
            switch (manager.getStatus()) {
                case Updated:
                case Error:
                    manager.unregisterReceiver(this);
                    showEmailPreference();
                    if (manager.getStatus() == UserAccountManager.Status.Error) {
                        BaseCloudcheckLogger.error(TAG, "E-mail reports preference failed: " + manager.getError());
                        Toast.makeText(context, mResProv.getString(ResourceConstants.connection_error_message), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** The router login revokes the consents while this screen shows: the router access follows them. */
    private final BroadcastReceiver mConsentsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRouterAccess();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment, container, false);
        UserAccountManager manager = Cloudcheck.APPLICATION.getUserAccountManager();

        ((TextView) view.findViewById(R.id.account_email_title)).setText(mResProv.getString(ResourceConstants.email));
        ((TextView) view.findViewById(R.id.account_email)).setText(Cloudcheck.APPLICATION.getLoginManager().getLoggedUserName());

        mLanguage = view.findViewById(R.id.account_language);
        ((TextView) view.findViewById(R.id.account_language_title)).setText(mResProv.getString(ResourceConstants.language));
        String current = manager.getLanguagePreferenceFromManager();
        mLanguageCodes = new ArrayList<>();
        mLanguageCodes.add(current);
        List<String> names = new ArrayList<>();
        names.add(new Locale(current).getDisplayLanguage());
        for (String code : LANGUAGES) {
            if (!code.equals(current)) {
                mLanguageCodes.add(code);
                names.add(new Locale(code).getDisplayLanguage());
            }
        }
        mLanguage.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        mLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String code = mLanguageCodes.get(position);
                if (!code.equals(Cloudcheck.APPLICATION.getUserAccountManager().getLanguagePreferenceFromManager())) {
                    Cloudcheck.APPLICATION.getUserAccountManager().setLanguagePreferencesOnServer(code);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mEmailReports = view.findViewById(R.id.account_email_reports);
        mEmailReports.setText(mResProv.getString(ResourceConstants.email_reports));
        mProgressBar = view.findViewById(R.id.progressBar);
        showEmailPreference();

        Button changePassword = view.findViewById(R.id.account_change_password);
        changePassword.setText(mResProv.getString(ResourceConstants.change_password));
        changePassword.setOnClickListener(v -> LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_CHANGE_PASSWORD_SCREEN)));

        mRouterAccess = view.findViewById(R.id.account_router_access);
        mRouterAccess.setText(mResProv.getString(ResourceConstants.router_credentials));
        mRouterAccess.setOnClickListener(v -> ((BaseActivity) requireActivity())
                .showAccountWifiDeviceLogin(new LoginWifiDeviceParameters(UIActions.SHOW_ACCOUNT_SCREEN, null, null, null)));

        Button signOut = view.findViewById(R.id.account_sign_out);
        signOut.setText(mResProv.getString(ResourceConstants.sign_out));
        signOut.setOnClickListener(v -> {
            Cloudcheck.APPLICATION.getLoginManager().logout();
            LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_SETTINGS_SCREEN));
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the service holds the preference: read it each time the screen shows
        requestEmailPreference(null);
        Cloudcheck.APPLICATION.getConsentsManager().registerReceiver(mConsentsReceiver);
        showRouterAccess();
    }

    @Override
    public void onPause() {
        Cloudcheck.APPLICATION.getUserAccountManager().unregisterReceiver(mEmailPreferenceReceiver);
        Cloudcheck.APPLICATION.getConsentsManager().unregisterReceiver(mConsentsReceiver);
        super.onPause();
    }

    /**
     * Back returns to the settings section.
     */
    public void onBackPressed() {
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_SETTINGS_SCREEN));
    }

    /**
     * Reads the preference from the service (weekly null), or asks for weekly reports or none.
     */
    private void requestEmailPreference(Boolean weekly) {
        UserAccountManager manager = Cloudcheck.APPLICATION.getUserAccountManager();
        mEmailReports.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        if (weekly == null) {
            manager.registerReceiver(mEmailPreferenceReceiver, UserAccountManager.GET_EMAIL_REPORTS_PREFERENCE_FROM_SERVER_OPERATION);
            manager.getEmailPreferences();
        } else {
            manager.registerReceiver(mEmailPreferenceReceiver, UserAccountManager.CHANGE_EMAIL_REPORTS_PREFERENCE_OPERATION);
            manager.changeEmailPreferences(weekly);
        }
    }

    private final CompoundButton.OnCheckedChangeListener mEmailReportsListener = (button, checked) -> requestEmailPreference(checked);

    private void showEmailPreference() {
        mProgressBar.setVisibility(View.GONE);
        mEmailReports.setOnCheckedChangeListener(null);
        mEmailReports.setChecked(Cloudcheck.APPLICATION.getUserAccountManager().getEmailPreferenceFromManager());
        mEmailReports.setOnCheckedChangeListener(mEmailReportsListener);
        mEmailReports.setEnabled(true);
    }

    private void showRouterAccess() {
        mRouterAccess.setVisibility(Cloudcheck.APPLICATION.getConsentsManager().isEquipmentAccessConsentAllowed() ? View.VISIBLE : View.GONE);
    }
}
