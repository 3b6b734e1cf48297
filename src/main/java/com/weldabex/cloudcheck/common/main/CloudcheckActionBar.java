/*
 * Drives the custom action bar in an activity's layout. The constructor looks up its views and
 * wires three buttons: the hamburger icon opens the sliding menu, the up button goes to the
 * activity's back handling, and the right button goes to a replaceable listener.
 * updateActionBarStatus switches between up-button mode, where the drawer is locked closed, and
 * menu mode, where it is unlocked. It then calls updateActionBarTitle to set the title, back text,
 * subtitle and plus icon for the UI state. The activity must already contain every looked-up view,
 * since each is found once and used without null checks.
 */
package com.weldabex.cloudcheck.common.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine;

public class CloudcheckActionBar implements View.OnClickListener {

	public final static String TAG = CloudcheckActionBar.class.getSimpleName();

	private ImageView mHamburguerIcon;
	private ImageView mUpButton;
	private DrawerLayout mSlidingMenu;
	private Activity mCloudcheckActivity;
	private TextView mUpButtonText;

	private TextView mActionBarTitle;
	private TextView mActionBarSubTitle;
	private View mActionBar;
	private ImageView plusIcon;

	private RelativeLayout mActionBarLayout;
	private ImageButton mRightButton;
	/**
	 * Callback for the right button, held separately so it can be swapped at any time; while it is
	 * null, the button ignores clicks.
	 */
	private View.OnClickListener mRightButtonOnClickListener;

	//A empty listener for sliding menu
	private DrawerLayout.DrawerListener mDrawerLayoutListener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerStateChanged(int state) {
		}

		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		@Override
		public void onDrawerOpened(View drawerView) {
		}

		@Override
		public void onDrawerClosed(View drawerView) {
		}
	};

	/**
	 * Shared by the up button; the constructor and updateActionBarStatus both attach it, and it
	 * delegates to Activity.onBackPressed.
	 */
	private View.OnClickListener mBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mCloudcheckActivity.onBackPressed();
		}
	};

	/**
	 * Create the Cloudcheck Action Bar.
	 * 
	 * @param caller
	 *            the activity that creates if
	 */
	public CloudcheckActionBar(Activity caller) {
		// The caller's content must already hold these views, that is, after setContentView;
		// findViewById returns null otherwise, and the setup calls below would throw.
		mCloudcheckActivity = caller;
		mActionBar = mCloudcheckActivity
				.findViewById(R.id.cloudcheck_action_bar);
		// The DrawerLayout with id home_screen; all drawer locking, opening and closing goes
		// through it.
		mSlidingMenu = (DrawerLayout) mCloudcheckActivity
				.findViewById(R.id.home_screen);
		mActionBarTitle = (TextView) mCloudcheckActivity
				.findViewById(R.id.action_bar_title);

		mActionBarSubTitle = (TextView) mCloudcheckActivity.findViewById(R.id.action_bar_sub_title);

		mHamburguerIcon = (ImageView) mCloudcheckActivity
				.findViewById(R.id.btn_menu);
		// The menu button starts disabled and is enabled only when updateActionBarStatus is called
		// with showUpButton false.
		setEnabledMenuButton(false);
		// This class's onClick handles only the hamburger, so it is registered on that view alone.
		mHamburguerIcon.setOnClickListener(this);

		mUpButtonText = (TextView) mCloudcheckActivity.findViewById(R.id.btn_up_title);

		mUpButton = (ImageView) mCloudcheckActivity.findViewById(R.id.btn_up);
		mUpButton.setOnClickListener(mBackListener);

		plusIcon = (ImageView) mCloudcheckActivity.findViewById(R.id.plusButton);

		// The attached listener has only empty callbacks, so drawer events cause nothing here.
		mSlidingMenu.setDrawerListener(mDrawerLayoutListener);

		// Same view id as mActionBar, kept as a RelativeLayout so setActionBarBackground can
		// recolor it.
		mActionBarLayout = (RelativeLayout) mCloudcheckActivity.findViewById(R.id.cloudcheck_action_bar);

		mRightButton = (ImageButton) mCloudcheckActivity.findViewById(R.id.actionbar_right_button);
        // A fixed wrapper is registered once and forwards to whatever mRightButtonOnClickListener
        // holds at click time, so setRightButtonOnClickListener takes effect without touching the
        // view.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRightButtonOnClickListener != null){
                    mRightButtonOnClickListener.onClick(v);
                }
            }
        });
	}

	public void setRightButtonOnClickListener(View.OnClickListener listener) {
		mRightButtonOnClickListener = listener;
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setRightButtonVisibility(int visibility) {
		mRightButton.setVisibility(visibility);
	}

	protected ImageView getPlusIconView() {
	    return  plusIcon;
    }

	protected void updateActionBarTitle(UIStateMachine.UIState state) {
		String actionTitle = "";
		String backButtonText = "";
		// Plus icon and subtitle are hidden at the start of every call, so they appear only for
		// the state that turns them on and never carry over from the previous state.
		plusIcon.setVisibility(View.GONE);
		mActionBarSubTitle.setVisibility(View.GONE);

		// Each case sets the title and, for some states, the up-button text; a state without a
		// case keeps both strings empty and shows a blank title. For example, ACCOUNT sets the
		// title to the account string and the back text to the settings string.
		switch (state) {
			case STATIONS_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.network_summary);
				break;
			case REMOTE_STATIONS_SCREEN:
				// Only this state shows the subtitle, filled with the friendly name from the
				// remote network summary manager.
				String routerName = Cloudcheck.APPLICATION.getRemoteNetworkSummaryManager().getNetworkFriendlyName();
				mActionBarSubTitle.setVisibility(View.VISIBLE);
				mActionBarSubTitle.setText(routerName);
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.network_summary);
				break;
			case LOGIN_ROUTER_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.login_router_title);
				break;
			case NOT_SUPPORTED_LIST_SCREEN:
			case NOT_SUPPORTED_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.incompatible_router);
				break;
			case OOPS_INITIALIZING_AGENT_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.oops);
				break;
			case SPEED_START_TEST_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.speed_test);
				break;
			case WIFI_SWEETSPOTS:
			case WIFI_SWEETSPOTS_START_TEST_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.wifi_sweetspots);
				break;
			case ACCOUNT:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.account);
				backButtonText = ResourceManager.getResourceProvider().getString(ResourceConstants.settings);
				break;
			case SETTINGS:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.settings);
				break;
			case ABOUT_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.about);
				break;
			case OVERALL_RECOMMENDATIONS_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.network_advices);
				backButtonText = ResourceManager.getResourceProvider().getString(ResourceConstants.back_button);
				break;
			case DETAILED_DEVICE_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.device_detail_title);
				backButtonText = ResourceManager.getResourceProvider().getString(ResourceConstants.back_button);
				break;
			case WIFI_DEVICE_EXTRA_INFO_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.wifi_device_extra_info_title);
				backButtonText = ResourceManager.getResourceProvider().getString(ResourceConstants.back_button);
				break;
			case DEVICE_EXTRA_INFO_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.station_extra_info_title);
				backButtonText = ResourceManager.getResourceProvider().getString(ResourceConstants.device_extra_info_back_button);
				break;
			case SIGN_UP_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.signup);
				break;
			case COMPLETE_REGISTRATION_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.txv_thankyou);
				break;
			case FORGOT_PASSWORD_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.forgotpass_title);
				break;
			case CHANGE_PASSWORD_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.change_password);
				break;
			case NOT_CONNECTED_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.not_connected_title);
				break;
			case DIFF_SSID_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.diff_ssid_title);
				break;

			/*======== REMOTE MANAGEMENT ============*/
			case REMOTE_ROUTERS_LIST_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.remote_management);
				break;

			case REMOTE_ROUTERS_CREDENTIALS_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.router_credentials);
				break;

			case REMOTE_ROUTERS_RENAME_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.rename);
				break;

			case REMOTE_ROUTERS_USERS_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.user_access);
                // Only this state shows the plus icon, whose view getPlusIconView exposes.
                plusIcon.setVisibility(View.VISIBLE);
				break;

			case REMOTE_WIFI_DEVICE_EXTRA_INFO:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.station_extra_info_title);
				backButtonText = ResourceManager.getResourceProvider().getString(ResourceConstants.back_button);
				break;

			case REMOTE_NETWORK_ADVICES_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.network_advices);
				backButtonText = ResourceManager.getResourceProvider().getString(ResourceConstants.back_button);
				break;

			case REMOTE_DETAILED_DEVICE_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.device_detail_title);
				backButtonText = ResourceManager.getResourceProvider().getString(ResourceConstants.back_button);
				break;

			case REMOTE_DEVICE_EXTRA_INFO_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.station_extra_info_title);
				backButtonText = ResourceManager.getResourceProvider().getString(ResourceConstants.device_extra_info_back_button);
				break;

			case REMOTE_ROUTER_ADD_NEW_USER:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.rm_add_user);
				break;

			case BSSID_LIST_SCREEN:
				actionTitle = ResourceManager.getResourceProvider().getString(ResourceConstants.bssid_list);
				break;

		}
		mActionBarTitle.setText(actionTitle);
		// Back text is written even in menu mode, where updateActionBarStatus hides the text view
		// anyway.
		mUpButtonText.setText(backButtonText);
	}

	protected void updateActionBarStatus(boolean showUpButton, UIStateMachine.UIState state) {
		// Makes the bar visible again after hideActionBarAndLockDrawer, and reattaches the default
		// back listener on each call.
		mActionBar.setVisibility(View.VISIBLE);
		mUpButton.setOnClickListener(mBackListener);
		updateActionBarTitle(state);
		// In up-button mode, for example a detail screen with showUpButton true, the hamburger is
		// hidden and disabled and the drawer is locked closed so it cannot be swiped open; menu
		// mode reverses all of these.
		if (showUpButton) {
			setEnabledMenuButton(false);
			mSlidingMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			mHamburguerIcon.setVisibility(View.GONE);
			mUpButton.setVisibility(View.VISIBLE);
			mUpButtonText.setVisibility(View.VISIBLE);
		} else {
			setEnabledMenuButton(true);
			mSlidingMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			mHamburguerIcon.setVisibility(View.VISIBLE);
			mUpButton.setVisibility(View.GONE);
			mUpButtonText.setVisibility(View.GONE);
		}
	}
	
	public void setEnabledMenuButton(boolean enabled){
		mHamburguerIcon.setEnabled(enabled);
	}
	
	/**
	 * Hides the whole bar and locks the drawer closed; a later updateActionBarStatus call shows
	 * the bar and sets the lock mode again.
	 */
	protected void hideActionBarAndLockDrawer(){
		mActionBar.setVisibility(View.GONE);
		mSlidingMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}
	
	/**
     * Set the hamburger icon gone
     */
    protected void setHamburgerIconGone() {
        mHamburguerIcon.setVisibility(View.GONE);
    }
    
    @Override
	public void onClick(View v) {
    	// Compares view ids rather than references; only the hamburger opens the drawer.
    	if ( v.getId() == mHamburguerIcon.getId() ){
            // The drawer view is looked up on each call through the sliding_menu id, which must be
            // a drawer child of the DrawerLayout.
            mSlidingMenu.openDrawer(mCloudcheckActivity.findViewById(R.id.sliding_menu));
    	}
	}

    /**
     * DrawerLayout lock modes block only user gestures, so closeDrawer and openDrawer still act
     * while the drawer is locked.
     */
    public void closeDrawer() {
    	mSlidingMenu.closeDrawer(mCloudcheckActivity.findViewById(R.id.sliding_menu));
    }

    public void openDrawer() {
        mSlidingMenu.openDrawer(mCloudcheckActivity.findViewById(R.id.sliding_menu));
    }


	public Activity getCurrentActivity(){
		return mCloudcheckActivity;
	}
	
	public void setActionBarBackground(int color) {
		// color is a color resource id, not an ARGB value; it is resolved through the activity's
		// resources before being applied.
		mActionBarLayout.setBackgroundColor(mCloudcheckActivity.getResources().getColor(color));
	}


}
