package com.weldabex.expresse.plus.protocol;

import java.io.Serializable;

/**
 * Represents a unique identifier for a specific event.
 *
 * <p>
 * This is actually composed of 3 parts :
 * <ul>
 * <li>A moduleId (16 bits)</li>
 * <li>An eventId (16 bits)</li>
 * <li>An eventInfo (32 bits)</li>
 * </ul>
 *
 */
public class EventUniqueId implements Serializable {

	/**
	 * Layout: bits 63-48 moduleId, 47-32 eventId, 31-0 eventInfo. For example, buildFrom(1, 2, 3)
	 * gives 0x0001000200000003.
	 */
	private static final long serialVersionUID = 7895480834330795555L;

	/** Maximum module Id that can be stored */
	private static final int MAX_MODULE_ID = 0xFFFF;
	/** Maximum Event ID that can be stored */
	private static final int MAX_EVENT_ID = 0xFFFF;
	/** Identifier of packets applying to any module */
	public static final int ANY_MODULE = MAX_MODULE_ID;
	/** Identifier of packets applying to any event */
	public static final int ANY_EVENT = MAX_EVENT_ID;
	/** Identifier of packets applying to any eventInfo */
	public static final int ANY_EVENTINFO = 0xFFFFFFFF;

	long uniqueId;

	/**
	 * The packed value is taken as is, without range checks.
	 */
	public EventUniqueId(long uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * Create a new unique id from given values
	 */
	public static EventUniqueId buildFrom(int moduleId, int eventId, int eventInfo) {
		// Range checks come before masking, since the mask would drop higher bits without an
		// error.
		if (moduleId > MAX_MODULE_ID || moduleId < 0) {
			throw new IllegalArgumentException("ModuleId out of range: " + moduleId);
		}
		if (eventId > MAX_EVENT_ID || eventId < 0) {
			throw new IllegalArgumentException("EventId out of range: " + eventId);
		}

		long uniqueId = (moduleId & 0xFFFFL ) << 48
				| ((eventId & 0xFFFFL) << 32)
				| (eventInfo & 0xFFFFFFFFL);

		return new EventUniqueId(uniqueId);
	}

	public int getModuleId() {
		// The unsigned shift returns 0..65535 even when bit 63 is set.
		return (int) (uniqueId >>> 48);
	}

	public int getEventId() {
		return ((int) (uniqueId >>> 32) & 0xFFFF);
	}

	public int getEventInfo() {
		// Any int is a valid eventInfo. Values above 0x7FFFFFFF come back negative, equal to the
		// int given to buildFrom.
		return (int) (uniqueId >>> 0);
	}

	public long getUniqueId() {
		return uniqueId;
	}

	@Override
	public int hashCode() {
		return (int) (uniqueId ^ (uniqueId >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		final EventUniqueId other = (EventUniqueId) obj;
		return this.uniqueId == other.uniqueId;
	}

	@Override
	public String toString() {
		return "[moduleId=" + getModuleId() + ", eventId=" 
				+ getEventId() + ", eventInfo=" + getEventInfo() + "]";
	}
}
