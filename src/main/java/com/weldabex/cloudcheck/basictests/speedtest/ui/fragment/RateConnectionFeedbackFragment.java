/*
 * Shows a feedback screen for a finished connection test and posts what the user picks to the sync
 * service. The Done button turns on only while at least one listed comment is selected or the
 * reason box has text. Done checks the input, then starts CloudcheckSyncServices with the test
 * arguments, the selected issue identifiers, the comment and the shared receiver. The superclass
 * callbacks then show a progress dialog and, on success, return to BasicTestActivity with the
 * success extra set to true. On error they show a dialog whose Cancel and OK buttons return with
 * the extra set to false.
 */
package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.ConnectivityComments;
import com.weldabex.cloudcheck.basictests.speedtest.adapters.ConnectionFeedbackAdapter;
import com.weldabex.cloudcheck.basictests.speedtest.service.CloudcheckServicesRequest;
import com.weldabex.cloudcheck.basictests.speedtest.service.CloudcheckSyncServices;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.basictests.sync.IServiceRequest;
import com.weldabex.cloudcheck.basictests.sync.ServiceException;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.common.main.BasicTestActivity;
import com.weldabex.cloudcheck.smartifi.IGenericDialogFragmentEventListener;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class RateConnectionFeedbackFragment extends ConnectivityAwareSyncFragment implements
		View.OnClickListener, IGenericDialogFragmentEventListener
{
	public static final String TAG = "RateConnectionFeedbackFragment";

	/**
	 * The intent extra telling whether the connection feedback was posted
	 * successfully.
	 */
	public static final String INTENT_EXTRA_RATE_CONNECTION_SUCCESS = "INTENT_EXTRA_RATE_CONNECTION_SUCCESS";

	public static final String TEST_ID_PARAM = "TEST_IDENTIFIER";

	public static final String OVERAL_RATING_PARAM = "OVERALL_RATING";

	private ListView lvFeedback;

	private ConnectionFeedbackAdapter mAdapter;

	private Button btnCancelFeedback;
	private Button btnDoneFeedback;

	private EditText edtFeedbackReason;

	private IResourceProvider resProv;

	public static RateConnectionFeedbackFragment newInstance()
	{
		return new RateConnectionFeedbackFragment();
	}

	/**
	 * Always answers false to the superclass hook, so the pause case is never reported as a reason
	 * to stop backend work.
	 */
	@Override
	protected boolean shouldStopBackendExecutionOnPause()
	{
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.rate_connection_quality_fragment,
				container, false);

		resProv = ResourceManager.getResourceProvider();

		lvFeedback = (ListView) rootView.findViewById(R.id.lv_feedback);

		edtFeedbackReason = (EditText) rootView.findViewById(R.id.edt_feedback_reason);
		// resProv must be assigned above before any text is read from it.
		edtFeedbackReason.setHint(resProv.getString(ResourceConstants.please_explain));

		edtFeedbackReason.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Done is enabled when either source of feedback has content, so clearing the text
				// does not disable Done while a list comment is still selected. The click listener
				// below makes the same check from the list side.
				btnDoneFeedback.setEnabled(s.length() != 0
						|| mAdapter.isAnyCommentSelected());
			}
		});

		btnCancelFeedback = (Button) rootView.findViewById(R.id.btn_cancel_feedback);
		btnCancelFeedback.setText(resProv.getString(ResourceConstants.cancel));

		btnDoneFeedback = (Button) rootView.findViewById(R.id.btn_done_feedback);
		btnDoneFeedback.setText(resProv.getString(ResourceConstants.done));

		mAdapter = new ConnectionFeedbackAdapter(getActivity());

		btnCancelFeedback.setOnClickListener(this);
		btnDoneFeedback.setOnClickListener(this);

		lvFeedback.setAdapter(mAdapter);

		// Sets the starting state before any click or text change, so a fresh screen with nothing
		// selected starts with Done disabled.
		btnDoneFeedback.setEnabled(mAdapter.isAnyCommentSelected());

		lvFeedback.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				// Toggles the adapter's selection state, and the notify call redraws the rows to
				// match it.
				mAdapter.updateSelection(position);

				mAdapter.notifyDataSetChanged();

				btnDoneFeedback.setEnabled(mAdapter.isAnyCommentSelected()
						|| edtFeedbackReason.getText().length() != 0);

			}
		});

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(),
				"ConnectionFeedbackScreen", TAG);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Clears the adapter's selection on pause, so leaving the screen discards the chosen
		// comments.
		mAdapter.clearSelection();
	}

	@Override
	public void onClick(View v)
	{
		// Only the Cancel and Done buttons register this listener, so any click that is not Cancel
		// is handled as Done.
		if (v.getId() == btnCancelFeedback.getId())
		{
			getActivity().finish();
			GoogleAnalyticsWrapper.getInstance(getActivity()).sendEvent(
					"UserInterface", "ConnectionFeedbackScreen-CancelButton", null, 1L);
		} else
		{
			sendConnectionFeedback();
		}
	}

	@Override
	protected void connectionStateChanged()
	{

	}

	@Override
	protected void onPublishProgress(IServiceRequest request)
	{
		// Shows the dialog under ProgressDialogFragment.TAG so the result and error handlers can
		// find it by tag and remove it.
		ProgressDialogFragment pdf = ProgressDialogFragment
				.newInstance(resProv.getString(ResourceConstants.posting_comment));
		pdf.show(getFragmentManager(), ProgressDialogFragment.TAG);
	}

	@Override
	protected void onPublishResults(IServiceRequest request, Bundle resultData)
	{
		// Reacts only to the comment-post request. Other request identifiers leave the screen
		// unchanged.
		if (request.getIdentifier() == CloudcheckServicesRequest.POST_COMMENT_FEEDBACK
				.getIdentifier())
		{
			if (getFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG) != null)
			{
				getFragmentManager()
						.beginTransaction()
						.remove(getFragmentManager().findFragmentByTag(
								ProgressDialogFragment.TAG)).commit();
			}
			Toast.makeText(getActivity(),
					resProv.getString(ResourceConstants.thanks_for), Toast.LENGTH_LONG)
					.show();

			// CLEAR_TOP together with SINGLE_TOP brings an existing BasicTestActivity to the front
			// and hands it this intent, which carries the success flag, instead of stacking a new
			// instance on top.
			Intent intent = new Intent(getActivity(), BasicTestActivity.class);

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			intent.putExtra(INTENT_EXTRA_RATE_CONNECTION_SUCCESS, true);

			startActivity(intent);
		}
	}

	@Override
	protected void onPublishError(IServiceRequest request, ServiceException e)
	{
		// Skips everything when an error dialog is already showing, so repeated errors produce a
		// single dialog.
		if (getFragmentManager().findFragmentByTag(GenericDialogFragment.TAG) == null)
		{
			if (getFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG) != null)
			{
				getFragmentManager().beginTransaction()
						.remove(getFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG))
						.commit();
			}

			GenericDialogFragment.GenericDialogFragmentBuilder builder = new GenericDialogFragment.GenericDialogFragmentBuilder();
			builder.eventListener(this);

			String message = null;

			// Refreshes connectivity detection before checking it. When offline, it may submit the
			// log and shows an OK/Cancel dialog. When online, it shows a generic post error with a
			// single neutral OK.
			updateStateFromDetection();

			if (!isConnectedAfterDetection())
			{
				recreateAndSubmitLog();

				message = resProv.getString(ResourceConstants.internet_not_reachable);
				builder.negativeButtonText(getActivity().getText(android.R.string.cancel)
						.toString());
				builder.possitiveButtonText(getActivity().getText(android.R.string.ok)
						.toString());
			} else
			{
				message = resProv
						.getString(ResourceConstants.generic_error_cloudcheck_post);
				builder.neutralButtonText(getActivity().getText(android.R.string.ok)
						.toString());
			}

			builder.message(message);

			GenericDialogFragment dialog = builder.build();

			dialog.show(getFragmentManager(), GenericDialogFragment.TAG);
		}
	}

	/**
	 * Takes no action, unlike the neutral and negative buttons, which both return to
	 * BasicTestActivity with the success extra false.
	 */
	@Override
	public void onPositiveButtonClicked()
	{
	}

	@Override
	public void onNeutralButtonClicked()
	{
		Intent intent = new Intent(getActivity(), BasicTestActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra(INTENT_EXTRA_RATE_CONNECTION_SUCCESS, false);
		startActivity(intent);
	}

	@Override
	public void onNegativeButtonClicked()
	{
		Intent intent = new Intent(getActivity(), BasicTestActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra(INTENT_EXTRA_RATE_CONNECTION_SUCCESS, false);
		startActivity(intent);
	}

	/**
	 * Posts the selected issues and the comment to the sync service.
	 */
	private void sendConnectionFeedback()
	{

		String comment = edtFeedbackReason.getText().toString();

		// When "Other" is selected, a reason is required. For example, Other selected with an
		// empty box shows a toast and returns before any service is started.
		if (mAdapter.isOtherSelected())
		{
			if (comment != null && comment.length() == 0)
			{
				Toast.makeText(getActivity(),
						resProv.getString(ResourceConstants.please_write),
						Toast.LENGTH_LONG).show();
				return;
			}

		}

		Intent posCommentIntent = new Intent(Intent.ACTION_SYNC, null, getActivity(),
				CloudcheckSyncServices.class);

		// Requires fragment arguments to be set. A missing ISP key gives null, while a missing
		// service plan falls back to an empty string.
		String testId = getArguments().getString(TEST_ID_PARAM);
		String overalRating = getArguments().getString(OVERAL_RATING_PARAM);
		String isp = getArguments().getString("INTENT_EXTRA_ISP_NAME");
		String servicePlan = getArguments().getString("INTENT_EXTRA_SERVICE_PLAN", "");

		// collect the server identifiers of the selected issues
		List<String> selections = new ArrayList<String>();
		// Selection is read from the ConnectivityComments constants themselves, not from the
		// adapter, so it reflects whatever state those constants currently hold.
		for (ConnectivityComments issue : ConnectivityComments.values())
		{
			if (issue.isSelected())
			{
				selections.add(issue.getServerIdentifier());
			}
		}

		if (mAdapter.isOtherSelected())
		{
			// "Other" is not one of the enum's values, so its identifier "5" is appended after the
			// enum selections.
			selections.add("5");
		}

		String[] issues = selections.toArray(new String[selections.size()]);

		posCommentIntent.putExtra("TEST_ID", testId);
		posCommentIntent.putExtra("OVERAL_RATING", overalRating);
		posCommentIntent.putExtra("COMMENT", comment);
		posCommentIntent.putExtra("ISSUES", issues);
		posCommentIntent.putExtra("ISP", isp);
		posCommentIntent.putExtra("SERVICE_PLAN", servicePlan);

		// The request id and mReceiver let the service route its progress, result and error back
		// to the onPublish callbacks above.
		posCommentIntent.putExtra("com.weldabex.cloudcheck.basictests.sync.SyncConstants.SERVICE_REQUEST_ID",
				CloudcheckServicesRequest.POST_COMMENT_FEEDBACK);
		posCommentIntent.putExtra("com.weldabex.cloudcheck.basictests.sync.SyncConstants.STATUS_RECEIVER", mReceiver);
		getActivity().startService(posCommentIntent);

		String analyticsLabel = null;

		// The selections are joined for the analytics label. For example, ["1","5"] becomes "1_5",
		// and no selections leaves the label null.
		if (selections.size() > 0)
		{
			analyticsLabel = TextUtils.join("_", selections);
		}
		GoogleAnalyticsWrapper.getInstance(getActivity()).sendEvent("UserInterface",
				"ConnectionFeedbackScreen-DoneButton", analyticsLabel, 1L);
	}

	/**
	 * Submits the log when development logging is enabled
	 */
	private void recreateAndSubmitLog()
	{
		// The log is submitted only when the logging level is DEVELOPMENT. At any other level,
		// nothing happens.
		boolean enabledDevelopment = BaseCloudcheckLogger.loggingLevel == BaseCloudcheckLogger.LoggingLevel.DEVELOPMENT;
		if (enabledDevelopment)
		{
			LogOutbox.submitLog(LogOutbox.RequestMode.AUTOMATIC);
		}
	}
}
