/*
 * Builds the app's sliding menu and forwards taps to an IMenuSelectionListener. onCreateView
 * creates an overlay OptionMenuButton for each slot in the menu_frame layout: Wi-Fi sweetspots
 * (only in the WELDABEX flavor), network boost, settings and about. The int constants serve as the
 * buttons' view ids, as switch keys and as the value kept in the static LAST_SELECTED_OPTION,
 * which restores the highlight when the menu is rebuilt. Each tap clears two stored feedback
 * preferences, records the selection, logs it, sends an analytics event and then calls the
 * listener, which is set only through newInstance.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.BaseStoreManager;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.Flavor;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.views.IMenuSelectionListener;
import com.weldabex.cloudcheck.smartifi.ui.views.OptionMenuButton;
import com.weldabex.cloudcheck.smartifi.ui.views.OptionMenuButtonGroup;

//******************************************************************************
public class SlidingMenuFragment extends Fragment
//******************************************************************************
{
    //******************************************************************************
    //
    // member variables
    //
    //******************************************************************************
    public static final String TAG = "SlidingMenuFragment";

    /**
     * These values are passed to setId on the created buttons and read back from v.getId() in the
     * click listener. The ids in the click switch must match them exactly.
     */
    public static final int SPEED_TEST = 1;
    public static final int WIFI_SWEETSPOTS = 2;
    public static final int NETWORK_BOOST = 3;
    public static final int SETTINGS = 4;
    public static final int ABOUT = 5;
    public static final int FEEDBACK = 6;
    public static final int DEVEL_SETTINGS = 9;

    private OptionMenuButton settingsButton;
    private OptionMenuButton aboutButton;
    private OptionMenuButton wifiSweetspotsButton;
    private OptionMenuButton networkBoostButton;
    private OptionMenuButton develSettingsButton;

    /**
     * Static, so the selection outlives a single fragment instance and is restored by
     * setSelectedOption when the menu view is rebuilt. 0 means nothing was selected.
     */
    public static int LAST_SELECTED_OPTION = 0;

    private boolean remoteManagerSelected;
    public boolean isRemoteManagerSelected() {
        return remoteManagerSelected;
    }

    //******************************************************************************
    //
    // member functions
    //
    //******************************************************************************
    //==============================================================================
    public static SlidingMenuFragment newInstance(IMenuSelectionListener mCallbackListener)
    //==============================================================================
    {
        // The listener is kept in a plain field; onClickListener calls it on every tap.
        SlidingMenuFragment slidingMenuFragment = new SlidingMenuFragment();
        slidingMenuFragment.mSelectionListener = mCallbackListener;
        return slidingMenuFragment;
    }

    //==============================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    //==============================================================================
    {

        // Inflated without a parent view; the fragment manager attaches the returned view.
        View retView = inflater.inflate(R.layout.menu_frame, null);


        // The buttons are built with the inflated view's context, so they share its theme.
        Context context = retView.getContext();
        RelativeLayout.LayoutParams params;

        // A local group that every button created below is added to.
        OptionMenuButtonGroup omGroup = new OptionMenuButtonGroup();

        // The Wi-Fi sweetspots button exists only in the WELDABEX flavor. Otherwise its field stays
        // null, so every later use must check includeSpeedWifiTest or null first.
        if(includeSpeedWifiTest())
        {
            // Each slot follows the same steps: create the button, give it its constant id and
            // label, size it to fill the slot, attach the shared listener, add it to the slot's
            // RelativeLayout, and bring the slot's first child back to the front.
            wifiSweetspotsButton = new OptionMenuButton(context);
            wifiSweetspotsButton.setId(WIFI_SWEETSPOTS);
            wifiSweetspotsButton.getText().setText(ResourceManager.getResourceProvider().getString(ResourceConstants.wifi_sweetspots));
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            wifiSweetspotsButton.setOnClickListener(onClickListener);
            RelativeLayout rl = retView.findViewById(R.id.wifi_sweetspots);
            // The first child is read before addView, so it refers to the slot's existing content,
            // not to the new overlay.
            View rl_child = rl.getChildAt(0);
            rl.addView(wifiSweetspotsButton, params);//add selectable overlay, so to create a ripple effect
            // bringToFront makes the existing content the last child, so it is drawn above the
            // full-size overlay that was just added.
            rl_child.bringToFront();//send image on top the overlay
            omGroup.addButton(wifiSweetspotsButton);
        }

        networkBoostButton = new OptionMenuButton(context);
        networkBoostButton.setId(NETWORK_BOOST);
        networkBoostButton.getText().setText(ResourceManager.getResourceProvider().getString(ResourceConstants.network_boost));
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        networkBoostButton.setOnClickListener(onClickListener);
        RelativeLayout networkBoostLayout = retView.findViewById(R.id.network_boost);
        View network_boost_child = networkBoostLayout.getChildAt(0);
        networkBoostLayout.addView(networkBoostButton, params);//add selectable overlay, so to create a ripple effect
        network_boost_child.bringToFront();//send image on top the overlay
        omGroup.addButton(networkBoostButton);


        settingsButton = new OptionMenuButton(context);
        settingsButton.setId(SETTINGS);
        settingsButton.getText().setText(ResourceManager.getResourceProvider().getString(ResourceConstants.settings));
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        settingsButton.setOnClickListener(onClickListener);
        RelativeLayout rl_acc = retView.findViewById(R.id.account);
        View account_child = rl_acc.getChildAt(0);
        rl_acc.addView(settingsButton, params);//add selectable overlay, so to create a ripple effect
        account_child.bringToFront();//send image on top the overlay
        omGroup.addButton(settingsButton);


        aboutButton = new OptionMenuButton(context);
        aboutButton.setId(ABOUT);
        aboutButton.getText().setText(ResourceManager.getResourceProvider().getString(ResourceConstants.about));
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        aboutButton.setOnClickListener(onClickListener);
        RelativeLayout rl_about = retView.findViewById(R.id.about);
        View about_child = rl_about.getChildAt(0);
        rl_about.addView(aboutButton, params);//add selectable overlay, so to create a ripple effect
        about_child.bringToFront();//send image on top the overlay
        omGroup.addButton(aboutButton);

        // Runs after every button exists, because it calls changeState on whichever button matches
        // LAST_SELECTED_OPTION.
        setSelectedOption();

        return retView;
    }


    //==============================================================================
    @Override
    public void onResume() {
        super.onResume();

    }

    //==============================================================================
    private boolean includeSpeedWifiTest()
    //==============================================================================
    {
        // The result is the flavor comparison itself: true only for the WELDABEX flavor.
        return Flavor.appFlavor() == Flavor.WELDABEX ? true : false;
    }

    //==============================================================================
    public void setEnabledOptionMenu(int idButton, boolean state)
    //==============================================================================
    {

        // Ids that have no case, such as SPEED_TEST or FEEDBACK, are ignored.
        switch (idButton)
        {
            case WIFI_SWEETSPOTS:
                wifiSweetspotsButton.setEnabled(state);
                break;
            case NETWORK_BOOST:
                networkBoostButton.setEnabled(state);
                break;
            case SETTINGS:
                settingsButton.setEnabled(state);
                break;
            case ABOUT:
                aboutButton.setEnabled(state);
                break;

        }
    }

    //==============================================================================
    private void cleanFeedbackFragmentSettings()
    //==============================================================================
    {
        //clean the feedback fragment
        BaseStoreManager storeMgr = Cloudcheck.APPLICATION.getStoreManager();
        // These two stored feedback entries are removed on every menu tap, whatever section is
        // chosen.
        storeMgr.removeFromPreferences("feel_experience");
        storeMgr.removeFromPreferences("additional_feedback");
    }

    //==============================================================================
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override public void onClick(View v)
        //---------------------------------------------------------------------------------------------
        {
            cleanFeedbackFragmentSettings();
            IMenuSelectionListener.Section section = null;
            // The id is stored before the switch, so it is kept for any tapped view that uses this
            // listener, even one with no matching case.
            LAST_SELECTED_OPTION = v.getId();//remember the option selected so to show the system selected when coming back here
            switch (v.getId())
            {
                case SPEED_TEST:
                    section = IMenuSelectionListener.Section.SPEED_TEST;
                    break;
                case WIFI_SWEETSPOTS:
                    section = IMenuSelectionListener.Section.WIFI_SWEETSPOTS;
                    break;
                case NETWORK_BOOST:
                    section = IMenuSelectionListener.Section.NETWORK_BOOST;
                    break;
                case SETTINGS:
                    section = IMenuSelectionListener.Section.SETTINGS;
                    break;
                case ABOUT:
                    section = IMenuSelectionListener.Section.ABOUT;
                    break;
                case FEEDBACK:
                    section = IMenuSelectionListener.Section.FEEDBACK;
                    break;
            }

            BaseCloudcheckLogger.info(TAG, "User has selected section " + section);
            // The analytics event is sent before the listener is told, so it is recorded even if
            // the listener then changes the screen.
            sendGAevent(section);
            mSelectionListener.onSectionSelected(section);
        }
    };


    //==============================================================================
    public void unselectAndResetMenuOptions()
    //==============================================================================
    {
        // After this call, the next setSelectedOption falls through to its default case.
        unselectMenuOptions();
        resetLastSelectedOption();
    }


    //==============================================================================
    public void unselectMenuOptions()
    //==============================================================================
    {
        // State 0 is the value this class passes to clear a button; setSelectedOption passes 2 to
        // mark the selected one. The sweetspots button is touched only in the flavor that creates
        // it.
        if(includeSpeedWifiTest())
            wifiSweetspotsButton.changeState(0);

        networkBoostButton.changeState(0);
        settingsButton.changeState(0);
        aboutButton.changeState(0);
    }


    //==============================================================================
    private void resetLastSelectedOption()
    //==============================================================================
    {
        LAST_SELECTED_OPTION = 0;
    }

    //==============================================================================
    public void setSelectedOption()
    //==============================================================================
    {
        // Example: LAST_SELECTED_OPTION 4 (SETTINGS) marks settingsButton. 0, or an id with no
        // case such as 6 (FEEDBACK), falls to default, which marks the sweetspots button when it
        // exists and marks nothing otherwise.
        switch (LAST_SELECTED_OPTION)
        {
            case WIFI_SWEETSPOTS:
                wifiSweetspotsButton.changeState(2);
                break;
            case NETWORK_BOOST:
                networkBoostButton.changeState(2);
                break;
            case SETTINGS:
                settingsButton.changeState(2);
                break;
            case ABOUT:
                aboutButton.changeState(2);
                break;
            default:
                // the wifi sweetspots button only exists in the flavor that includes it
                if (wifiSweetspotsButton != null)
                    wifiSweetspotsButton.changeState(2);
                break;
        }
    }

    //==============================================================================
    public void updateMenuOptionsTexts()
    //==============================================================================
    {
        // The labels are read again from the resource provider, so calling this after the
        // provider's strings change updates the menu without rebuilding it.
        if(includeSpeedWifiTest()) {
            wifiSweetspotsButton.getText().setText(ResourceManager.getResourceProvider().getString(ResourceConstants.wifi_sweetspots));
        }
        networkBoostButton.getText().setText(ResourceManager.getResourceProvider().getString(ResourceConstants.network_boost));
        settingsButton.getText().setText(ResourceManager.getResourceProvider().getString(ResourceConstants.settings));
        aboutButton.getText().setText(ResourceManager.getResourceProvider().getString(ResourceConstants.about));
    }

    //==============================================================================
    private void sendGAevent(IMenuSelectionListener.Section section) {
        // Only SPEED_TEST, WIFI_SWEETSPOTS and NETWORK_BOOST get a label. For any other section
        // slideMenuItem stays null and is passed on as it is.
        String slideMenuItem = null;
        switch (section)
        {
            case SPEED_TEST:
                slideMenuItem = "SlideMenuScreen-SpeedTestItem";
                break;
            case WIFI_SWEETSPOTS:
                slideMenuItem = "SlideMenuScreen-SweetSpotsItem";
                break;
            case NETWORK_BOOST:
                slideMenuItem = "SlideMenuScreen-SmartifiItem";
                break;
        }

        // Every tap is sent under the category "UserBehavior" with the label "MenuTapped" and the
        // value 1.
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendEvent("UserBehavior", slideMenuItem, "MenuTapped", 1L);
    }

    //******************************************************************************
    //
    // member variables
    //
    //******************************************************************************
    private IMenuSelectionListener mSelectionListener; // decouple from been a fragment

}
