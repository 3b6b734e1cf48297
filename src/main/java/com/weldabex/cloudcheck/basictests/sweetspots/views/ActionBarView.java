package com.weldabex.cloudcheck.basictests.sweetspots.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

/**
 * The top bar of the saved-spots screens: a left button, the title and a right button.
 */
public class ActionBarView extends LinearLayout {

    private final Button mLeftButton;
    private final TextView mTitle;
    private final Button mRightButton;

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftButton = new Button(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mRightButton = new Button(context);
        addView(mLeftButton);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightButton);
    }

    public void setLeftButtonAsBack() {
        mLeftButton.setText(ResourceManager.getResourceProvider() != null
                ? ResourceManager.getResourceProvider().getString(ResourceConstants.back_button) : "<");
        mLeftButton.setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        mRightButton.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }
}
