package com.weldabex.expresse.plus.protocol;

import com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest;
import com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse;
import com.weldabex.expresse.plus.protocol.EplusProto.EventData;
import com.weldabex.expresse.plus.protocol.EplusProto.Module;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Decodes the blobs of Eplus envelopes into the module messages they hold. The classes are found
 * by name: module M, action A gives M$ARequest / M$AResponse, event E gives M$EData.
 */
public class EplusMessageBuilder {

	private static final String PACKAGE = "com.weldabex.expresse.plus.protocol.";

	/**
	 * Returns the constant numbered value of the module's enum M$suffix, e.g. suffix "Action",
	 * "Event", "Error" or "<EventName>Info".
	 */
	public static ProtocolMessageEnum getEnumFromInt(Module module, int value, String suffix)
			throws EplusParseException {
		Object constant;
		try {
			Class<?> enumClass = Class.forName(PACKAGE + module.name() + "$" + suffix);
			constant = enumClass.getMethod("forNumber", int.class).invoke(null, value);
		} catch (Exception e) {
			throw new EplusParseException("No enum " + module.name() + "." + suffix, e);
		}
		if (constant == null) {
			throw new EplusParseException("Invalid " + module.name() + "." + suffix + " number: " + value);
		}
		return (ProtocolMessageEnum) constant;
	}

	public static Message parseRequestBlob(EplusRequest request) throws EplusParseException {
		return parseBlob(request.getModuleId(), request.getActionId(), "Action", "Request",
				request.getRequestBlob(), "Invalid requestblob");
	}

	public static Message parseResponseBlob(EplusResponse response) throws EplusParseException {
		return parseBlob(response.getModuleId(), response.getActionId(), "Action", "Response",
				response.getResponseBlob(), "Invalid responseblob");
	}

	public static Message parseEventData(EventData eventData) throws EplusParseException {
		return parseBlob(eventData.getModuleId(), eventData.getEventId(), "Event", "Data",
				eventData.getDataBlob(), "Invalid event data");
	}

	private static Message parseBlob(int moduleId, int id, String enumSuffix, String classSuffix,
			ByteString blob, String error) throws EplusParseException {
		Module module = Module.forNumber(moduleId);
		if (module == null) {
			throw new EplusParseException(error + ": unknown module " + moduleId);
		}
		String name = getEnumFromInt(module, id, enumSuffix).toString();
		try {
			Class<?> blobClass = Class.forName(PACKAGE + module.name() + "$" + name + classSuffix);
			return (Message) blobClass.getMethod("parseFrom", ByteString.class).invoke(null, blob);
		} catch (Exception e) {
			throw new EplusParseException(error, e);
		}
	}
}
