/*
 * Builds the list of stations for the Wi-Fi device in one background step. Connected devices and
 * blocked devices from the WifiDeviceManager are each turned into a Station, and each station is
 * then given a mode and bandwidth taken from the device's operational data. The list is returned
 * in an ObtainWifiDeviceStationsResponse with code 1. Null device lists give the error state with
 * no response, while a device without an agent ends in the done state with code 2 and no data.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.protobuf.BlockedDevice;
import com.weldabex.cloudcheck.protobuf.ConnectedDeviceSummary;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceAgentNotPresentException;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.ObtainWifiDeviceStationsResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;
import com.weldabex.expresse.plus.protocol.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class ObtainWifiDeviceStationsCommand extends AsyncCommand<ObtainWifiDeviceStationsResponse> {

	@Override
	protected MonitoredAction getAction() {
		return MonitoredAction.ACTION_WIFIDEVICE_GET_STATIONS;
	}

	@Override
	public void prepareExecution() {
		
	}

	@Override
	public void executeStepInBackground(int step) {
		BaseCloudcheckLogger.debug("++ ObtainWifiDeviceStationsCommand Step " + step);	

		WifiDeviceManager manager = Cloudcheck.APPLICATION
				.getWifiDeviceManager();

		try {
	
			List<ConnectedDeviceSummary> connectedDevices = manager
					.getConnectedDeviceWithCachedData();
			List<BlockedDevice> blockedDevices = manager.getBlockedDevices();
			// Operational data may be null. It is not part of the null check below, and in that
			// case fillStation leaves the stations without a mode and bandwidth.
			WifiManager.OperationalCollectionData wifiData = manager.getOperationalData();
			if(connectedDevices!=null && blockedDevices!=null){
				// Connected stations come first and blocked ones after, each in the order the
				// manager returned them; the two lists are not checked against each other for
				// duplicates.
				ArrayList<Station> stations = new ArrayList<Station>();
				
				for (ConnectedDeviceSummary summary : connectedDevices) {
					stations.add(Station.createStationWithConnetedDeviceSummary(summary));
				}
				
				for(BlockedDevice blockedDevice : blockedDevices){
					stations.add(Station.createBlockedStation(blockedDevice));
				}
				
	
				for (Station station : stations) {
					fillStation(station, wifiData);
				}

				ObtainWifiDeviceStationsResponse response = new ObtainWifiDeviceStationsResponse();
				response.setCode(1);
				response.setData(stations);
				mExtraData = response;
				mState = ActionController.State.STATE_DONE;
			}
			else{
				BaseCloudcheckLogger.debug("Client sdk returned null objects.");
				mExtraData = null;
				mState = ActionController.State.STATE_ERROR;
			}

		} catch (WifiDeviceAgentNotPresentException e) {
			// A missing agent is reported as done with code 2, so callers can tell it apart from
			// the error state; no station data is set.
			e.printStackTrace();
			BaseCloudcheckLogger.debug("Wifi device has not agent installed.");
			mState = ActionController.State.STATE_DONE;
			ObtainWifiDeviceStationsResponse response = new ObtainWifiDeviceStationsResponse();
			response.setCode(2);
			mExtraData = response;
		}
		BaseCloudcheckLogger.debug("-- ObtainWifiDeviceStationsCommand Step " + step);

	}

	/**
	 * Finds the operational interface whose enum toString equals the station's connection band,
	 * then the first station entry on it with the same name, and copies that entry's mode and
	 * bandwidth, using the Unknown values when a field is absent. Stations with no name, no
	 * matching interface or no matching entry are left unchanged.
	 */
	private void fillStation(Station station,
			WifiManager.OperationalCollectionData data) {

		List<WifiManager.Station> stationData = null;

		if (data != null) {
			for (WifiManager.OperationalInterface item : data
					.getInterfacesList()) {
				if (item.getInterface().toString()
						.equals(station.getConnectionBand())) {
					stationData = item.getStationsList();
					break;
				}
			}
		}

		if (stationData != null) {
			if (station.hasName()) {
				for (WifiManager.Station item : stationData) {
					if (item.getName().equals(station.getName())) {
						station.setMode(item.hasMode() ? item.getMode()
								: WifiManager.Mode.ModeUnknown);
						station.setBandwidth(item.hasBandwidth() ? item
								.getBandwidth()
								: WifiManager.Bandwidth.BandwidthUnknown);
						return;
					}
				}
			}
		}

	}

	@Override
	public int getStepsToExecute() {
		return 1;
	}


}
