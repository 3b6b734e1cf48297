package com.weldabex.cloudcheck.basictests.speedtest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;

import java.util.List;

/**
 * Rows of test servers ("name - city, country"), the ones in use checked.
 */
public class ServerTestAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TestNode> mServers;
    private final List<TestNode> mCurrentServers;

    public ServerTestAdapter(Context context, List<TestNode> serverInfoList, List<TestNode> currentServers) {
        mContext = context;
        mServers = serverInfoList;
        mCurrentServers = currentServers;
    }

    @Override
    public int getCount() {
        return mServers == null ? 0 : mServers.size();
    }

    @Override
    public Object getItem(int position) {
        return mServers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        TestNode node = mServers.get(position);
        row.setText(String.format("%s - %s, %s", node.getName(), node.getCity(), node.getCountry()));
        row.setChecked(mCurrentServers != null && mCurrentServers.contains(node));
        return row;
    }
}
