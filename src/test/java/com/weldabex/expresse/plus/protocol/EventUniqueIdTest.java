package com.weldabex.expresse.plus.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EventUniqueIdTest {

	@Test
	public void packsModuleEventAndInfo() {
		EventUniqueId id = EventUniqueId.buildFrom(EventUniqueId.ANY_MODULE, 2, EventUniqueId.ANY_EVENTINFO);

		assertEquals(0xFFFF0002FFFFFFFFL, id.getUniqueId());
		assertEquals(EventUniqueId.ANY_MODULE, id.getModuleId());
		assertEquals(2, id.getEventId());
		assertEquals(EventUniqueId.ANY_EVENTINFO, id.getEventInfo());
		assertEquals(id, new EventUniqueId(0xFFFF0002FFFFFFFFL));
	}

	@Test
	public void rejectsIdsOutOfRange() {
		assertThrows(IllegalArgumentException.class, () -> EventUniqueId.buildFrom(0x10000, 0, 0));
		assertThrows(IllegalArgumentException.class, () -> EventUniqueId.buildFrom(0, -1, 0));
	}
}
