package com.weldabex.cloudcheck.smartifi.flow.accountinitialization;

/**
 * The flow's constructor is package-private, so code outside this package obtains a flow here.
 */
public class AcccountInitializationFlowFactory {

    public static AccountInitializationFlow getDefaultAccountInitializationFlow(AcccountInitializationFlowDependencies dependencies) {
        return new AcccountInitializationFlowImpl(dependencies);
    }
}
