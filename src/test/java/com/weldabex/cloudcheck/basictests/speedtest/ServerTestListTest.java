package com.weldabex.cloudcheck.basictests.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.basictests.speedtest.ui.fragment.ServerTestListFragment;
import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server list as BroadbandTestFragment opens it (without Google Play services) shows
 * the servers with the one in use checked; a tap answers with the server picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerTestListTest {

    @Test
    public void pickingAnotherServerAnswersWithIt() {
        // what Cloudcheck.onCreate sets up: texts by key
        ResourceManager.setResourceProvider(new IResourceProvider() {
            public String getString(String key) { return key; }
            public void setDefaultLocaleForApp() { }
            public void checkResourceBundleInformation() { }
            public void reset() { }
        });
        TestNode[] nodes = new Gson().fromJson("[{\"id\":\"lon\",\"name\":\"London\",\"url\":\"http://127.0.0.1:1/lon\"},"
                + "{\"id\":\"par\",\"name\":\"Paris\",\"url\":\"http://127.0.0.1:1/par\"}]", TestNode[].class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentContainerActivity.class);
        intent.putExtra("INTENT_EXTRA_FRAGMENT_NAME", ServerTestListFragment.class.getName());
        intent.putExtra("INTENT_EXTRA_FRAGMENT_TAG", ServerTestListFragment.TAG);
        intent.putExtra("INTENT_EXTRA_SERVERS_SELECTED", new ArrayList<>(Arrays.asList(nodes[0])));
        intent.putExtra("INTENT_EXTRA_SERVER_FROM_MAP", false);
        intent.putExtra("INTENT_EXTRA_BEST_SERVERS", new ArrayList<>(Arrays.asList(nodes)));
        SimpleFragmentContainerActivity activity = Robolectric.buildActivity(SimpleFragmentContainerActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.server_test_list);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        assertTrue(((CheckedTextView) list.getChildAt(0)).isChecked());
        assertFalse(((CheckedTextView) list.getChildAt(1)).isChecked());
        assertTrue(((CheckedTextView) list.getChildAt(1)).getText().toString().startsWith("Paris"));

        shadowOf(list).performItemClick(1);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<TestNode> picked = (List<TestNode>) shadow.getResultIntent().getSerializableExtra("INTENT_EXTRA_SERVERS_SELECTED");
        assertEquals("par", picked.get(0).getId());
        assertTrue(activity.isFinishing());
    }
}
