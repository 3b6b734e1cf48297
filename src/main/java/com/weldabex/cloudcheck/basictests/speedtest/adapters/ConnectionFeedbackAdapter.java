package com.weldabex.cloudcheck.basictests.speedtest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.ConnectivityComments;

/**
 * The issues a user can pick when rating the connection: one row per ConnectivityComments value,
 * then "Other". Selections of the listed issues are kept in ConnectivityComments.
 */
public class ConnectionFeedbackAdapter extends BaseAdapter {
    private final Context mContext;
    private boolean mOtherSelected;

    public ConnectionFeedbackAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return ConnectivityComments.values().length + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < ConnectivityComments.values().length ? ConnectivityComments.values()[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        ConnectivityComments comment = (ConnectivityComments) getItem(position);
        row.setText(comment != null ? comment.getTextResId() : R.string.speed_comment_other);
        row.setChecked(comment != null ? comment.isSelected() : mOtherSelected);
        return row;
    }

    /**
     * Toggles the row at position.
     */
    public void updateSelection(int position) {
        ConnectivityComments comment = (ConnectivityComments) getItem(position);
        if (comment != null) {
            comment.setSelected(!comment.isSelected());
        } else {
            mOtherSelected = !mOtherSelected;
        }
    }

    public void clearSelection() {
        for (ConnectivityComments comment : ConnectivityComments.values()) {
            comment.setSelected(false);
        }
        mOtherSelected = false;
    }

    public boolean isOtherSelected() {
        return mOtherSelected;
    }

    public boolean isAnyCommentSelected() {
        if (mOtherSelected) {
            return true;
        }
        for (ConnectivityComments comment : ConnectivityComments.values()) {
            if (comment.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
