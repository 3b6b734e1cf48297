package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;

import java.util.HashMap;
import java.util.Map;

/**
 * The map choice of a test server, used when Google Play services are available: each server is
 * a marker placed by its longitude and latitude on a plain world map (no map library here);
 * tapping a marker chooses that server.
 */
public class ServerTestSelectionFragment extends BaseServerTestSelectionFragment {
    public static final String TAG = "ServerTestSelectionFragment";

    private final Map<TestNode, TextView> mMarkers = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout map = new FrameLayout(getActivity());
        setupCommonComponents(map);
        for (final TestNode node : serverInfoList) {
            TextView marker = new TextView(getActivity());
            marker.setText(node.getName());
            marker.setOnClickListener(v -> onTestServerSelected(node));
            map.addView(marker);
            mMarkers.put(node, marker);
            toggleServerInfoMarker(node, mCurrentServersInfo.contains(node));
        }
        // Markers are placed once the map has its size.
        map.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            for (Map.Entry<TestNode, TextView> e : mMarkers.entrySet()) {
                e.getValue().setX((float) ((e.getKey().getLongitude() + 180) / 360 * (r - l)));
                e.getValue().setY((float) ((90 - e.getKey().getLatitude()) / 180 * (b - t)));
            }
        });
        return map;
    }

    @Override
    void toggleServerInfoMarker(TestNode info, boolean value) {
        TextView marker = mMarkers.get(info);
        if (marker != null) {
            marker.setTextColor(value ? Color.RED : Color.DKGRAY);
        }
    }
}
