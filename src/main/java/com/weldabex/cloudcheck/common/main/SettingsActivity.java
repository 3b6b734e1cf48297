package com.weldabex.cloudcheck.common.main;

import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AboutFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AccountFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.FeedbackFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.SettingsFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.WifiDeviceLoginFromAccountFragment;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;

/**
 * Host of the settings section (UIStateMachine.isCurrentStateFromSettingsFlow): settings, account
 * and its sign-in screens, router access from the account, feedback and about. The Wi-Fi sweet
 * spots and speed test states start BasicTestActivity.
 */
public class SettingsActivity extends SectionActivity {

    public void openDrawer() {
        mCloudcheckActionBar.openDrawer();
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
    public void showAccountWifiDeviceLogin(LoginWifiDeviceParameters myDeviceLoginParams) {
        show(WifiDeviceLoginFromAccountFragment.newInstance(myDeviceLoginParams), WifiDeviceLoginFromAccountFragment.TAG, true);
    }
}
