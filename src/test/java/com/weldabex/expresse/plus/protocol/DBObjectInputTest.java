package com.weldabex.expresse.plus.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;

public class DBObjectInputTest {

	@Test
	public void storedMessageMergesBack() throws Exception {
		SpeedTest.DownloadTestData data = SpeedTest.DownloadTestData.newBuilder()
				.setRequest(SpeedTest.StartDownloadTestRequest.newBuilder().setUrl("http://127.0.0.1/file").setTimeout(10))
				.setDownloadTputKbps(90000).addWanTputKbpsSamples(80000).addWanTputKbpsSamples(95000)
				.setError(SpeedTest.TestError.TestErrorUnknown).setTimestamp(1700000000123L)
				.setWanLinkSpeed(SpeedTest.WanLinkInfo.newBuilder().setPppInfo(SpeedTest.PppInfo.newBuilder()
						.setUsername("user").setPassword("secret").setWarmDisconnectDealy(3)))
				.build();
		Map<String, Object> stored = EplusProtoParser.protoToMap(data);
		Map<?, ?> ppp = (Map<?, ?>) ((Map<?, ?>) stored.get("wanLinkSpeed")).get("pppInfo");
		assertNotEquals("secret", ppp.get("password"));

		assertEquals(data, merge(new BasicDBObject(stored)).build());
	}

	@Test
	public void badValuesThrow() {
		assertThrows(EplusParseException.class, () -> merge(new BasicDBObject("error", "TestErrorTimeout")));
		assertThrows(EplusParseException.class, () -> merge(new BasicDBObject("downloadTputKbps", "fast")));
		assertThrows(EplusParseException.class, () -> merge(new BasicDBObject("groEnabled", "yes")));
	}

	private static SpeedTest.DownloadTestData.Builder merge(BasicDBObject document) throws IOException {
		SpeedTest.DownloadTestData.Builder builder = SpeedTest.DownloadTestData.newBuilder();
		SchemaSpeedTest.DownloadTestData.MERGE.mergeFrom(new DBObjectInput((DBObject) document), builder);
		return builder;
	}
}
