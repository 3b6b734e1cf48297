package com.weldabex.cloudcheck.smartifi.server.requesters;

import android.content.Context;

/**
 * A synchronous call to the cloud service made outside the command machinery (tokens, effective URL).
 */
public interface Requester {

    enum Status {
        DONE, CONNECTION_ERROR, ERROR
    }

    Status execute(Context context);
}
