/*
 * Holds shared string and integer constants for the smartifi package, and turns the two client SDK
 * error codes into readable messages, falling back to the code's own digits for any other value.
 */
package com.weldabex.cloudcheck.smartifi;

/**
 * Constants
 */
public final class Constants {

	public static final String NEW_LINE = "\r\n";
	public static final String EMPTY_STRING = "";
	public static final String BLANK_SPACE = " ";

	public static final String URL_WELDABEX = "http://www.weldabex-inc.com";

	public static final String URL_SPEED_TEST = "?l=%d&rnd=";

	public static final String _24GHZ = "2.4";
	public static final String _5GHZ = "5";

	public static final String ENGLISH_LANGUAGE = "en";
	public static final String TURKISH_LANGUAGE = "tr";
	public static final String CHINESE_LANGUAGE = "zh";
	public static final String SPANISH_LANGUAGE = "es";

	public static final int CLIENT_SDK_EXCEPTION_AGENT_UNREACHABLE = 10001;
	public static final int CLIENT_SDK_EXCEPTION_INTERNAL_EXCEPTION = 10002;

	public static final String NO_CONNECTION_ID_STRING = "no_connection_id";

	/**
	 * Never returns null: a code other than the two listed comes back as its decimal text, so
	 * 10003 gives "10003".
	 */
	public static String getClientSDKException(int code) {
		switch (code) {
		case CLIENT_SDK_EXCEPTION_AGENT_UNREACHABLE:
			return "Agent Unreachable";
		case CLIENT_SDK_EXCEPTION_INTERNAL_EXCEPTION:
			return "Internal Exception";
		default:
			return String.valueOf(code);
		}
	}
}
