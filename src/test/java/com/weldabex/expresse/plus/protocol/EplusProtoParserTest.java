package com.weldabex.expresse.plus.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest;
import com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse;
import com.weldabex.expresse.plus.protocol.EplusProto.EventData;
import com.weldabex.expresse.plus.protocol.EplusProto.Module;
import com.google.protobuf.ByteString;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class EplusProtoParserTest {

	@Test
	public void requestToMapAndBack() throws Exception {
		LedManager.ChangeLedsRequest leds = LedManager.ChangeLedsRequest.newBuilder()
				.addLeds(LedManager.Led.newBuilder().setName("wifi").setStatus(LedManager.LedStatus.LedStatusBlinking))
				.build();
		EplusRequest request = EplusRequest.newBuilder().setModuleId(Module.LedManager_VALUE)
				.setActionId(LedManager.Action.ChangeLeds_VALUE).setRequestBlob(leds.toByteString()).build();

		Map<String, Object> map = EplusProtoParser.protoToMap(request);

		assertEquals("{moduleId=LedManager, actionId=ChangeLeds, request={leds=[{name=wifi, status=LedStatusBlinking}]}}",
				map.toString());
		assertEquals(request, EplusProtoParser.mapToRequest(map));
	}

	@Test
	public void responseToMapAndBack() throws Exception {
		NetworkTimeManager.GetTimeResponse time = NetworkTimeManager.GetTimeResponse.newBuilder()
				.setTimestamp(1700000000).setBootTimestamp(1690000000).build();
		EplusResponse response = EplusResponse.newBuilder().setModuleId(Module.NetworkTimeManager_VALUE)
				.setActionId(NetworkTimeManager.Action.GetTime_VALUE).setActionInternalError(1)
				.setResponseBlob(time.toByteString()).build();

		Map<String, Object> map = EplusProtoParser.protoToMap(response);

		assertEquals("GetTime", map.get("actionId"));
		assertEquals("NoTimezone", map.get("actionInternalError"));
		Map<?, ?> decoded = (Map<?, ?>) map.get("response");
		assertEquals(new Date(1700000000000L), decoded.get("timestamp"));
		assertEquals(1690000000, decoded.get("bootTimestamp"));
		assertEquals(response, EplusProtoParser.mapToProtobuf(EplusResponse.newBuilder(), map));
	}

	@Test
	public void eventToMapAndBack() throws Exception {
		SpeedTest.WanStatusChangedData data = SpeedTest.WanStatusChangedData.newBuilder().setInterface("eth0")
				.setCpuStats(WifiManager.CpuStats.getDefaultInstance()).setTimestamp(1700000000123L).build();
		EventData event = EventData.newBuilder().setModuleId(Module.SpeedTest_VALUE)
				.setEventId(SpeedTest.Event.WanStatusChanged_VALUE).setEventInfo(0).setDataBlob(data.toByteString()).build();

		Map<String, Object> map = EplusProtoParser.protoToMap(event);

		assertEquals("WanStatusChanged", map.get("eventId"));
		assertEquals("WanStatusChangedInfoUnknown", map.get("eventInfo"));
		assertEquals("{interface=eth0, cpuStats={}, timestamp=1700000000123}", map.get("data").toString());
		assertEquals(event, EplusProtoParser.mapToProtobuf(EventData.newBuilder(), map));
	}

	@Test
	public void badFieldsThrow() {
		Map<String, Object> led = new LinkedHashMap<String, Object>();
		led.put("name", "wifi");
		led.put("status", "LedStatusPurple");
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("moduleId", "LedManager");
		map.put("actionId", "ChangeLeds");
		map.put("request", Collections.singletonMap("leds", Collections.singletonList(led)));
		assertThrows(EplusParseException.class, () -> EplusProtoParser.mapToRequest(map));

		map.put("actionId", "CollectLeds");
		map.put("request", Collections.emptyMap());
		assertThrows(EplusParseException.class, () -> EplusProtoParser.mapToRequest(map));

		EplusRequest noRequestMessage = EplusRequest.newBuilder().setModuleId(Module.LogManager_VALUE)
				.setActionId(LogManager.Action.GetLogs_VALUE).setRequestBlob(ByteString.copyFromUtf8("x")).build();
		assertThrows(EplusParseException.class, () -> EplusProtoParser.protoToMap(noRequestMessage));
	}
}
