/*
 * Callback contract for reporting a selected menu section, with an overload that also says whether
 * a user click caused it; Section lists the selectable entries.
 */
package com.weldabex.cloudcheck.smartifi.ui.views;

public interface IMenuSelectionListener
{
    public void onSectionSelected(Section section);
    
    public void onSectionSelected(Section section, boolean isUserClick);
    
    public enum Section {
        NETWORK_BOOST,
        SPEED_TEST,
        SPEED_TEST_START,
        WIFI_SWEETSPOTS,
        SETTINGS,
        ABOUT,
        FEEDBACK,
        FACEBOOK,
        TWITTER
    }
}
