package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the test-server choice screens, shown in SimpleFragmentContainerActivity: the servers
 * to choose from (INTENT_EXTRA_BEST_SERVERS), the ones in use (INTENT_EXTRA_SERVERS_SELECTED),
 * and the answer: RESULT_OK with the server chosen in INTENT_EXTRA_SERVERS_SELECTED.
 */
public abstract class BaseServerTestSelectionFragment extends Fragment {
    protected List<TestNode> serverInfoList;
    protected List<TestNode> mCurrentServersInfo;
    protected IResourceProvider resProv;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resProv = ResourceManager.getResourceProvider();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        serverInfoList = (List<TestNode>) args.getSerializable("INTENT_EXTRA_BEST_SERVERS");
        mCurrentServersInfo = (List<TestNode>) args.getSerializable("INTENT_EXTRA_SERVERS_SELECTED");
        if (serverInfoList == null) {
            serverInfoList = new ArrayList<>();
        }
        mCurrentServersInfo = mCurrentServersInfo == null ? new ArrayList<>() : new ArrayList<>(mCurrentServersInfo);
    }

    /**
     * The parts both screens share: the screen's title.
     */
    protected void setupCommonComponents(View rootView) {
        getActivity().setTitle(resProv.getString(ResourceConstants.server_test_selection_title));
    }

    /**
     * Marks the server chosen and answers the broadband card with it.
     */
    protected void onTestServerSelected(TestNode info) {
        mCurrentServersInfo.clear();
        mCurrentServersInfo.add(info);
        toggleServerInfoMarker(info, true);
        Intent data = new Intent();
        data.putExtra("INTENT_EXTRA_SERVERS_SELECTED", (Serializable) new ArrayList<>(mCurrentServersInfo));
        data.putExtra("INTENT_EXTRA_SERVER_FROM_MAP", this instanceof ServerTestSelectionFragment);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Shows the server as chosen (value true) or not.
     */
    abstract void toggleServerInfoMarker(TestNode info, boolean value);
}
