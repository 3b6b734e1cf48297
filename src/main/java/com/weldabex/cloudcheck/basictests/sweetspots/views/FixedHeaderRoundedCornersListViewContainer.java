package com.weldabex.cloudcheck.basictests.sweetspots.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weldabex.cloudcheck.cloudcheckmobileuisdk.R;

/**
 * A list with a header row that stays above it while the rows scroll: the header goes into the
 * fixedHeaderContainerView frame.
 */
public class FixedHeaderRoundedCornersListViewContainer extends LinearLayout {

    private final ListView mListView;

    public FixedHeaderRoundedCornersListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout header = new FrameLayout(context);
        header.setId(R.id.fixedHeaderContainerView);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public ListView getListView() {
        return mListView;
    }
}
