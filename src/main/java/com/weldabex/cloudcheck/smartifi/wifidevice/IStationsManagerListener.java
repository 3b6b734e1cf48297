package com.weldabex.cloudcheck.smartifi.wifidevice;

/**
 * Told of the progress of StationsManager's updates. Calls may come on any thread.
 */
public interface IStationsManagerListener {

    void didStartUpdateStation();

    void didUpdateStationWithSuccess();

    void didUpdateStationWithError(int error);

    void didUpdateStationsStart();

    void didUpdateStationsWithSuccess();

    void didUpdateStationsWithError(int error);

    void didUpdateStationsWithProgress();

    void didCancelStationsUpdate();

    void didSortStations();

    void didGetBroadbandSpeedWithSuccess(long timestamp, int kbps);
}
