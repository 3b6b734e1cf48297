/*
 * Exposes network connectivity as a LiveData<Boolean>, true when connected and false otherwise.
 * While it has active observers, onActive first posts the current state read from the
 * ConnectivityManager and then subscribes to changes. On API 24+ it uses a default-network
 * callback, on API 21–23 a Wi-Fi-only network callback, and below that a connectivity broadcast
 * receiver. onInactive removes whichever one was registered. The nested callback shares a
 * connectionLost flag with updateConnection, so onAvailable posts true only after a loss has been
 * seen and leaves the initial value to onActive.
 */
package com.weldabex.cloudcheck.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.LiveData;

public class ConnectionLiveData extends LiveData<Boolean> {

    private Context context;

    private ConnectivityManager connectivityManager;
    /**
     * Created only on API 21 and above and stays null on older devices, which is why
     * updateConnection checks it before setting the flag.
     */
    private NetworkCallback networkCallback;

    /**
     * Used only below API 21, where networkReceiver is registered for the legacy connectivity
     * broadcast.
     */
    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    public ConnectionLiveData(@NonNull Context context) {
        this.context = context;

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkCallback(this);
        }
    }

    @Override
    protected void onActive() {
        // when active, call updateConnection();
        updateConnection();

            // From API 24 the callback follows whichever network the system treats as the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // On API 21–23 only Wi-Fi networks match the request, so onAvailable and onLost
                // report changes of Wi-Fi networks only.
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);


                connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
            } else {
                context.registerReceiver(networkReceiver, intentFilter);
            }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        // Unregister so that the next onActive can register again.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // A single callback object serves both the API 24+ and the API 21–23 registration, so
            // one unregister call covers both.
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } else {
            context.unregisterReceiver(networkReceiver);
        }
    }


    // Broadcast receiver for older devices.
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each connectivity broadcast re-reads the active network and posts the result.
            updateConnection();
        }
    };


    /**
     * With no active network false is posted. postValue makes this
     * callable from any thread.
     */
    private void updateConnection() {

        NetworkInfo activeNetwork =
                connectivityManager.getActiveNetworkInfo();

        // A network that is still connecting counts as connected, and a null active network counts
        // as disconnected.
        boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // Marking the loss here lets the first onAvailable after registration post true when
        // onActive started without a connection.
        if (!connected && networkCallback != null) {
            networkCallback.connectionLost = true;
        }
        postValue(connected);
    }


    // receiving network changes
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static class NetworkCallback extends ConnectivityManager.NetworkCallback {

        /**
         * Set when the connection is lost so onAvailable reports only recoveries, not the initial network.
         */
        private boolean connectionLost = false;
        /**
         * Used only to post values; the callback never reads the LiveData's current value.
         */
        private ConnectionLiveData liveData;

        public NetworkCallback(ConnectionLiveData connectionLiveData) {
            liveData = connectionLiveData;
        }

        @Override
        public void onAvailable(Network network) {
            // The first availability after registration posts nothing unless onActive found no
            // connection; onActive has already posted the initial value.
            if (connectionLost) {
                liveData.postValue(true);
                connectionLost = false;
            }
        }


        @Override
        public void onLost(Network network) {
            // Posts false whenever a watched network is lost, without checking whether another
            // network is still up.
            liveData.postValue(false);
            connectionLost = true;
        }
    }

}
