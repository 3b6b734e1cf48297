package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;

import java.util.ArrayList;

public class ObtainWifiDeviceStationsResponse extends BaseWifiDeviceResponse<ArrayList<Station>> {
}
