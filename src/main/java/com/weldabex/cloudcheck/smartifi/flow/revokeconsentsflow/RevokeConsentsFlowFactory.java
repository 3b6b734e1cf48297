package com.weldabex.cloudcheck.smartifi.flow.revokeconsentsflow;

/**
 * The flow's class is package-private, so code outside this package obtains a flow here.
 */
public class RevokeConsentsFlowFactory {

    public static RevokeConsentsFlow getDefaultRevokeConsentsFlow(RevokeConsentsFlowDependencies dependencies) {
        return new RevokeConsentsFlowImpl(dependencies);
    }
}
