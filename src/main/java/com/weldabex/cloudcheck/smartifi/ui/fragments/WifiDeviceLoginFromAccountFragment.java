/*
 * Shows the device login form when it is reached from the account screen, and answers the
 * revoke-consents flow with the result. A custom URL field appears when the WifiIpManager reports
 * no valid IP. Continue runs checkValidFields: it requires connectivity, then either logs in
 * directly or first validates the typed URL and stores it in WifiIpManager. Entered credentials go
 * to routerCredentialsEnteredEvent, after which the fragment removes itself and broadcasts
 * SHOW_ACCOUNT_SCREEN. Back, or a view teardown after the UI state has moved on, sends
 * routerCredentialsNotEnteredEvent instead. mAnswered makes sure the flow gets at most one answer.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.BaseStoreManager;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;

public class WifiDeviceLoginFromAccountFragment extends Fragment {

    public static final String TAG = WifiDeviceLoginFromAccountFragment.class.getSimpleName();
    private EditText mUsername;
    private EditText mPassword;
    private Button mContinueButton;
    /**
     * Assigned only by newInstance. checkValidFields dereferences it without a null check, so
     * pressing continue requires it to be set.
     */
    private LoginWifiDeviceParameters mParams;
    private Toast mToast;
    private ProgressBar loadingCircle;
    /**
     * Shown only when WifiIpManager's IP was invalid when the view was built. checkValidFields
     * reads it only when mParams.isValidIp() is false.
     */
    private EditText mCustomUrl;
    /** Whether the revoke flow has had its answer (credentials entered or not). */
    private boolean mAnswered;

    public static WifiDeviceLoginFromAccountFragment newInstance(LoginWifiDeviceParameters params) {
        WifiDeviceLoginFromAccountFragment fragment = new WifiDeviceLoginFromAccountFragment();
        fragment.mParams = params;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.wifidevice_login_fragment, container, false);


        mUsername = (EditText) rootView.findViewById(R.id.username);
        mUsername.setHint(ResourceManager.getResourceProvider().getString(ResourceConstants.login_router_username_hint));

        mPassword = (EditText) rootView.findViewById(R.id.password);
        mPassword.setHint(ResourceManager.getResourceProvider().getString(ResourceConstants.login_router_password_hint));

        mContinueButton = (Button) rootView.findViewById(R.id.continue_button);
        mContinueButton.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.login_router_button_text));
        mContinueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "Use has pressed continue.");
                setEnabledButtons(false);
                showProgressBar();
                checkValidFields();
            }
        });
        TextView descripctionMessage = (TextView) rootView.findViewById(R.id.description);
        descripctionMessage.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.login_prebundled_router_description));

        loadingCircle = (ProgressBar) rootView.findViewById(R.id.progressBar);
        mCustomUrl = (EditText) rootView.findViewById(R.id.custom_url);
        // When the IP is valid, the URL field is hidden and the standard pre-bundled description
        // stays in place.
        if (Cloudcheck.APPLICATION.getWifiIpManager().getIsValidIp()) {
            mCustomUrl.setVisibility(View.GONE);
        } else {
            mCustomUrl.setVisibility(View.VISIBLE);
            mCustomUrl.setHint(ResourceManager.getResourceProvider().getString(ResourceConstants.rm_custom_url));
            descripctionMessage.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.login_prebundled_router_description_custom_url));
            String ip = Cloudcheck.APPLICATION.getWifiIpManager().getCompleteUrl();
            // Prefills the field with the last stored URL so the user can correct it rather than
            // retype it. A null or empty URL leaves the hint showing.
            if (null != ip && !ip.equals("")) {
                mCustomUrl.setText(ip);
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "Router Login Screen", TAG);
        // set user credentials if they have new ones
        setUserCredentials();
        // refresh reachability manager and then check if the phone is connected to the proper SSID
        Cloudcheck.APPLICATION.getSmartifiReachabilityManager().refresh();
        boolean isWifiDeviceConnected = Cloudcheck.APPLICATION.getSmartifiReachabilityManager().isConnected() &&
                Cloudcheck.APPLICATION.getSmartifiReachabilityManager().isCurrentSsidTheWorkingSsid();
        if (isWifiDeviceConnected) {
            processLoginResult();
        } else {
            showInvalidConnection();
        }
    }

    private void processLoginResult() {
        hideProgressBar();
        boolean keepButtonsDisabled = false;
        // Each branch behaves as in processLoginResult of the plain login screen, except that the
        // default case also sets the invalid-credentials flag.
        if (mParams != null && mParams.getLoginResult() != null) {
            LoginWifiDeviceResult result = mParams.getLoginResult();
            switch (result) {
                case InvalidCredentials:
                    showInvalidCredentials();
                    keepButtonsDisabled = true;
                    break;
                case NetworkError:
                    showInvalidConnection();
                    keepButtonsDisabled = true;
                    break;
                case AdminAlreadyLoggedIn:
                    showAdminAlreadyLoggedIn();
                    keepButtonsDisabled = true;
                    break;
                default:
                    // Any other result sets the flag, so a later invalid-credentials result shows
                    // its toast immediately instead of being silently recorded first.
                    Cloudcheck.APPLICATION.getStoreManager().saveBooleanInPreference("first_attempt_to_login_with_invalid_credentials_was_done", true);
                    break;
            }
        }
        if (!keepButtonsDisabled) {
            setEnabledButtons(true);
        }
    }


    private void setUserCredentials() {
        if (null != mParams) {
            mUsername.setText(mParams.getUserName());
            mPassword.setText(mParams.getUserPassword());
        }
    }

    public void setUsername(String user) {
        mUsername.setText(user);
    }

    public void setPassword(String password) {
        mPassword.setText(password);
    }

    public void setEnabledButtons(boolean enabledButtons) {
        mUsername.setEnabled(enabledButtons);
        mPassword.setEnabled(enabledButtons);
        mContinueButton.setEnabled(enabledButtons);
    }

    /**
     * Besides the first-time flag handling, after a repeated failure it resets the URL field to
     * the complete URL stored in WifiIpManager whenever the IP is not valid.
     */
    public void showInvalidCredentials() {
        setEnabledButtons(true);
        BaseStoreManager storeManager = Cloudcheck.APPLICATION.getStoreManager();
        boolean alreadyDisplayed = storeManager.getBooleanFromPreference("first_attempt_to_login_with_invalid_credentials_was_done");
        if (alreadyDisplayed) {
            showMessage(ResourceConstants.login_router_invalid_credentials_message);
            WifiIpManager wifiIpManager = Cloudcheck.APPLICATION.getWifiIpManager();
            if (!wifiIpManager.getIsValidIp()) {
                mCustomUrl.setText(wifiIpManager.getCompleteUrl());
            }
        } else {
            storeManager.saveBooleanInPreference("first_attempt_to_login_with_invalid_credentials_was_done", true);
        }
    }

    public void showEmptyCredentials() {
        hideProgressBar();
        setEnabledButtons(true);
        showMessage(ResourceConstants.login_router_empty_credentials_message);
    }

    public void showInvalidConnection() {
        hideProgressBar();
        setEnabledButtons(true);
        showMessage(ResourceConstants.connection_error_message);
    }

    public void showAdminAlreadyLoggedIn() {
        setEnabledButtons(true);
        showMessage(ResourceConstants.router_admin_already_logged_in);
    }

    /**
     * Reports a URL problem with the given message, ending the pending state just as the other
     * error paths do.
     */
    public void showCustomUrlError(ResourceConstants message) {
        hideProgressBar();
        setEnabledButtons(true);
        showMessage(message);
    }


    private void showProgressBar() {
        loadingCircle.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        loadingCircle.setVisibility(View.GONE);
    }


    private void showMessage(ResourceConstants message) {
        if (mToast != null) {
            mToast.cancel();
        }
        String toastMessage = ResourceManager.getResourceProvider().getString(message);
        BaseCloudcheckLogger.info(TAG, toastMessage);
        mToast = Toast.makeText(Cloudcheck.APPLICATION, toastMessage, Toast.LENGTH_LONG);
        mToast.show();
    }


    /**
     * Decides what happens after continue. If the device is not connected, the connection error is
     * shown. If the IP is valid, the login goes ahead. Otherwise the URL field is used: for
     * example, "" gives none_credential_should_be_empty_msg, a URL the manager rejects gives
     * url_not_valid, and an accepted URL goes on to the login.
     */
    private void checkValidFields() {

        boolean wifiDeviceIsConnected = Cloudcheck.APPLICATION.getSmartifiReachabilityManager().isConnected();
        if (wifiDeviceIsConnected) {
            boolean isValidIp = mParams.isValidIp();
            if (isValidIp) {
                tryLoginWithRouter();
            } else {
                String ip = mCustomUrl.getText().toString();
                if (ip.isEmpty()) {
                    showCustomUrlError(ResourceConstants.none_credential_should_be_empty_msg);
                } else {
                    //Check if URL is syntactically correct before calling trylogin Method
                    boolean isCorrecltyFormattedUrl = setIpToBackend(ip);
                    if (!isCorrecltyFormattedUrl) {
                        showCustomUrlError(ResourceConstants.url_not_valid);
                    } else {
                        tryLoginWithRouter();
                    }
                }
            }
        } else {
            showInvalidConnection();
        }
    }

    private boolean setIpToBackend(String ip) {
        WifiIpManager wifiIpManager = Cloudcheck.APPLICATION.getWifiIpManager();
        // Stores the URL in the shared manager before its error is read, so a rejected URL still
        // replaces the manager's previous one.
        wifiIpManager.setUri(ip);
        return wifiIpManager.getError() == WifiIpManager.Error.None;
    }

    /**
     * Complete fields lead to loginToRouter. Otherwise the empty-credentials message re-enables
     * the inputs.
     */
    private void tryLoginWithRouter() {
        String username = mUsername.getText().toString();
        String password = mPassword.getText().toString();

        boolean fieldsComplete = areCredentialsComplete(username, password);

        if (fieldsComplete) {
            loginToRouter(username, password);
        } else if (!fieldsComplete) {
            showEmptyCredentials();
        } else {
            showInvalidConnection();
        }

    }

    private boolean areCredentialsComplete(String username, String password) {
        int userTextLegth = username.length();
        int passwordTextLegth = password.length();
        boolean bothFilled = false;
        if (userTextLegth > 0 && passwordTextLegth > 0) {
            bothFilled = true;
        }
        return bothFilled;
    }

    /**
     * routerCredentialsEnteredEvent is the flow's only answer: removing the fragment then sends
     * nothing more.
     */
    private void loginToRouter(String username, String password) {
        // Marked as answered before anything else, because onShowAccountFragment removes the
        // fragment. That removal leads to onDestroyView, which would otherwise send
        // routerCredentialsNotEnteredEvent as a second answer.
        mAnswered = true;
        Cloudcheck.APPLICATION.getRevokeConsentsFlow().routerCredentialsEnteredEvent(username, password);
        onShowAccountFragment();
    }

    /**
     * Back sends routerCredentialsNotEnteredEvent here, once.
     */
    public void onBackPressed() {
        // Sends the not-entered answer before removing the fragment. By the time the removal tears
        // down the view, mAnswered is already true and the flow is not told twice.
        finishRevokeFlow();
        onShowAccountFragment();
    }

    /**
     * A view torn down before any answer, once the screen's state is left, tells the flow that no
     * credentials were entered; each resume of the activity shows this state afresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // While the UI state machine still reports ACCOUNT_LOGIN_ROUTER_SCREEN, a teardown sends
        // nothing and the flow keeps waiting.
        if (Cloudcheck.APPLICATION.getUIStateMachine().getCurrentState() != UIStateMachine.UIState.ACCOUNT_LOGIN_ROUTER_SCREEN) {
            finishRevokeFlow();
        }
    }

    /**
     * Sends routerCredentialsNotEnteredEvent at most once per fragment instance. After either
     * answer, further calls do nothing.
     */
    private void finishRevokeFlow() {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        Cloudcheck.APPLICATION.getRevokeConsentsFlow().routerCredentialsNotEnteredEvent();
    }

    public void onShowAccountFragment() {
        //Deattach the fragment
        FragmentManager fragmentManager = Cloudcheck.APPLICATION.getFragmentManager();
        // Looks the fragment up by TAG in the application's fragment manager, so it must have been
        // added under TAG. commit only schedules the removal; it does not run it immediately.
        fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(TAG)).commit();
        // Asks the settings section to show the account screen in place of this one.
        LocalBroadcastNotify.notifyUIAction(new Parameters(
                UISections.SETTINGS, UIActions.SHOW_ACCOUNT_SCREEN));
    }


}
