package com.weldabex.cloudcheck.basictests.speedtest.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldabex.cloudcheck.R;

/**
 * Shows the fragment whose class name is the extra INTENT_EXTRA_FRAGMENT_NAME, under the tag
 * INTENT_EXTRA_FRAGMENT_TAG, with the intent's extras as its arguments. Started for a result,
 * which the fragment sets on this activity.
 */
public class SimpleFragmentContainerActivity extends FragmentActivity {

    public static final String INTENT_EXTRA_FRAGMENT_NAME = "INTENT_EXTRA_FRAGMENT_NAME";
    public static final String INTENT_EXTRA_FRAGMENT_TAG = "INTENT_EXTRA_FRAGMENT_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);

        // after a re-creation the fragment manager restores the fragment itself
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(INTENT_EXTRA_FRAGMENT_NAME);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, getIntent().getStringExtra(INTENT_EXTRA_FRAGMENT_TAG))
                    .commit();
        }
    }
}
