package com.weldabex.cloudcheck.smartifi.wifidevice;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.protobuf.ConnectedDeviceSummary;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.commands.GetWifiResultCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetStationsWifiResultResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.ServerStation;
import com.weldabex.cloudcheck.smartifi.server.responses.data.StationWifiResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.ObtainStationRealtimeDataCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.ObtainWifiDeviceStationsCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.ObtainStationRealtimeDataResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.ObtainWifiDeviceStationsResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the router's stations. An update reads the stations list from the agent
 * (ObtainWifiDeviceStationsCommand), then, except on the first update, probes each connected station
 * in turn (ObtainStationRealtimeDataCommand). Error codes given to the listeners: 2 the stations list
 * could not be read, 3 a station could not be probed, 6 the router has no agent.
 * Between the list and the probing it reads the cloud's history of the stations (GetWifiResultCommand:
 * last week's throughput, advices by band and their severity).
 */
public class StationsManager {

    private static final String TAG = StationsManager.class.getSimpleName();

    private final List<IStationsManagerListener> mListeners = new CopyOnWriteArrayList<>();
    private final ArrayList<Station> mStations = new ArrayList<>();
    private final ArrayList<Station> mToProbe = new ArrayList<>();
    private boolean mFirstTimeStations = false;
    private boolean mUpdating = false;

    public void addListener(IStationsManagerListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IStationsManagerListener listener) {
        mListeners.remove(listener);
    }

    public ArrayList<Station> getStations() {
        synchronized (mStations) {
            return new ArrayList<>(mStations);
        }
    }

    /**
     * The stations held or, when none are (no summary has read them yet), the agent's connected
     * stations read now; blocks, so not on the main thread.
     */
    public ArrayList<Station> getStationsOrConnected() throws WifiDeviceAgentNotPresentException {
        ArrayList<Station> stations = getStations();
        if (stations.isEmpty()) {
            for (ConnectedDeviceSummary summary : Cloudcheck.APPLICATION.getWifiDeviceManager().getConnectedDeviceWithCachedData()) {
                stations.add(Station.createStationWithConnetedDeviceSummary(summary));
            }
        }
        return stations;
    }

    public Station getStationWithMacAddress(String macAddress) {
        synchronized (mStations) {
            for (Station station : mStations) {
                if (station.getMacAddress() != null && station.getMacAddress().equalsIgnoreCase(macAddress)) {
                    return station;
                }
            }
        }
        return null;
    }

    /**
     * On the first update only the stations list is read, without probing each station.
     */
    public void setFirstTimeStations(boolean firstTimeStations) {
        mFirstTimeStations = firstTimeStations;
    }

    public synchronized void updateStations() {
        if (mUpdating) {
            BaseCloudcheckLogger.debug(TAG, "Stations update already running.");
            return;
        }
        mUpdating = true;
        for (IStationsManagerListener listener : mListeners) {
            listener.didUpdateStationsStart();
        }
        ActionController.INSTANCE.registerListener(mStationsListener, MonitoredAction.ACTION_WIFIDEVICE_GET_STATIONS);
        new ObtainWifiDeviceStationsCommand().execute();
    }

    public synchronized void cancelUpdates() {
        if (mUpdating) {
            mUpdating = false;
            mToProbe.clear();
            ActionController.INSTANCE.unregisterListener(mStationsListener);
            ActionController.INSTANCE.unregisterListener(mStationListener);
            ActionController.INSTANCE.unregisterListener(mHistoryListener);
            for (IStationsManagerListener listener : mListeners) {
                listener.didCancelStationsUpdate();
            }
        }
    }

    /**
     * Sorts connected stations before blocked ones, each by name, and tells the listeners.
     */
    public void sortAndNotify() {
        synchronized (mStations) {
            Collections.sort(mStations, new Comparator<Station>() {
                @Override
                public int compare(Station a, Station b) {
                    if (a.isBlocked() != b.isBlocked()) {
                        return a.isBlocked() ? 1 : -1;
                    }
                    String nameA = a.hasName() ? a.getName() : "";
                    String nameB = b.hasName() ? b.getName() : "";
                    return nameA.compareToIgnoreCase(nameB);
                }
            });
        }
        for (IStationsManagerListener listener : mListeners) {
            listener.didSortStations();
        }
    }

    public void reset() {
        cancelUpdates();
        synchronized (mStations) {
            mStations.clear();
        }
    }

    private void mergeStations(List<Station> stations) {
        synchronized (mStations) {
            ArrayList<Station> merged = new ArrayList<>();
            for (Station station : stations) {
                int index = mStations.indexOf(station);
                if (index >= 0) {
                    Station known = mStations.get(index);
                    known.updateCachedDataFromStation(station);
                    known.updateRealtimeDataFromStation(station);
                    known.updateBlockedDataFromStation(station);
                    known.setMode(station.getMode());
                    known.setBandwidth(station.getBandwidth());
                    merged.add(known);
                } else {
                    merged.add(station);
                }
            }
            mStations.clear();
            mStations.addAll(merged);
        }
    }

    /** Gives the stations the cloud knows their history; a station it does not know keeps none. */
    private void updateHistory(StationWifiResult result) {
        for (ServerStation serverStation : result.getStations()) {
            Station known = getStationWithMacAddress(serverStation.getMacAddress());
            if (known != null) {
                Station history = Station.createStationFromServerStation(serverStation);
                history.setRecommendations(result.getRecomendationsForMacAddress(serverStation.getMacAddress()));
                history.setRecommendationSeverity(result.getStationSeverityForMacAddress(serverStation.getMacAddress()));
                known.updateHistoryDataFromStation(history);
            }
        }
    }

    private synchronized void probeNextStation() {
        if (!mUpdating) {
            return;
        }
        if (mToProbe.isEmpty()) {
            mUpdating = false;
            for (IStationsManagerListener listener : mListeners) {
                listener.didUpdateStationsWithSuccess();
            }
            return;
        }
        Station station = mToProbe.remove(0);
        for (IStationsManagerListener listener : mListeners) {
            listener.didStartUpdateStation();
        }
        ActionController.INSTANCE.registerListener(mStationListener, MonitoredAction.ACTION_WIFIDEVICE_GET_STATION_REALTIME_DATA);
        new ObtainStationRealtimeDataCommand(station).execute();
    }

    private synchronized void failUpdate(int error) {
        mUpdating = false;
        mToProbe.clear();
        for (IStationsManagerListener listener : mListeners) {
            listener.didUpdateStationsWithError(error);
        }
    }

    private final IActionStatusListener<ObtainWifiDeviceStationsResponse> mStationsListener = new IActionStatusListener<ObtainWifiDeviceStationsResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, ObtainWifiDeviceStationsResponse response) {
            if (state == ActionController.State.STATE_IN_PROGRESS) {
                return;
            }
            ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_GET_STATIONS);
            if (state == ActionController.State.STATE_DONE && response != null && response.isSuccess()) {
                mergeStations(response.getData());
                for (IStationsManagerListener listener : mListeners) {
                    listener.didUpdateStationsWithProgress();
                }
                synchronized (StationsManager.this) {
                    mToProbe.clear();
                    if (!mFirstTimeStations) {
                        for (Station station : getStations()) {
                            if (!station.isBlocked()) {
                                mToProbe.add(station);
                            }
                        }
                    }
                }
                ActionController.INSTANCE.registerListener(mHistoryListener, MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT);
                new GetWifiResultCommand().execute();
            } else {
                failUpdate(response != null && response.getCode() == 2 ? 6 : 2);
            }
        }
    };

    /** Without the cloud's answer the stations keep the history they hold; the update goes on. */
    private final IActionStatusListener<GetStationsWifiResultResponse> mHistoryListener = new IActionStatusListener<GetStationsWifiResultResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetStationsWifiResultResponse response) {
            if (state == ActionController.State.STATE_IN_PROGRESS) {
                return;
            }
            ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT);
            if (state == ActionController.State.STATE_DONE && response != null && response.isSuccess()) {
                updateHistory(response.getData());
            }
            probeNextStation();
        }
    };

    private final IActionStatusListener<ObtainStationRealtimeDataResponse> mStationListener = new IActionStatusListener<ObtainStationRealtimeDataResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, ObtainStationRealtimeDataResponse response) {
            if (state == ActionController.State.STATE_IN_PROGRESS) {
                return;
            }
            ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_GET_STATION_REALTIME_DATA);
            if (state == ActionController.State.STATE_DONE && response != null && response.isSuccess()) {
                Station known = getStationWithMacAddress(response.getData().getMacAddress());
                if (known != null) {
                    known.updateRealtimeDataFromStation(response.getData());
                }
                for (IStationsManagerListener listener : mListeners) {
                    listener.didUpdateStationWithSuccess();
                }
            } else if (response != null && response.getCode() == 2) {
                failUpdate(6);
                return;
            } else {
                for (IStationsManagerListener listener : mListeners) {
                    listener.didUpdateStationWithError(3);
                }
            }
            probeNextStation();
        }
    };
}
