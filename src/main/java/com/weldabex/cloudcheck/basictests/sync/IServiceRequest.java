package com.weldabex.cloudcheck.basictests.sync;

import java.io.Serializable;

/**
 * A request the sync service carries out; it comes back in the service's answers.
 */
public interface IServiceRequest extends Serializable {
    int getIdentifier();
}
