package com.weldabex.cloudcheck.smartifi.resources;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.commands.GetMessageResourcesForLanguageCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetResourceBundleResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.ResourceBundle;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Texts from the cloud service's resource bundle, in the user's language (the service answers with
 * its default language when it has none in the user's). Until the first bundle arrives, a key stands
 * for its own text; the texts held serve until a new bundle replaces them.
 */
public class ServerProvider implements IResourceProvider {

    private static final String TAG = ServerProvider.class.getSimpleName();

    private final Map<String, String> mStrings = new ConcurrentHashMap<>();
    private volatile String mLanguage;
    private volatile String mVersion;
    private volatile boolean mLoading;
    private volatile boolean mReloadPending;

    @Override
    public String getString(String key) {
        String text = key != null ? mStrings.get(key) : null;
        return text != null ? text : key;
    }

    @Override
    public void setDefaultLocaleForApp() {
        if (mLanguage != null) {
            Locale.setDefault(new Locale(mLanguage));
        }
        load();
    }

    @Override
    public void checkResourceBundleInformation() {
        load();
    }

    @Override
    public void reset() {
        mLanguage = null;
        mVersion = null;
        if (mLoading) {
            mReloadPending = true;
        }
        load();
    }

    private void load() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        String language = Cloudcheck.APPLICATION.getUserAccountManager().getLanguagePreferenceFromManager();
        ActionController.INSTANCE.registerListener(mBundleListener, MonitoredAction.ACTION_SERVER_GET_SPECIFIC_MESSAGE_RESOURCE_FOR_LANGUAGE);
        new GetMessageResourcesForLanguageCommand(language != null ? language : Locale.getDefault().getLanguage()).execute();
    }

    private final IActionStatusListener<GetResourceBundleResponse> mBundleListener = new IActionStatusListener<GetResourceBundleResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetResourceBundleResponse response) {
            if (state == ActionController.State.STATE_IN_PROGRESS) {
                return;
            }
            ActionController.INSTANCE.unregisterListener(this);
            mLoading = false;
            if (mReloadPending) {
                mReloadPending = false;
                load();
                return;
            }
            ResourceBundle bundle = state == ActionController.State.STATE_DONE && response.isSuccess() ? response.getData() : null;
            if (bundle == null || bundle.getMessages() == null) {
                BaseCloudcheckLogger.error(TAG, "Unable to get the resource bundle. " + state);
                return;
            }
            boolean changed = mStrings.isEmpty() || !bundle.getLanguage().equals(mLanguage)
                    || (bundle.getVersion() != null && !bundle.getVersion().equals(mVersion));
            if (changed) {
                mStrings.clear();
                mStrings.putAll(bundle.getMessages());
                mLanguage = bundle.getLanguage();
                mVersion = bundle.getVersion();
                Locale.setDefault(new Locale(mLanguage));
                BaseCloudcheckLogger.info(TAG, "Resource bundle " + mVersion + " in " + mLanguage + ", " + mStrings.size() + " texts.");
            }
        }
    };
}
