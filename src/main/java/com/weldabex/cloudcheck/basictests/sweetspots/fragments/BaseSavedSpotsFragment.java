/*
 * Builds the common frame for saved-spots screens: it inflates the layout chosen by the subclass,
 * finds the action bar inside it, makes its left button a back button and hides the right one,
 * then sets the title. The title comes from an optional resource constant resolved through the
 * ResourceManager provider.
 */
package com.weldabex.cloudcheck.basictests.sweetspots.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.basictests.sweetspots.views.ActionBarView;
import com.weldabex.cloudcheck.cloudcheckmobileuisdk.R;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

public abstract class BaseSavedSpotsFragment extends Fragment
{
    protected ActionBarView mActionBarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(this.getLayoutId(), container, false);
        // The layout from getLayoutId must contain an ActionBarView with id start_top_bar, since
        // the calls below use it at once.
        mActionBarView = view.findViewById(R.id.start_top_bar);
        mActionBarView.setLeftButtonAsBack();
        mActionBarView.hideRightButton();
        updateActionBarTitle();
        return view;
    }

    protected abstract
    @LayoutRes
    int getLayoutId();

    protected String getTitle()
    {
        // Yields null when the subclass gives no constant or no resource provider is registered,
        // so the action bar is then given a null title.
        return this.getTitleResourceConstant() != null && ResourceManager.getResourceProvider() != null ?
                ResourceManager.getResourceProvider()
                        .getString(this.getTitleResourceConstant()) : null;
    }

    protected void updateActionBarTitle()
    {
        mActionBarView.setTitle(getTitle());
    }

    /**
     * Default of null means no title; subclasses override this to name their title string.
     */
    @Nullable
    protected ResourceConstants getTitleResourceConstant()
    {
        return null;
    }
}
