package com.weldabex.cloudcheck.common.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.basictests.speedtest.ConnectionType;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

/**
 * A fragment that knows the device's connection: updateStateFromDetection reads it, the
 * AfterDetection getters return what was read, and while resumed every connectivity change is read
 * again and reported through connectionStateChanged.
 */
public abstract class ConnectivityAwareFragment extends Fragment {

    protected IResourceProvider resProv = ResourceManager.getResourceProvider();

    private ConnectionType mConnectionType = ConnectionType.NONE;

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateStateFromDetection();
            connectionStateChanged();
        }
    };

    protected abstract void connectionStateChanged();

    @Override
    public void onResume() {
        super.onResume();
        requireContext().registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        requireContext().unregisterReceiver(mConnectivityReceiver);
        super.onPause();
    }

    protected void updateStateFromDetection() {
        mConnectionType = detectConnectionType();
    }

    protected ConnectionType getConnectionType() {
        return mConnectionType;
    }

    protected boolean isConnectedAfterDetection() {
        return mConnectionType != ConnectionType.NONE;
    }

    /**
     * Reads the connection now, not the last detected one.
     */
    protected boolean isConnected() {
        return detectConnectionType() != ConnectionType.NONE;
    }

    private ConnectionType detectConnectionType() {
        Context context = getContext();
        if (context == null) {
            return ConnectionType.NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectionType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectionType.WIFI : ConnectionType.CELLULAR_DATA_NETWORK;
    }
}
