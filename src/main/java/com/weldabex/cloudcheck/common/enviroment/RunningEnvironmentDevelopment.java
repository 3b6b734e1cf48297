/*
 * Passes the given URL to the base development environment, substituting a fixed staging address
 * when it is null.
 */
package com.weldabex.cloudcheck.common.enviroment;

public class RunningEnvironmentDevelopment extends BaseRunningEnvironmentDevelopment {

    public RunningEnvironmentDevelopment(String effectiveUrl) {
        super((effectiveUrl == null) ? "https://staging.consumer.example/consumer-services/" : effectiveUrl);
    }
}
