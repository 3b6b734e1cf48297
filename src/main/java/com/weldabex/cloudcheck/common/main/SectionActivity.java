package com.weldabex.cloudcheck.common.main;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.CompleteRegistrationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.ForgotPasswordParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SignUpParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ChangePasswordFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.CompleteRegistrationFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.ForgotPasswordScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SignUpScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SthWentWrongScreenFragment;
import com.weldabex.cloudcheck.smartifi.ui.views.IMenuSelectionListener;

/**
 * What the hosts of the settings and network boost sections share: the drawer and action bar, the
 * account screens both flows reach, and the hand-over of the speed tests and the first sign-in to
 * the activities that show them.
 */
public abstract class SectionActivity extends BaseActivity implements IMenuSelectionListener {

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

    @Override
    public void updateMenuOptionTexts() {
        if (mDrawerFragmemt != null && mDrawerFragmemt.getView() != null) {
            mDrawerFragmemt.updateMenuOptionsTexts();
        }
    }

    protected void show(Fragment fragment, String tag, boolean upButton) {
        mCloudcheckActionBar.updateActionBarStatus(upButton, mUIStateMachine.getCurrentState());
        replaceCurrentFragmentFor(fragment, tag);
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
