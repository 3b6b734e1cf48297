/*
 * Shows the available test servers as a list, built on the shared selection logic of
 * BaseServerTestSelectionFragment. The adapter is fed the superclass's serverInfoList and
 * mCurrentServersInfo. A tap passes the chosen TestNode to onTestServerSelected, and the
 * superclass calls toggleServerInfoMarker afterwards, which here only redraws the list.
 */
package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.adapters.ServerTestAdapter;
import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;

public class ServerTestListFragment extends BaseServerTestSelectionFragment implements
		AdapterView.OnItemClickListener
{

	/**
	 * Class tag
	 */
	public static final String TAG = "ServerTestListFragment";

	/**
	 * The listview containing the servers
	 */
	private ListView serverTestList;

	private ServerTestAdapter mAdapter;

	/**
	 * The public factory method for creating a server selection list fragment
	 * 
	 * @return a {@link ServerTestListFragment}
	 */
	public static ServerTestListFragment newInstance()
	{
		return new ServerTestListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.server_test_list_fragment, container,
				false);

		// Sets up the superclass's shared views from rootView before this fragment adds its own
		// list and title.
		setupCommonComponents(rootView);

		serverTestList = (ListView) rootView.findViewById(R.id.server_test_list);

		// Uses the application context, and the adapter gets the superclass's lists directly, so
		// later changes to them show up on redraw.
		mAdapter = new ServerTestAdapter(getActivity().getApplicationContext(),
				serverInfoList, mCurrentServersInfo);

		serverTestList.setAdapter(mAdapter);
		serverTestList.setOnItemClickListener(this);

		TextView runTestTitle = (TextView) rootView.findViewById(R.id.server_test_title);
		runTestTitle.setText(resProv
				.getString(ResourceConstants.server_test_selection_title));

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Each adapter item is expected to be a TestNode.
		final TestNode info = (TestNode) mAdapter.getItem(position);
		onTestServerSelected(info);
	}

	@Override
	void toggleServerInfoMarker(TestNode info, boolean value)
	{
		// Ignores info and value and redraws every row, leaving the adapter to reread the shared
		// lists it was given.
		mAdapter.notifyDataSetChanged();
	}
}
