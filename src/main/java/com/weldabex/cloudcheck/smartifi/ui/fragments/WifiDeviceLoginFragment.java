/*
 * Shows a username and password form for logging into the Wi-Fi device and hands the entered
 * credentials to the initialization flow. Pressing continue disables the inputs, shows the spinner
 * and, when both fields are non-empty, passes them on through routerCredentialsEntered. The
 * outcome comes back through the parameters given to newInstance. On each onResume the fields are
 * refilled from those parameters and reachability is refreshed. When the phone is on the working
 * SSID, the stored login result is turned into a message. The public show methods let callers
 * report errors; each one re-enables the inputs, and some also hide the spinner.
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

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.BaseStoreManager;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;

/**
 * Fragment that displays the interface for the user to enter the username and password.
 *
 */
public class WifiDeviceLoginFragment extends Fragment {

    /**
     * Used as the logging tag and as the screen name sent with the analytics screen view.
     */
    public static final String TAG = WifiDeviceLoginFragment.class.getSimpleName();
    private EditText mUsername;
    private EditText mPassword;
    private Button mContinueButton;
    /**
     * Set only by newInstance and never saved in the arguments Bundle. A fragment rebuilt by the
     * framework through its no-argument constructor therefore has null params. In that case
     * onResume leaves the fields as they are, and processLoginResult just re-enables the inputs.
     */
    private LoginWifiDeviceParameters mParams;
    /**
     * Last toast shown, kept so that showMessage can cancel it before showing the next one instead
     * of queueing messages behind it.
     */
    private Toast mToast;
    private ProgressBar loadingCircle;


    public static WifiDeviceLoginFragment newInstance(LoginWifiDeviceParameters params) {
        WifiDeviceLoginFragment fragment = new WifiDeviceLoginFragment();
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
                // Inputs stay disabled while the login is pending so the user cannot edit them or
                // press continue again. processLoginResult or one of the show methods enables them
                // again.
                setEnabledButtons(false);
                showProgressBar();
                tryLoginWithRouter();
            }
        });
        TextView descripctionMessage = (TextView) rootView.findViewById(R.id.description);
        descripctionMessage.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.login_router_description));

        loadingCircle = (ProgressBar) rootView.findViewById(R.id.progressBar);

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
        // Both checks must pass, and they read the state just refreshed above. Connected but on
        // another SSID counts as an invalid connection.
        boolean isWifiDeviceConnected = Cloudcheck.APPLICATION.getSmartifiReachabilityManager().isConnected() &&
                Cloudcheck.APPLICATION.getSmartifiReachabilityManager().isCurrentSsidTheWorkingSsid();
        if (isWifiDeviceConnected) {
            processLoginResult();
        } else {
            showInvalidConnection();
        }
    }

    /**
     * Turns the result stored in mParams into feedback. For example, InvalidCredentials calls
     * showInvalidCredentials, which re-enables the inputs itself, so the final enable is skipped.
     * A null result, or a value not listed here, just re-enables the inputs.
     */
    private void processLoginResult() {
        hideProgressBar();
        // True once a matched case has run, because every matched show method already re-enables
        // the inputs. The flag only means that the final enable below is not needed.
        boolean keepButtonsDisabled = false;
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
            }
        }
        if (!keepButtonsDisabled) {
            setEnabledButtons(true);
        }
    }


    /**
     * Refills both fields from the parameters on each resume, so values typed before the screen
     * was left are replaced by the stored ones.
     */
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

    /**
     * Username, password and the continue button are always toggled together.
     */
    public void setEnabledButtons(boolean enabledButtons) {
        mUsername.setEnabled(enabledButtons);
        mPassword.setEnabled(enabledButtons);
        mContinueButton.setEnabled(enabledButtons);
    }

    /**
     * The first invalid-credentials result only sets the stored flag and shows no toast. Once the
     * flag reads true, later calls show the invalid-credentials message. The flag lives in the
     * store manager, so it outlasts this fragment.
     */
    public void showInvalidCredentials() {
        setEnabledButtons(true);
        BaseStoreManager storeManager = Cloudcheck.APPLICATION.getStoreManager();
        boolean alreadyDisplayed = storeManager.getBooleanFromPreference("first_attempt_to_login_with_invalid_credentials_was_done");
        if (alreadyDisplayed) {
            showMessage(ResourceConstants.login_router_invalid_credentials_message);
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


    private void showProgressBar() {
        loadingCircle.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        loadingCircle.setVisibility(View.GONE);
    }


    /**
     * Builds the toast on the application context, so it does not depend on the fragment still
     * being attached to an activity. The text is logged before it is shown.
     */
    private void showMessage(ResourceConstants message) {
        if (mToast != null) {
            mToast.cancel();
        }
        String toastMessage = ResourceManager.getResourceProvider().getString(message);
        BaseCloudcheckLogger.info(TAG, toastMessage);
        mToast = Toast.makeText(Cloudcheck.APPLICATION, toastMessage, Toast.LENGTH_LONG);
        mToast.show();
    }

    private void tryLoginWithRouter() {
        boolean wifiDeviceIsConnected = Cloudcheck.APPLICATION.getSmartifiReachabilityManager().isConnected();

        String username = mUsername.getText().toString();
        String password = mPassword.getText().toString();

        boolean fieldsComplete = areCredentialsComplete(username, password);

        if (fieldsComplete) {
            // After the hand-off the spinner stays visible and the inputs stay disabled until the
            // fragment is resumed with a result or a show method is called.
            Cloudcheck.APPLICATION.getSmartifiInitializationFlow().routerCredentialsEntered(username, password);
        } else {
            showEmptyCredentials();
        }

    }

    /**
     * Writes the URI into the shared WifiIpManager before checking it, so the stored URI changes
     * even when the manager reports an error. Returns true only when the error is None.
     */
    private boolean setIpToBackend(String ip) {
        WifiIpManager wifiIpManager = Cloudcheck.APPLICATION.getWifiIpManager();
        wifiIpManager.setUri(ip);
        return wifiIpManager.getError() == WifiIpManager.Error.None;
    }

    /**
     * Checks length only, so whitespace counts as filled. For example, (" ", "a") gives true,
     * while ("", "x") gives false.
     */
    private boolean areCredentialsComplete(String username, String password) {
        int userTextLegth = username.length();
        int passwordTextLegth = password.length();
        boolean bothFilled = false;
        if (userTextLegth > 0 && passwordTextLegth > 0) {
            bothFilled = true;
        }
        return bothFilled;
    }
}
