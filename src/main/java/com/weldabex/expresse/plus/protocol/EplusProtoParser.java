/*
 * Converts protobuf messages into ordered string-keyed maps and back, driven by each message's
 * field descriptors. protoToMap walks the fields a message has set, turning Eplus integer codes
 * into constant names through getEnumString and expanding the serialized request, response and
 * event-data blobs into nested maps. translateField handles the per-value conversion.
 * mapToProtobuf goes the other way: it matches each map key to a field name, converts each value
 * with fieldToProtobuf, and rebuilds the blobs through classes looked up by reflection from
 * moduleId and actionId or eventId in the same map. InternalEnum lists the integer fields that
 * resolve to named constants, and the hex and MAC helpers handle byte fields.
 */
package com.weldabex.expresse.plus.protocol;

import static com.weldabex.expresse.plus.protocol.EplusMessageBuilder.getEnumFromInt;

import com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest;
import com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse;
import com.weldabex.expresse.plus.protocol.EplusProto.EventData;
import com.weldabex.expresse.plus.protocol.EplusProto.Module;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor.JavaType;
import com.google.protobuf.Descriptors.FieldDescriptor.Type;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;
import com.google.protobuf.Message.Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtocolMessageEnum;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Conversion between Eplus objects and other data structures.
 *
 */
public class EplusProtoParser {
	
	/**
	 * Convert a protobuf object to a map
	 */
	public static Map<String, Object> protoToMap(Message msg) throws EplusParseException {
		// A LinkedHashMap keeps insertion order, so the keys follow the order in which
		// getAllFields returns the fields.
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		return protoToMap(msg, result);
	}
	
	/**
	 * Fills the given map and returns that same map. Fields that getAllFields does not report
	 * produce no key at all.
	 */
	public static Map<String, Object> protoToMap(Message msg, 
			Map<String, Object> result) throws EplusParseException {
		
		for (Entry<FieldDescriptor, Object> field : msg.getAllFields().entrySet()) {
			
			FieldDescriptor desc = field.getKey();
			Object value = field.getValue();
			
			// Integer fields are tried as Eplus constants first. When getEnumString resolves a
			// name, that name replaces the number, and the special cases below, including
			// timestamp, are skipped.
			if (desc.getJavaType() == JavaType.INT) {
				String enumValue = getEnumString(msg, desc);
				if (enumValue != null) {
					result.put(desc.getName(), enumValue);
					continue;
				}
			}
			// The blob fields hold serialized inner messages. Each one is decoded by
			// EplusMessageBuilder and stored under "request", "response" or "data" instead of the
			// field's own name; these are the keys mapToProtobuf recognises when it rebuilds the
			// blob.
			if (msg instanceof EplusRequest && "requestBlob".equals(desc.getName())) {
				EplusRequest request = (EplusRequest) msg;
		        Message decoded = EplusMessageBuilder.parseRequestBlob(request);
		        result.put("request", protoToMap(decoded));
			} else if (msg instanceof EplusResponse && "responseBlob".equals(desc.getName())) {
				EplusResponse resp = (EplusResponse) msg;
		        Message decoded = EplusMessageBuilder.parseResponseBlob(resp);
		        result.put("response", protoToMap(decoded));
			} else if (msg instanceof EventData && "dataBlob".equals(desc.getName())) {
				EventData eventData = (EventData) msg;
		        Message decoded = EplusMessageBuilder.parseEventData(eventData);
		        result.put("data", protoToMap(decoded));
			} else if (desc.isRepeated()) {
				// Each element goes through translateField only, so the name-based handling below
				// (timestamp, mac, password) never applies to repeated fields.
				int count = msg.getRepeatedFieldCount(desc);
				List<Object> list = new ArrayList<Object>(count);
				
				for (int i = 0; i < count; ++i) {
					list.add(translateField(desc, msg.getRepeatedField(desc, i)));
				}
				
				result.put(desc.getName(), list);
			} else if (desc.getJavaType() == JavaType.INT
					&& "timestamp".equals(desc.getName())) {
				// Seconds are turned into milliseconds. The 1000L makes the multiplication long,
				// so a value such as 1,700,000,000 does not overflow int; 90 becomes a Date 90,000
				// ms after the epoch.
				result.put(desc.getName(), new Date(((Number) value).intValue() * 1000L));
			} else if (desc.getJavaType() == JavaType.BYTE_STRING && ("mac".equals(desc.getName()) || "bssid".equals(desc.getName()))) {
				// Rendered by macToString as colon-separated uppercase hex, or as an empty string
				// when the value is not exactly 6 bytes long.
				result.put(desc.getName(), macToString((ByteString) value));
			} else if (desc.getJavaType() == JavaType.STRING && "password".equals(desc.getName())) {
				// The map receives the result of ProtocolUtil.encryptPassword rather than the
				// field's own string.
				result.put(desc.getName(), ProtocolUtil.encryptPassword((String) value));
			} else {
				result.put(desc.getName(), translateField(desc, value));
			}
		}
		
		return result;
	}
	
	/**
	 * Convert a list of protobuf objects to a list of maps
	 */
	public static List<Map<String, Object>> protoToList(List<? extends Message> msgs) 
			throws EplusParseException {
		// Each message is converted independently. An empty input list gives an empty result.
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Message m : msgs) {
			result.add(protoToMap(m));
		}
		return result;
	}
	
	/**
	 * Convert a list of maps to a list of protobuf objects
	 */
	public static List<EplusRequest> listToRequests(Iterable<Map<String, Object>> src) throws EplusParseException {
		// The first map that fails throws, and the exception propagates, so no partial list is
		// returned.
		List<EplusProto.EplusRequest> result = new ArrayList<EplusProto.EplusRequest>();
		for (Map<String, Object> item : src) {
			result.add(mapToRequest(item));
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static void setRequestBlobFromMap(Builder builder, Map<String, Object> requestMap, Map<String, Object> requestBlobMap) 
			throws EplusParseException {
		try {
			// The blob class is a nested class named from the outer map's own values. For example,
			// moduleId "M" with actionId "A" loads M$ARequest in this package. Both values are
			// cast to String, so they must be constant names, not numbers.
			Class<?> blobClass = Class.forName("com.weldabex.expresse.plus.protocol." + (String) requestMap.get("moduleId") 
					+ "$" + (String) requestMap.get("actionId") + "Request");
			// newBuilder is static, which is why invoke is given a null receiver. It yields an
			// empty builder for the blob's message type.
			Method builderMethod = blobClass.getMethod("newBuilder");
			// The sub-map is converted recursively. The result is serialized and stored as raw
			// bytes in the outer builder's requestBlob field.
			MessageLite msg = mapToProtobuf((Message.Builder) builderMethod.invoke(null), requestBlobMap);
			
			FieldDescriptor field = builder.getDescriptorForType().findFieldByName("requestBlob");
			builder.setField(field, msg.toByteString());
		} catch (ClassNotFoundException e) {
			// Only a class lookup failure gets its own message. Every other reflection failure is
			// reported as a structural error.
			throw new EplusParseException("Invalid requestblob", e);
		} catch (IllegalAccessException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (IllegalArgumentException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (InvocationTargetException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (NoSuchMethodException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (SecurityException e) {
			throw new EplusParseException("Invalid object structure", e);
		}
	}

	@SuppressWarnings("unchecked")
	private static void setResponseBlobFromMap(Builder builder, Map<String, Object> responseMap, Map<String, Object> responseBlobMap) 
			throws EplusParseException {
		try {
			// Same scheme as the request blob, but the class name ends in "Response" and the
			// result is stored in responseBlob.
			Class<?> blobClass = Class.forName("com.weldabex.expresse.plus.protocol." + (String) responseMap.get("moduleId") 
					+ "$" + (String) responseMap.get("actionId") + "Response");
			Method builderMethod = blobClass.getMethod("newBuilder");
			MessageLite msg = mapToProtobuf((Message.Builder) builderMethod.invoke(null), responseBlobMap);
			
			FieldDescriptor field = builder.getDescriptorForType().findFieldByName("responseBlob");
			builder.setField(field, msg.toByteString());
		} catch (ClassNotFoundException e) {
			throw new EplusParseException("Invalid responseblob", e);
		} catch (IllegalAccessException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (IllegalArgumentException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (InvocationTargetException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (NoSuchMethodException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (SecurityException e) {
			throw new EplusParseException("Invalid object structure", e);
		}
	}

	@SuppressWarnings("unchecked")
	private static void setEventDataFromMap(Builder builder, Map<String, Object> eventDataMap, Map<String, Object> responseBlobMap) 
			throws EplusParseException {
		try {
			// For events, the class name comes from moduleId, then eventId, then "Data", and the
			// bytes go to dataBlob.
			Class<?> blobClass = Class.forName("com.weldabex.expresse.plus.protocol." + (String) eventDataMap.get("moduleId") 
					+ "$" + (String) eventDataMap.get("eventId") + "Data");
			Method builderMethod = blobClass.getMethod("newBuilder");
			MessageLite msg = mapToProtobuf((Message.Builder) builderMethod.invoke(null), responseBlobMap);
			
			FieldDescriptor field = builder.getDescriptorForType().findFieldByName("dataBlob");
			builder.setField(field, msg.toByteString());
		} catch (ClassNotFoundException e) {
			throw new EplusParseException("Invalid event data", e);
		} catch (IllegalAccessException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (IllegalArgumentException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (InvocationTargetException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (NoSuchMethodException e) {
			throw new EplusParseException("Invalid object structure", e);
		} catch (SecurityException e) {
			throw new EplusParseException("Invalid object structure", e);
		}
	}
	
	/**
	 * Convert a map to a protobuf request.
	 * Special attributes handled : request
	 */
	public static EplusRequest mapToRequest(Map<String, Object> fields) throws EplusParseException {
		// The cast holds because the builder is an EplusRequest builder.
		return (EplusRequest) mapToProtobuf(EplusRequest.newBuilder(), fields);
	}
	
	/**
	 * Convert a map to a protobuf message.
	 * The special 'request' field is handled here and converted to the
	 * proper requestBlob.
	 */
	public static <T extends Message> T mapToProtobuf(Message.Builder builder, Map<String, Object> fields) throws EplusParseException {
		try {
			Descriptor desc = builder.getDescriptorForType();
			
			// Keys that match nothing are skipped silently. Blob conversion reads moduleId and
			// actionId straight from the map, so the order of keys does not affect it.
			for (String key : fields.keySet()) {
				Object val = fields.get(key);
				
				if (val instanceof List) {
					List<?> l = (List<?>) val;
					FieldDescriptor field = desc.findFieldByName(key);
					
					if (field == null) {
						continue;
					}
					
					for (Object foo : l) {
						builder.addRepeatedField(field, fieldToProtobuf(fields, key, field, foo));
					}
				} else if ("request".equals(key)
						&& "EplusRequest".equals(builder.getDescriptorForType().getName())
						&& val instanceof Map) {
					// "request" counts as the blob only on an EplusRequest builder and only when
					// its value is a map. Otherwise it falls through to the generic branch, where
					// a key with no matching field is dropped.
					setRequestBlobFromMap(builder, fields, (Map) val);
				} else if ("response".equals(key)
						&& "EplusResponse".equals(builder.getDescriptorForType().getName())
						&& val instanceof Map) {
					setResponseBlobFromMap(builder, fields, (Map) val);
				} else if ("data".equals(key)
						&& "EventData".equals(builder.getDescriptorForType().getName())
						&& val instanceof Map) {
					setEventDataFromMap(builder, fields, (Map) val);
				} else {
					FieldDescriptor field = desc.findFieldByName(key);
					if (field == null) {
						continue;
					}
					// A repeated field given as one string is split into elements. For example,
					// "[1, 2,3]" loses its brackets, becomes "1, 2,3", and splits into "1", "2"
					// and "3", each converted on its own.
					if (field.isRepeated() && val instanceof String) {
						String valAsStr = val.toString();
						
						// If string starts and ends with brackets, remove them.
						if (valAsStr.startsWith("[") && valAsStr.endsWith("]")) {
							valAsStr = valAsStr.substring(1, valAsStr.length() - 1);
						}
						// Split on commas, ignoring surrounding whitespace.
						for (String foo : valAsStr.split("\\s*,\\s*")) {
							builder.addRepeatedField(field, fieldToProtobuf(fields, key, field, foo));
						}
					} else {
						// setField replaces any value this field already holds in the builder.
						builder.setField(field, fieldToProtobuf(fields, key, field, val));
					}
				}
			}
			// The cast to T is unchecked, so the caller must expect the builder's own message
			// type.
			return (T) builder.build();
		} catch (IllegalArgumentException e) {
			// Only IllegalArgumentException and SecurityException are rewrapped here.
			// EplusParseException thrown by the field conversions passes through unchanged.
			throw new EplusParseException("Invalid object structure", e);
		} catch (SecurityException e) {
			throw new EplusParseException("Invalid object structure", e);
		}
	}
	
	/**
	 * Turns a constant name into its number. Keys starting with "moduleId" are read as Module
	 * constants. Keys listed in InternalEnum are looked up as public static fields of the nested
	 * enum class inside the module's class. Returns null when nothing resolves, because every
	 * exception is swallowed.
	 */
	private static Integer getIntFromEnum(Map<String, Object> fields, String key, String val) {
		// Check for special moduleId case
		try {
			// startsWith also matches longer keys that begin with "moduleId". An unknown module
			// name throws inside the try, and the code then falls through to the InternalEnum
			// loop.
			if (key.startsWith("moduleId")) {
				return getModuleFromObject(fields.get(key)).getNumber();
			}
		} catch (Exception e) {}
		
		// Check for special cases
		for (InternalEnum internal : InternalEnum.values()) {
			if (key.equals(internal.getFieldName())) {
				try {
					// The moduleId in the same map selects the enclosing class. Without a module
					// the result is null.
					Module module = getModuleFromObject(fields.get("moduleId"));
					if (module == null) {
						return null;
					}
					String enumName = "";
					// Only EVENTINFO has a base. Its eventId string is first resolved to a number
					// recursively, then to a constant through getEnumFromInt, and that constant's
					// text prefixes the class name: with event constant X in module M, the class
					// is M$XInfo. For ACTION the class is simply M$Action.
					if (internal.getFieldBase() != null) {
						String fieldBase = internal.getFieldBase();
						InternalEnum base = InternalEnum.getFromFieldName(fieldBase);
						String enumValue = (String) fields.get(fieldBase);
						Integer intValue = getIntFromEnum(fields, fieldBase, enumValue);
						enumName = getEnumFromInt(module, intValue, base.getSuffix()).toString();
					}
					
					Class<?> enumClass = Class.forName("com.weldabex.expresse.plus.protocol." + module.name() + "$" 
							+ enumName + internal.getSuffix());
					// The constant must match the field name exactly. get is called with null
					// because the field is static.
					Field field = enumClass.getField(val);
					ProtocolMessageEnum v = (ProtocolMessageEnum) field.get(null);
					
					return v.getNumber();
				} catch (Exception e) {}
			}
		}
		return null;
	}
	
	/**
	 * Return the matching object that will be accepted for a field
	 * in a protobuf mapping. Depending on the type of the field
	 * (enum, int) a conversion might be made.
	 */
	@SuppressWarnings("unchecked")
	private static Object fieldToProtobuf(Map<String, Object> fields, String key, FieldDescriptor field, 
			Object val) throws IllegalArgumentException, SecurityException, EplusParseException {
		// The conversion is chosen by the field's Java type, and the result must be something
		// setField or addRepeatedField accepts. fields and key are used for enum lookup on int
		// fields, for the mac/bssid check, and for error messages.
		switch (field.getJavaType()) {
		case ENUM:
			if (val instanceof String) {
				// String values are matched against exact constant names in the field's enum
				// descriptor, and Number values against constant numbers. An unknown name or
				// number raises EplusParseException.
				EnumValueDescriptor enumVal = field.getEnumType().findValueByName((String) val);
				if (enumVal == null) {
					throw new EplusParseException("Invalid enum value for " 
							+ field.getEnumType().getFullName() + ": " + val);
				}
				return enumVal;
			} else if (val instanceof Number) {
				EnumValueDescriptor enumVal = field.getEnumType().findValueByNumber(((Number) val).intValue());
				if (enumVal == null) {
					throw new EplusParseException("Invalid enum number for " 
							+ field.getEnumType().getFullName() + ": " + val);
				}
				return enumVal;
			} else {
				throw new EplusParseException("Invalid class for enum on field "+key+": " + val.getClass());
			}
		case BOOLEAN:
			if (val instanceof String) {
				// parseBoolean returns true only for "true", ignoring case. Any other string, such
				// as "yes", becomes false rather than raising an error.
				return Boolean.parseBoolean((String) val);
			} else if (val instanceof Boolean) {
				return val;
			} else {
				throw new EplusParseException("Invalid class for boolean on field " + key + ": (" + val.getClass() + ") " + val);
			}
			
		case STRING:
			if (val instanceof String) {
				return val;
			} else {
				throw new EplusParseException("Invalid class for String on field " + key + ": (" + val.getClass() + ") " + val);
			}
			
		case MESSAGE:
			if (val instanceof Map) {
				// Nested maps are built recursively against the field's message type using a
				// DynamicMessage builder.
				return mapToProtobuf(DynamicMessage.newBuilder(field.getMessageType()), (Map) val);
			} else {
				throw new EplusParseException("Invalid class for protobuf message on field " + key + ": (" + val.getClass() + ") " + val);
			}
		
		case LONG:
			if (val instanceof String) {
				try {
					val = Long.parseLong((String) val);
				} catch (NumberFormatException ex) {
					throw new EplusParseException("Invalid value for long on field " + key + ": (" + val.getClass() + ") " + val);
				}
			}
			
			// Long fields take a Date as milliseconds, while int fields (below) take it as
			// seconds. A Date at 90,000 ms gives 90000 here and 90 there.
			if (val instanceof Date) {
				return ((Date) val).getTime();
			} else if (val instanceof Number) {
				return ((Number) val).longValue();
			} else {
				throw new EplusParseException("Invalid class for long on field " + key + ": (" + val.getClass() + ") " + val);
			}
		
		case INT:
			// Handle a string integer or string enum
			if (val instanceof String) {
				try {
					// Strings are parsed as decimal first, so "12" becomes 12. A non-numeric
					// string is then tried as a constant name. If that also fails, val is still a
					// String and reaches the exception below.
					val = Integer.parseInt((String) val);
				} catch (NumberFormatException e) {
					// Might not be a number, check for enum values
					Integer constant = getIntFromEnum(fields, key, (String) val);
					if (constant != null) {
						return constant;
					}
				}
			}
			
			// Date support
			if (val instanceof Date) {
				// Integer division drops the leftover milliseconds, so 90,999 ms becomes 90.
				return (int) (((Date) val).getTime() / 1000);
			}
			// Only numeric values accepted here
			if (val instanceof Number) {
				// intValue narrows larger numbers: 4294967295L becomes -1. translateField widens
				// such values back for uint32 fields.
				return ((Number) val).intValue();
			} else {
				throw new EplusParseException("Invalid class for int on field " + key + ": (" + val.getClass() + ") " + val);
			}
			
		case BYTE_STRING:
			
			// If it's bytes, let the protobuf lib handle it
			if (val instanceof byte[]) {
				// copyFrom copies the array, so later changes to the caller's array do not affect
				// the message.
				return ByteString.copyFrom((byte[]) val);
			}
			// String to bytes
			if (val instanceof String && ("mac".equals(key) || "bssid".equals(key))) {
				// mac and bssid strings are read in colon form, such as "00:1A:2B:3C:4D:5E". Any
				// other string is read as plain hex digits.
				return stringToMac((String) val);
			}
			if (val instanceof String) {
				return stringToBytes((String) val);
			}
			if (val instanceof ByteString) {
				return val;
			} else {
				throw new EplusParseException("Invalid class for bytes on field " + key + ": (" + val.getClass() + ") " + val);
			}
			
		// Types not handled above, such as float and double, are returned unchanged.
		default:
			// Probably primitive types (float and double)
		}
		return val;
	}
	
	private static Object translateField(FieldDescriptor field, Object value) throws EplusParseException {
		// Nested messages recurse into protoToMap, enums become constant names, and bytes become
		// byte arrays. uint32 and fixed32 values, which Java holds in an int, are widened to
		// unsigned longs when negative: -1 becomes 4294967295L. Values from 0 to 2^31-1 stay
		// Integer.
		Type type = field.getType();
		if (type.equals(FieldDescriptor.Type.MESSAGE)) {
			return protoToMap((Message) value);
		} else if (type.equals(FieldDescriptor.Type.ENUM)) {
			return ((EnumValueDescriptor) value).getName();
		} else if (type.equals(FieldDescriptor.Type.UINT32) ||
				type.equals(FieldDescriptor.Type.FIXED32)) {
			int unsignedInt = (Integer) value;
			if (unsignedInt < 0) {
				return unsignedInt & 0xffffffffL;
			}
		} else if (type.equals(FieldDescriptor.Type.BYTES)) {
			return ((ByteString) value).toByteArray();
		}
		
		return value;
	}
	
	/**
	 * If the field descriptor corresponds to an Eplus enum,
	 * return the name of the enum constant, otherwise return null.
	 */
	public static String getEnumString(Message msg, FieldDescriptor field) {
		// Check for special cases (integer values)
		try {
			// A moduleId field becomes its Module name. If it cannot be resolved, the exception is
			// swallowed and the loop below is tried next.
			if ("moduleId".equals(field.getName())) {
				Module module = getModuleFromObject(msg.getField(field));
				if (module == null) {
					return null;
				}
				return module.name();
			}
		} catch (Exception e) {}
		
		// Check for special cases (internal enum)
		for (InternalEnum internal : InternalEnum.values()) {
			try {
				if (field.getName().equals(internal.getFieldName())) {
					// Internal constants are scoped by module, so a message without a moduleId
					// field yields null.
					FieldDescriptor moduleField = msg.getDescriptorForType().findFieldByName("moduleId");
					if (moduleField == null) {
						return null;
					}
					Module module = getModuleFromObject(msg.getField(moduleField));
					if (module == null) {
						return null;
					}
					
					Object val = msg.getField(field);
					// getField returns a List for repeated fields, so those fields end here with
					// null and keep their numbers.
					if (!(val instanceof Integer)) {
						return null;
					}
					Integer constant = (Integer) val;
					String constPrefix = "";
					
					if (internal.getFieldBase() != null) {
						FieldDescriptor fieldBase = msg.getDescriptorForType().findFieldByName(internal.getFieldBase());
						// EVENTINFO takes the resolved eventId name as a prefix. If eventId
						// resolves to "X", getEnumFromInt receives "XInfo" as its suffix.
						constPrefix = getEnumString(msg, fieldBase);
						if (constPrefix == null) {
							return null;
						}
					}
					return getEnumFromInt(module, constant, constPrefix + internal.getSuffix()).toString();
				}
			} catch (Exception e) {}
		}
		return null;
	}
	
	/**
	 * A Number is looked up by constant number and a String by constant name. Any other type,
	 * including null, returns null.
	 */
	private static Module getModuleFromObject(Object moduleId) {
		if (moduleId instanceof Number) {
			return Module.valueOf(((Number) moduleId).intValue());
		} else if (moduleId instanceof String) {
			return Module.valueOf((String) moduleId);
		} else {
			return null;
		}
	}
	
	/**
	 * Convert a byte array to a string
	 */
	public static String bytesToString(ByteString bytes) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < bytes.size(); ++i) {
			byte b = bytes.byteAt(i);
			// Each byte becomes two lowercase hex digits, high nibble first, and the masks stop
			// sign extension. Byte -1 gives (0xF0 >> 4) = 15 and then 15, which is "ff". An empty
			// input gives "".
			result.append(Integer.toHexString((b&0xF0)>>4));
			result.append(Integer.toHexString(b&0xF));
		}
		return result.toString();
	}
	
	/**
	 * Convert a string to a ByteString
	 */
	public static ByteString stringToBytes(String str) {
		// Allocates one byte per pair of characters, so a trailing odd character is ignored: "abc"
		// gives the single byte 0xab. A non-hex character throws NumberFormatException.
		ByteBuffer b = ByteBuffer.allocate(str.length() / 2);
		for (int i = 0; i < b.capacity(); ++i) {
			int d = Integer.parseInt(str.substring(2*i, 2*i+1), 16);
			d <<= 4;
			d |= Integer.parseInt(str.substring(2*i+1, 2*i+2), 16);
			b.put((byte) d);
		}
		((Buffer) b).flip();
		return ByteString.copyFrom(b);
	}
	
	public static String macToString(ByteString bytes) {
		StringBuilder result = new StringBuilder();
		// Any value that is not exactly 6 bytes long gives an empty string. %02X prints a negative
		// byte as its unsigned value, so -1 prints as "FF".
		if (bytes.size() == 6) {
			Formatter f = new Formatter(result);
			f.format("%02X:%02X:%02X:%02X:%02X:%02X", 
					bytes.byteAt(0), bytes.byteAt(1), bytes.byteAt(2),
					bytes.byteAt(3), bytes.byteAt(4), bytes.byteAt(5));
			f.close();
		}
		return result.toString();
		
	}
	
	public static ByteString stringToMac(String str) {
		byte[] result = new byte[6];
		// Uses fixed offsets: two hex digits every three characters. The separator characters are
		// never checked, characters past 17 are ignored, and a shorter string throws
		// StringIndexOutOfBoundsException.
		result[0] = (byte) Integer.parseInt(str.substring(0, 2), 16);
		result[1] = (byte) Integer.parseInt(str.substring(3, 5), 16);
		result[2] = (byte) Integer.parseInt(str.substring(6, 8), 16);
		result[3] = (byte) Integer.parseInt(str.substring(9, 11), 16);
		result[4] = (byte) Integer.parseInt(str.substring(12, 14), 16);
		result[5] = (byte) Integer.parseInt(str.substring(15, 17), 16);
		return ByteString.copyFrom(result);
	}
	
	/**
	 * Each constant names an integer field whose value is a module-scoped constant, plus the
	 * suffix of the nested enum class holding it. An optional base field's resolved constant name
	 * prefixes that suffix; only EVENTINFO has a base.
	 */
	enum InternalEnum {
		ACTION("actionId", "Action"),
		EVENT("eventId", "Event"),
		ERROR("actionInternalError", "Error"),
		EVENTINFO("eventInfo", "Info", "eventId");
		
		private final String fieldName;
		private final String fieldBase;
		private final String suffix;
		
		/**
		 * Note the parameter order: suffix comes before fieldBase.
		 */
		private InternalEnum(String fieldName, String suffix, String fieldBase) {
			this.fieldName = fieldName;
			this.fieldBase = fieldBase;
			this.suffix = suffix;
		}
		
		private InternalEnum(String fieldName, String suffix) {
			this(fieldName, suffix, null);
		}
		
		public String getFieldName() {
			return fieldName;
		}
		public String getFieldBase() {
			return fieldBase;
		}
		
		public String getSuffix() {
			return suffix;
		}
		
		/**
		 * A linear search that returns null for any name not listed.
		 */
		public static InternalEnum getFromFieldName(String fieldName) {
			for (InternalEnum internal : values()) {
				if (internal.getFieldName().equals(fieldName)) {
					return internal;
				}
			}
			return null;
		}
	}
}
