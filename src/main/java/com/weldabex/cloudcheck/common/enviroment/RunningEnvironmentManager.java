/*
 * Overrides the base manager so that any non-null effective URL yields a production environment.
 * The base class's credential-based choice is used only when no URL is given. The redirector URL
 * can be set at runtime and is persisted in preferences. getRedirectorUrl prefers the stored
 * value, and the base update flow queries that address. After a successful update, this manager
 * also asks the resource provider to check its bundle information and clears the log outbox.
 */
package com.weldabex.cloudcheck.common.enviroment;

import android.content.Context;

import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

public final class RunningEnvironmentManager extends BaseRunningEnvironmentManager {

    /**
     * TAG of RunningEnvironmentManager logs.
     */
    private static String TAG = RunningEnvironmentManager.class.getSimpleName();

    public RunningEnvironmentManager(Context context, StoreManager storeManager) {
        super(context, storeManager);
    }

    @Override
    protected RunningEnvironment createEnvironment(String effectiveUrl) {
        // Only a null URL reaches the base class's credential-based choice between production and
        // development.
        if (effectiveUrl == null) {
            return /*Let the base class decide which environment to create*/super.createEnvironment(effectiveUrl);
        }

        BaseCloudcheckLogger.info(TAG, "Production running environment with default url.");
        return new RunningEnvironmentProduction(effectiveUrl);
    }
    public void setRedirectorUrl(String redirectorUrl) {
        synchronized (mLock) {
            // Both the field and the stored preference change, so the value is still read by init
            // in a later instance.
            mRedirectorUrl = redirectorUrl;
            mStoreManager.saveStringInPreferences(BaseRunningEnvironmentManager.StoreKeys.EnvironmentManagerRedirectorUrl.toString(),redirectorUrl);
        }
    }

    @Override
    public String getRedirectorUrl() {
        synchronized (mLock) {
            // The stored value takes precedence; the field is used only when nothing is stored
            // under the key.
            String redurl = mStoreManager.getStringFromPreferences(BaseRunningEnvironmentManager.StoreKeys.EnvironmentManagerRedirectorUrl.toString());
            return (redurl != null) ? redurl : mRedirectorUrl;
        }
    }

    @Override
    public void updateRunningEnvironmentWithEffectiveCloudcheckUrl(String effectiveUrl) {
        super.updateRunningEnvironmentWithEffectiveCloudcheckUrl(effectiveUrl);
        // Runs after the status has become Updated and the new environment is in place.
        ResourceManager.getResourceProvider().checkResourceBundleInformation();
        LogOutbox.clearLogOutbox();
    }

}
