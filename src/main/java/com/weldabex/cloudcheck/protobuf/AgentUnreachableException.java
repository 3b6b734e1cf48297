package com.weldabex.cloudcheck.protobuf;

/**
 * The agent on the router could not be reached (no connection, or the connection broke).
 */
public class AgentUnreachableException extends RuntimeException {

    public AgentUnreachableException(String message, Throwable cause) {
        super(message, cause);
    }
}
