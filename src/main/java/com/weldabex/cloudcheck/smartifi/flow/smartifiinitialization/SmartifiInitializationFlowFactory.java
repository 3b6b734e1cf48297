package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization;

import android.content.Context;

/**
 * The flow's class is package-private, so code outside this package obtains a flow here.
 */
public class SmartifiInitializationFlowFactory {

    public static SmartifiInitializationFlow getDefaultSmartifiInitializationFlow(SmartifiInitializationFlowDependencies dependencies, Context context) {
        return new SmartifiInitializationFlowImpl(dependencies, context);
    }
}
