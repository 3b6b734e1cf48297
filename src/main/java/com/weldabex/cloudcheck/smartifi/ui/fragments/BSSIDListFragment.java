/*
 * Lists the agents found by a network scan, grouped by IP address, and lets the user pick one to
 * start initialization. loadBssids registers AgentsScannerListener with ActionController and runs
 * an AgentsScannerCommand. The listener unregisters itself on done or error, fills or refreshes
 * the RecyclerView adapter, and stops the swipe spinner. Picking an entry stores its IP and a MAC
 * address in WifiDeviceManager, runs the Smartifi initialization flow and broadcasts the
 * initializing-screen UI action. Pull-to-refresh reruns the same scan.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.models.IpAndBssids;
import com.weldabex.cloudcheck.smartifi.ui.BSSIDRecyclerViewAdapter;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.AgentsScannerCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.AgentsScannerResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.SSDPInfo;

import java.util.ArrayList;

public class BSSIDListFragment extends Fragment {

    public static final String TAG = BSSIDListFragment.class.getSimpleName();

    /**
     * Created lazily on the first successful scan and passed to the adapter, which calls it when
     * an entry is selected.
     */
    private OnListFragmentInteractionListener mListener;

    private BSSIDRecyclerViewAdapter bssidRecyclerViewAdapter;

    private RecyclerView mRecyclerView;
    /**
     * Created once and reused for every scan, so each register and unregister call refers to the
     * same instance.
     */
    private AgentsScannerListener mAgentsScannerListener;
    /**
     * Its spinner is switched on before the posted load and switched off in both the done and the
     * error callbacks.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BSSIDListFragment() {
    }

    public static BSSIDListFragment newInstance() {
        return new BSSIDListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Set the layout manager
        Context context = view.getContext();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Look up the SwipeRefreshLayout
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //refresh list
                loadBssids();
            }
        });

        // View.post runs this after the view is attached, by which time onViewCreated has already
        // created the listener that loadBssids registers.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                loadBssids();

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check keeps one listener across view recreation, since the fragment instance
        // and its fields can outlive its view.
        if(mAgentsScannerListener == null)
            mAgentsScannerListener = new AgentsScannerListener();

        // Start loading bssids
        loadBssids();
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(),"BSSID List Screen", TAG);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener so a scan that finishes after the view is gone does not touch the
        // destroyed RecyclerView or refresh layout.
        ActionController.INSTANCE.unregisterListener(mAgentsScannerListener);
        super.onDestroyView();
    }

    private void loadBssids() {
        // Registering before execute means a result reported during execute still reaches the
        // listener. Each registration serves one result, because the listener unregisters on done
        // or error.
        ActionController.INSTANCE.registerListener(mAgentsScannerListener, MonitoredAction.ACTION_AGENTS_SCANNER);
        AgentsScannerCommand agentsScannerCommand = new AgentsScannerCommand();
        agentsScannerCommand.execute();
    }

    /**
     * Groups entries by host, keeping first-seen order. For each item it searches the groups built
     * so far and appends the BSSID to a match, or starts a new group carrying that item's device
     * id. For example, (A,b1), (B,b2), (A,b3) gives A:[b1,b3] and B:[b2]; a later entry's device
     * id for an existing host is ignored. Empty input gives an empty list.
     */
    private ArrayList<IpAndBssids> reOrderByIP(ArrayList<SSDPInfo> originalList) {
        ArrayList<IpAndBssids> ipAndBssidsList = new ArrayList<>();
        for(SSDPInfo item: originalList){
            boolean hasIP = false;
            for(IpAndBssids ipAndBssids: ipAndBssidsList){
                if(ipAndBssids.getIp().equals(item.getHost())){
                    ipAndBssids.addBssid(item.getBssid());
                    hasIP = true;
                    break;
                }
            }
            if(!hasIP){
                ArrayList<String> bssids = new ArrayList<>();
                bssids.add(item.getBssid());
                ipAndBssidsList.add(new IpAndBssids(item.getDeviceId(),item.getHost(),bssids));
            }
        }
        return ipAndBssidsList;
    }


    /**
     * Callback for a BSSID entry selected in the list.
     */
    public interface OnListFragmentInteractionListener {
        void onBSSIDSelected(IpAndBssids ipAndBssids);
    }

    private class AgentsScannerListener implements IActionStatusListener<AgentsScannerResponse> {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, AgentsScannerResponse data) {
            // States other than done and error fall through untouched, so the spinner keeps
            // running until one of those arrives.
            switch (state){
                case STATE_DONE:
                    // Unregisters first so this scan's registration ends whether or not the
                    // response reports success.
                    ActionController.INSTANCE.unregisterListener(mAgentsScannerListener);
                    if(data.isSuccess()){
                        BaseCloudcheckLogger.error(TAG, "Amount of Agents Scanned:" + data.getData().getAgentsScanner().size());
                        if (mListener == null) {
                            mListener = new OnListFragmentInteractionListener() {
                                @Override
                                public void onBSSIDSelected(IpAndBssids item) {
                                    WifiDeviceManager wifiManager = Cloudcheck.APPLICATION.getWifiDeviceManager();
                                    wifiManager.updateWifiIpAddress(item.getIp());
                                    // Uses the device id when it is non-null and non-empty;
                                    // otherwise it uses the group's first BSSID, which reOrderByIP
                                    // adds when creating every group.
                                    final String macAddress = item.getDeviceId() != null && !item.getDeviceId().equals("") ? item.getDeviceId() : item.getBssids().get(0);
                                    wifiManager.updateMacAddress(macAddress);
                                    Cloudcheck.APPLICATION.getSmartifiInitializationFlow().run();
                                    BaseCloudcheckLogger.debug(TAG, "Showing initializing screen.");
                                    LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_INITIALIZING_SCREEN));
                                }
                            };
                        }
                        // The first success creates and attaches the adapter; later scans only
                        // replace its values, so the RecyclerView keeps the same adapter and
                        // selection listener.
                        if(bssidRecyclerViewAdapter == null) {
                            bssidRecyclerViewAdapter = new BSSIDRecyclerViewAdapter(reOrderByIP(data.getData().getAgentsScanner()), mListener);
                            mRecyclerView.setAdapter(bssidRecyclerViewAdapter);
                        }else
                            bssidRecyclerViewAdapter.updateValues(reOrderByIP(data.getData().getAgentsScanner()));

                    }else {
                        BaseCloudcheckLogger.error(TAG, "Amount of Agents Scanned: FAILED");
                    }
                    // Reached after both success and failure, so the refresh spinner stops either
                    // way.
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case STATE_ERROR:
                    ActionController.INSTANCE.unregisterListener(mAgentsScannerListener);
                    BaseCloudcheckLogger.error(TAG, "Unable to get agents scanner.");
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
            }

        }
    }
}
