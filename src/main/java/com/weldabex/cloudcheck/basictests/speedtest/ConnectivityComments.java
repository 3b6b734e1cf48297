package com.weldabex.cloudcheck.basictests.speedtest;

import com.weldabex.cloudcheck.R;

/**
 * Issues the user can report when rating the connection, with the identifier the cloud knows each
 * by ("Other", identifier "5", is the adapter's last row). The selection is kept here while the
 * rating screen is open.
 */
public enum ConnectivityComments {
    SLOW_BROWSING("1", R.string.speed_comment_slow_browsing),
    VIDEO_BUFFERING("2", R.string.speed_comment_video_buffering),
    CONNECTION_DROPS("3", R.string.speed_comment_connection_drops),
    POOR_WIFI_COVERAGE("4", R.string.speed_comment_poor_wifi_coverage);

    private final String serverIdentifier;
    private final int textResId;
    private boolean selected;

    ConnectivityComments(String serverIdentifier, int textResId) {
        this.serverIdentifier = serverIdentifier;
        this.textResId = textResId;
    }

    public String getServerIdentifier() {
        return serverIdentifier;
    }

    public int getTextResId() {
        return textResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
