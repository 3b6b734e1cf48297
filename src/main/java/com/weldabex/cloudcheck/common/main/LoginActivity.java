package com.weldabex.cloudcheck.common.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldabex.cloudcheck.InitialLoginFlow;
import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.CompleteRegistrationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.ForgotPasswordParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SignUpParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.CompleteRegistrationFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ForgotPasswordScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SignUpScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;

/**
 * Launcher: runs the initial login flow, which shows the sign-in screen to a user who is not
 * signed in and the Wi-Fi sweet spots screen (BasicTestActivity) once signed in. Other activities
 * start it with SHOW_LOCATION_MSG when the location permission is missing; it then asks for the
 * permission and returns.
 */
public class LoginActivity extends BaseActivity {

    public static final String SHOW_LOCATION_MSG = "SHOW_LOCATION_MSG";

    private static final String TAG = LoginActivity.class.getSimpleName();
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    /**
     * The flow hands this receiver to the login manager on sign-in. Once signed in, the flow runs
     * again from its start: it finds the user signed in, checks the agent and shows the main
     * screen. A failed sign-in shows the sign-in screen again, which reports the error.
     */
    private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginManager loginManager = Cloudcheck.APPLICATION.getLoginManager();
            InitialLoginFlow flow = Cloudcheck.APPLICATION.getInitialLoginFlow();
            switch (loginManager.getStatus()) {
                case Logged:
                    loginManager.unregisterReceiver(this);
                    flow.reset();
                    flow.run();
                    break;
                case Error:
                    loginManager.unregisterReceiver(this);
                    LocalBroadcastNotify.notifyUIAction(new UserLoginParameters(UIActions.SHOW_INITIAL_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Initial));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        Cloudcheck.APPLICATION.setFragmentManager(getSupportFragmentManager());

        if (getIntent().getBooleanExtra(SHOW_LOCATION_MSG, false)) {
            BaseCloudcheckLogger.debug(TAG, "Location permission is missing. Asking for it.");
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        } else {
            InitialLoginFlow flow = Cloudcheck.APPLICATION.getInitialLoginFlow();
            flow.registerReceiver(mLoginReceiver);
            flow.reset();
            flow.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            finish();
        }
    }

    @Override
    public void showInitialUserLogin(UserLoginParameters userLoginParameters) {
        replaceCurrentFragmentFor(UserLoginFragment.newInstance(userLoginParameters), UserLoginFragment.TAG);
    }

    @Override
    public void showSignUpScreen(SignUpParameters signUpParameters) {
        replaceCurrentFragmentFor(SignUpScreenFragment.newInstance(signUpParameters), SignUpScreenFragment.TAG);
    }

    @Override
    public void showForgotPasswordScreen(ForgotPasswordParameters forgotPasswordParameters) {
        replaceCurrentFragmentFor(ForgotPasswordScreenFragment.newInstance(forgotPasswordParameters), ForgotPasswordScreenFragment.TAG);
    }

    @Override
    public void showCompleteRegistrationScreen(CompleteRegistrationParameters completeRegistrationParameters) {
        replaceCurrentFragmentFor(CompleteRegistrationFragment.newInstance(completeRegistrationParameters), CompleteRegistrationFragment.TAG);
    }

    /**
     * The state machine starts on the Wi-Fi sweet spots state, so only a signed-in user is sent on.
     */
    @Override
    public void showWifiSpeedFragment() {
        if (Cloudcheck.APPLICATION.getLoginManager().isLogged()) {
            startNewCloudcheckActivity(BasicTestActivity.class);
        }
    }
}
