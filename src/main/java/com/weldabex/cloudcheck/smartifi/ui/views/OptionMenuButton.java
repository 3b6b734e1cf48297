package com.weldabex.cloudcheck.smartifi.ui.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldabex.cloudcheck.R;

/**
 * A drawer menu entry: a label over a background that shows the entry's state. Laid over the
 * section's icon, which stays in front.
 */
public class OptionMenuButton extends RelativeLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_SELECTED = 2;

    private final TextView mText;
    private OptionMenuButtonGroup mGroup;
    private int mState = STATE_NORMAL;

    public OptionMenuButton(Context context) {
        super(context);
        setClickable(true);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER_VERTICAL);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        mText.setPadding(padding, 0, 0, 0);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mText, params);
        changeState(STATE_NORMAL);
    }

    public TextView getText() {
        return mText;
    }

    public int getState() {
        return mState;
    }

    /**
     * Selecting an entry of a group returns the group's other entries to normal.
     */
    public void changeState(int state) {
        mState = state;
        int background = state == STATE_SELECTED ? R.color.weldabex_action_bar_green
                : state == STATE_PRESSED ? R.color.weldabex_gray_10 : android.R.color.transparent;
        setBackgroundColor(ContextCompat.getColor(getContext(), background));
        mText.setTextColor(ContextCompat.getColor(getContext(), state == STATE_SELECTED ? R.color.weldabex_white_background : R.color.weldabex_black));
        if (state == STATE_SELECTED && mGroup != null) {
            mGroup.onSelected(this);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mText.setEnabled(enabled);
        mText.setAlpha(enabled ? 1f : 0.4f);
    }

    void setGroup(OptionMenuButtonGroup group) {
        mGroup = group;
    }
}
