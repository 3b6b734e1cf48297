package com.weldabex.cloudcheck.common.main;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.CompleteRegistrationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.ForgotPasswordParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SignUpParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AboutFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AccountFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ChangePasswordFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.CompleteRegistrationFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.FeedbackFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ForgotPasswordScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SettingsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SignUpScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SthWentWrongScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.WifiDeviceLoginFromAccountFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;
import com.weldabex.cloudcheck.smartifi.ui.views.IMenuSelectionListener;

/**
 * Host of the settings section (UIStateMachine.isCurrentStateFromSettingsFlow): settings, account
 * and its sign-in screens, router access from the account, feedback and about. The Wi-Fi sweet
 * spots and speed test states start BasicTestActivity.
 */
public class SettingsActivity extends BaseActivity implements IMenuSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_layout);
        Cloudcheck.APPLICATION.setFragmentManager(getSupportFragmentManager());
        setDrawerFragment(this);
        mCloudcheckActionBar = new CloudcheckActionBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCurrentActionBarTitle();
    }

    public void openDrawer() {
        mCloudcheckActionBar.openDrawer();
    }

    @Override
    public void updateMenuOptionTexts() {
        if (mDrawerFragmemt != null && mDrawerFragmemt.getView() != null) {
            mDrawerFragmemt.updateMenuOptionsTexts();
        }
    }

    private void show(Fragment fragment, String tag, boolean upButton) {
        mCloudcheckActionBar.updateActionBarStatus(upButton, mUIStateMachine.getCurrentState());
        replaceCurrentFragmentFor(fragment, tag);
    }

    @Override
    public void showSettingsScreen() {
        show(new SettingsFragment(), SettingsFragment.TAG, false);
    }

    @Override
    public void showAccountScreen() {
        show(new AccountFragment(), AccountFragment.TAG, true);
    }

    @Override
    public void showAboutScreen() {
        show(AboutFragment.newInstance(), AboutFragment.TAG, false);
    }

    @Override
    public void showFeedbackScreen() {
        show(FeedbackFragment.newInstance(), FeedbackFragment.TAG, false);
    }

    @Override
    public void showUserLogin(UserLoginParameters userLoginParameters) {
        show(UserLoginFragment.newInstance(userLoginParameters), UserLoginFragment.TAG, true);
    }

    @Override
    public void showSignUpScreen(SignUpParameters signUpParameters) {
        show(SignUpScreenFragment.newInstance(signUpParameters), SignUpScreenFragment.TAG, true);
    }

    @Override
    public void showForgotPasswordScreen(ForgotPasswordParameters forgotPasswordParameters) {
        show(ForgotPasswordScreenFragment.newInstance(forgotPasswordParameters), ForgotPasswordScreenFragment.TAG, true);
    }

    @Override
    public void showCompleteRegistrationScreen(CompleteRegistrationParameters completeRegistrationParameters) {
        show(CompleteRegistrationFragment.newInstance(completeRegistrationParameters), CompleteRegistrationFragment.TAG, false);
    }

    @Override
    public void showChangePasswordScreen() {
        show(ChangePasswordFragment.newInstance(), ChangePasswordFragment.TAG, true);
    }

    @Override
    public void showAccountWifiDeviceLogin(LoginWifiDeviceParameters myDeviceLoginParams) {
        show(WifiDeviceLoginFromAccountFragment.newInstance(myDeviceLoginParams), WifiDeviceLoginFromAccountFragment.TAG, true);
    }

    @Override
    public void showSthWentWrongScreen(SomethingWentWrongParameters sthWentWrongParameters) {
        mCloudcheckActionBar.hideActionBarAndLockDrawer();
        replaceCurrentFragmentFor(SthWentWrongScreenFragment.newInstance(sthWentWrongParameters), SthWentWrongScreenFragment.TAG);
    }

    // States of the other sections: the activity that shows them takes over.

    @Override
    public void showWifiSpeedFragment() {
        startNewCloudcheckActivity(BasicTestActivity.class);
    }

    @Override
    public void showWifiSpeedFragment(boolean startTest) {
        startNewCloudcheckActivity(BasicTestActivity.class);
    }

    @Override
    public void startSpeedTest() {
        startNewCloudcheckActivity(BasicTestActivity.class);
    }

    @Override
    public void showInitialUserLogin(UserLoginParameters userLoginParameters) {
        startNewCloudcheckActivity(LoginActivity.class);
    }
}
