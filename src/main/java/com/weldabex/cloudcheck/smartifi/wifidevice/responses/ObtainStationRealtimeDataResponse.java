package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;

public class ObtainStationRealtimeDataResponse extends BaseWifiDeviceResponse<Station> {
}
