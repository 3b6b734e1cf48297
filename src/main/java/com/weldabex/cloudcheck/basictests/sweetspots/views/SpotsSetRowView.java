package com.weldabex.cloudcheck.basictests.sweetspots.views;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a spot-set table: a cell per text, side by side. Reports taps per column and shows the
 * right drawable its provider gives for each column.
 */
public class SpotsSetRowView extends LinearLayout {

    public interface OnCellClickListener {
        void onCellClick(int column);
    }

    public interface CellDrawableProvider {
        int getCellRightDrawableId(int column);
    }

    private OnCellClickListener mOnCellClickListener;
    private CellDrawableProvider mCellDrawableProvider;

    public SpotsSetRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        mOnCellClickListener = listener;
    }

    public void setCellDrawableProvider(CellDrawableProvider provider) {
        mCellDrawableProvider = provider;
    }

    public void setup(List<SpannableString> cells) {
        while (getChildCount() > cells.size()) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < cells.size(); i++) {
            if (i == getChildCount()) {
                final int column = i;
                TextView cell = new TextView(getContext());
                cell.setOnClickListener(v -> {
                    if (mOnCellClickListener != null) {
                        mOnCellClickListener.onCellClick(column);
                    }
                });
                addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            ((TextView) getChildAt(i)).setText(cells.get(i));
        }
        updateDrawables();
    }

    public void updateDrawables() {
        for (int i = 0; i < getChildCount(); i++) {
            int drawableId = mCellDrawableProvider != null ? mCellDrawableProvider.getCellRightDrawableId(i) : 0;
            ((TextView) getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        }
    }
}
