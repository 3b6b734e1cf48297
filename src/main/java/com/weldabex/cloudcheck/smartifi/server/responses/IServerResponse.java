package com.weldabex.cloudcheck.smartifi.server.responses;

/**
 * The service's answer envelope: {"code": int, "message": string, "data": T}, 1000 meaning success.
 */
public interface IServerResponse<T> {

    int getCode();

    String getMessage();

    T getData();

    boolean isSuccess();

    boolean hasData();
}
