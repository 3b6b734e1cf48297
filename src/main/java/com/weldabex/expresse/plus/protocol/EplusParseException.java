package com.weldabex.expresse.plus.protocol;

import java.io.IOException;

/**
 * A value that cannot be converted to or from an Eplus message. It is an IOException because the
 * protostuff Input readers that throw it declare only that.
 */
public class EplusParseException extends IOException {

	private static final long serialVersionUID = 1L;

	public EplusParseException(String message) {
		super(message);
	}

	public EplusParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
