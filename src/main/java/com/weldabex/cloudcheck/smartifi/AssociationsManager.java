package com.weldabex.cloudcheck.smartifi;

import android.content.Context;

import com.weldabex.cloudcheck.common.StoreManager;

/**
 * Holds what the association of the signed-in user with the router needs. The application
 * creates it; the set-up flow makes the association itself, so no member is used elsewhere.
 */
public class AssociationsManager {

    private final Context mContext;
    private final StoreManager mStoreManager;
    private final ServerReachabilityManager mServerReachabilityManager;
    private final AgentPresenceManager mAgentPresenceManager;
    private final LoginManager mLoginManager;

    public AssociationsManager(Context context, StoreManager storeManager, ServerReachabilityManager serverReachabilityManager,
            AgentPresenceManager agentPresenceManager, LoginManager loginManager) {
        mContext = context;
        mStoreManager = storeManager;
        mServerReachabilityManager = serverReachabilityManager;
        mAgentPresenceManager = agentPresenceManager;
        mLoginManager = loginManager;
    }
}
