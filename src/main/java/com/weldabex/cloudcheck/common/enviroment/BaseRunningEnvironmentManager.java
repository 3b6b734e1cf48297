/*
 * Holds the app's running environment, a server URL plus a production or development kind, and
 * refreshes it from a redirector. The constructor registers itself as the shared instance and
 * calls init. init reads a saved redirector URL from preferences, builds an initial environment
 * and marks the status Initilized. update then asks the redirector for the effective server URL.
 * On success it replaces the environment; on failure it records a Status and Error pair.
 * createEnvironment chooses production or development from stored SDK credentials and a production
 * flag. Reads of status, error and environment go through mLock, which update also holds while its
 * request runs.
 */
package com.weldabex.cloudcheck.common.enviroment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.weldabex.cloudcheck.common.BaseStoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.server.requesters.GetCloudcheckEffectiveServerUrlRequester;
import com.weldabex.cloudcheck.smartifi.server.requesters.Requester;

public class BaseRunningEnvironmentManager {

    /**
     * TAG of BaseRunningEnvironmentManager logs.
     */
    private static String TAG = BaseRunningEnvironmentManager.class.getSimpleName();

    private RunningEnvironment mEnvironment;

    /**
     * Redirector url using
     */
    protected String mRedirectorUrl = "https://consumer.example/consumer-services/";


    /**
     * Status allows tracking the BaseRunningEnvironmentManager instance life-cycle.
     */
    private Status mStatus = BaseRunningEnvironmentManager.Status.NotInitilized;

    /**
     * Error in case the can't retrieve/update the application effective cloudcheck url.
     */
    private Error mError = BaseRunningEnvironmentManager.Error.None;

    /**
     * Locker that will be used for all the BaseRunningEnvironmentManager sensitive methods (mainly
     * the getters).
     */
    protected final Object mLock = new Object();

    /**
     * Stores manager used for multiple purposes
     */
    protected final BaseStoreManager mStoreManager;

    /**
     * Application context.
     */
    protected final Context mContext;

    /**
     * Set by every constructor call, including subclass constructors, so it always refers to the
     * most recently built manager.
     */
    private static BaseRunningEnvironmentManager sharedEnvironmentManager;

    public BaseRunningEnvironmentManager(Context context, BaseStoreManager storeManager) {
        mStoreManager = storeManager;
        mContext = context;
        sharedEnvironmentManager = this;
        // init runs inside the constructor, so any subclass override of init or createEnvironment
        // executes before the subclass constructor body.
        init();
    }

    public static BaseRunningEnvironmentManager getRunningEnvironmentManager(Context context) {
        // Builds a base instance only when no manager has been constructed yet; otherwise returns
        // the last one built, which may be a subclass.
        if(sharedEnvironmentManager == null) {
            sharedEnvironmentManager = new BaseRunningEnvironmentManager(context, BaseStoreManager.getStoreManager(context));
        }
        return sharedEnvironmentManager;
    }

    protected enum StoreKeys {
        EnvironmentManagerRedirectorUrl;
    }

    public enum Status {
        NotInitilized,
        Initilized,
        Updating,
        Updated,
        Error;
    }

    public enum Error {
        None,
        Connection,
        CannotRetrieveEffectiveUrl;
    }

    protected void init() {
        // The key is the enum constant's name, the same key
        // RunningEnvironmentManager.setRedirectorUrl writes.
        String url = mStoreManager.getStringFromPreferences(BaseRunningEnvironmentManager.StoreKeys.EnvironmentManagerRedirectorUrl.toString());
        if (url != null) {
            mRedirectorUrl = url;
        }
        BaseCloudcheckLogger.info(TAG, "Redirector url is | " + mRedirectorUrl);
        // mRedirectorUrl is never null here, so createEnvironment gets a URL and does not fall
        // back to a default environment.
        mEnvironment = createEnvironment(mRedirectorUrl);
        mRedirectorUrl = mEnvironment.getUrl();
        BaseCloudcheckLogger.debug(TAG, mEnvironment.getUrl());
        mStatus = BaseRunningEnvironmentManager.Status.Initilized;
    }

    /**
     * @return whether the first signature of the package is a debug certificate
     */
    public static boolean isBuildSignedWithDebugCertificate(Context context) {
        // Stays false when the package lookup fails or the package has no signatures.
        boolean isDebug = false;

        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                byte[] signatureBytes = signatures[0].toByteArray();
                // The first certificate's bytes are decoded with the platform default charset and
                // searched for the marker text; any other signatures are ignored.
                String signatureStr = new String(signatureBytes);
                if (signatureStr.contains("Android Debug")) {
                    isDebug = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isDebug;
    }

    public BaseRunningEnvironmentManager.Error update() {
        synchronized (mLock) {
            // Once the status is Updated, later calls skip the request and only return the current
            // error; after an Error status the request is tried again.
            boolean doUpdate = mStatus != BaseRunningEnvironmentManager.Status.Updated;
            if (doUpdate) {
                BaseCloudcheckLogger.info(TAG, "Updating | " + toString());
                // The network request runs while mLock is held, so getStatus, getError and
                // getEnvironment on other threads block until it finishes.
                updateCloudcheckEffectiveUrl(mContext);
            }
        }
        // Read after the lock is released, through getError, which takes the lock again.
        return getError();
    }

    private void updateCloudcheckEffectiveUrl(Context context) {
        // Queries the URL from getRedirectorUrl, which subclasses may override; in this class it
        // is the current environment's URL.
        GetCloudcheckEffectiveServerUrlRequester getEffectiveUrlRequester = new GetCloudcheckEffectiveServerUrlRequester(getRedirectorUrl());
        Requester.Status requestStatus = getEffectiveUrlRequester.execute(context);
        switch (requestStatus) {
            case DONE:
                updateRunningEnvironmentWithEffectiveCloudcheckUrl(getEffectiveUrlRequester.getUrl());
                break;
            case CONNECTION_ERROR:
                changeStatus(BaseRunningEnvironmentManager.Status.Error, BaseRunningEnvironmentManager.Error.Connection);
                break;
            case ERROR:
                changeStatus(BaseRunningEnvironmentManager.Status.Error, BaseRunningEnvironmentManager.Error.CannotRetrieveEffectiveUrl);
                break;
            // Any other requester status leaves status and error unchanged.
            default:
                break;
        }
    }

    protected void updateRunningEnvironmentWithEffectiveCloudcheckUrl(String effectiveUrl) {
        // Only re-asserting the status and error since a new instance of RunningEnvironment is
        // created.
        mEnvironment = createEnvironment(effectiveUrl);
        changeStatus(BaseRunningEnvironmentManager.Status.Updated, BaseRunningEnvironmentManager.Error.None);
    }

    protected RunningEnvironment createEnvironment(String effectiveUrl) {

        BaseStoreManager storeManager = BaseStoreManager.getStoreManager(mContext);
        String customer = storeManager.getStringFromPreferences("KEY_API_SDK_CUSTOMER");
        String password = storeManager.getStringFromPreferences("KEY_API_SDK_PASSWORD");
        // Missing or empty credentials force production. For example, a stored customer with an
        // empty password gives production. When both are present, the stored flag decides and
        // defaults to false, which gives development.
        boolean isProduction = (customer == null || customer.equals("") ||
                password == null || password.equals("")) ?
                true : storeManager.getBooleanFromPreference("KEY_API_USE_PRODUCTION_SERVER", false);
        if (isProduction) {
            BaseCloudcheckLogger.info(TAG, "Production running environment with default url.");
            // A null URL selects the environment class's default URL.
            return (effectiveUrl == null) ?
                    /*default*/new RunningEnvironmentProduction() :
                    new RunningEnvironmentProduction(effectiveUrl);
        } else {
            BaseCloudcheckLogger.info(TAG, "Development running environment with default url.");
            return (effectiveUrl == null) ?
                    /*default*/new BaseRunningEnvironmentDevelopment() :
                    new BaseRunningEnvironmentDevelopment(effectiveUrl);
        }
    }

    private void changeStatus(BaseRunningEnvironmentManager.Status newStatus, BaseRunningEnvironmentManager.Error newError) {
        // Status and error are replaced together; no lock is taken here, and calls made through
        // update already hold mLock.
        BaseCloudcheckLogger.info(TAG, mStatus + " --> " + newStatus);
        mStatus = newStatus;
        mError = newError;
    }

    protected String getRedirectorUrl() {
        return getEnvironment().getUrl();
    }

    public BaseRunningEnvironmentManager.Status getStatus() {
        synchronized (mLock) {
            return mStatus;
        }
    }

    public BaseRunningEnvironmentManager.Error getError() {
        synchronized (mLock) {
            return mError;
        }
    }

    public RunningEnvironment getEnvironment() {
        synchronized (mLock) {
            return mEnvironment;
        }
    }

    @Override
    public String toString() {
        // Reads the fields without taking mLock; update calls it while holding the lock.
        return "[" + mStatus.name() + ", " + mError.name() + ", " + mRedirectorUrl + ", " + mEnvironment + "]";
    }
}
