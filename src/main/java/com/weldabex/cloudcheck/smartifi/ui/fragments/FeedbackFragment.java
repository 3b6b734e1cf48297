/*
 * Shows three rating buttons, a free-text box and a send button, and turns the chosen rating and
 * typed text into a mail-compose intent. changeButtonSelected is the one place that marks a
 * choice. It resets all three buttons' styling, highlights the given one, records its view id in
 * mButtonSelecetdState and copies its label into bodyMail. The selected id and the typed text are
 * written to app preferences on save and read back when view state is restored. Sending builds the
 * body from the current selection and text, then resets the form to the first choice. A result for
 * the compose request opens the hosting activity's drawer.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.main.SettingsActivity;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.utils.Utils;

/**
 * Fragment that lets the user rate the app and send feedback by e-mail.
 */
public class FeedbackFragment extends Fragment {

	/**
	 * Passed to startActivityForResult with the compose intent; onActivityResult reacts only to
	 * results carrying this value.
	 */
	public static final int REQUEST_CODE = 111;

	public static final String  TAG = FeedbackFragment.class.getSimpleName();
	
	/**
	 * Both keys serve twice: as preference keys in onSaveInstanceState and as bodyMail keys. Under
	 * FEEL_EXPERIENCE, preferences hold a button view id, while bodyMail holds the button's label.
	 */
	public static final String ADDITIONAL_FEEDBACK = "additional_feedback";
	public static final String FEEL_EXPERIENCE = "feel_experience";

	private static final String MAIL_ADDRESS_TO = "support@feedback.example";
	
	/**
	 * Model and OS release are fixed into the string when the class loads. The three numbered
	 * placeholders are filled by String.format in sendEmail with version name, app name and device
	 * id, in that order.
	 */
	private static final String MAIL_BODY = "\n\n\n--"
											+ "\nModel:" + android.os.Build.MODEL
											+ "\nOS Version:" + Build.VERSION.RELEASE
											+ "\nApp Version:%1$s"
											+ "\nApp Name:%2$s"
											+ "\nDevice ID:%3$s";

	/**
	 * View id of the highlighted rating button. composeEmailBodyMessage finds the button by this
	 * id, so it has to be one of the three button ids in this layout.
	 */
	private int mButtonSelecetdState;
	private Button mDidJobButton;
	private Button mDessapointedButton;
	private EditText mAditionalEditText; 
	private Button  mGreatButton;
	/**
	 * Holds the latest rating label and extra text under the two key constants; a new Bundle is
	 * created with each new view.
	 */
	private Bundle bodyMail;
	
	/**
	 * Default constructor.
	 */
	public FeedbackFragment() {
	}

	public static FeedbackFragment newInstance() {
		return new FeedbackFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout of this fragment
		View view = inflater.inflate(R.layout.feedback_fragment, container, false);
		// Created before the listeners and before the initial changeButtonSelected call below,
		// because that method writes into it.
		bodyMail = new Bundle();

		TextView feelExetienceFeedback = (TextView)view.findViewById(R.id.textView_feel_experience);
		feelExetienceFeedback.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.feel_experience_question));
		
		TextView additionalFeedback = (TextView)view.findViewById(R.id.textView_additional_feedback);
		additionalFeedback.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.additional_feedback));
		
		mGreatButton = (Button)view.findViewById(R.id.great_button);
		mGreatButton.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.it_was_great));
		mGreatButton.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses getView() rather than the local view, since the click arrives after
				// onCreateView has returned and the fragment's view is set.
				changeButtonSelected(getView(),mGreatButton.getId());
				
			}
		});
		
		mDidJobButton = (Button)view.findViewById(R.id.did_job_button);
		mDidJobButton.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.it_did_the_job));
		mDidJobButton.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeButtonSelected(getView(),mDidJobButton.getId());		
			}
		});
		
		mDessapointedButton = (Button)view.findViewById(R.id.dessapointed_button);
		mDessapointedButton.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.dissapointed));
		mDessapointedButton.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeButtonSelected(getView(),mDessapointedButton.getId());
			}
		});
		
		mAditionalEditText = (EditText)view.findViewById(R.id.edit_additional_feedback_text);
		
		Button sendFeedbackButton = (Button)view.findViewById(R.id.send_feedback_button);
		sendFeedbackButton.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.send_feedback));
		sendFeedbackButton.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				showSendEmailDialog();
			}
		});
		
		// Every new view starts with the first choice highlighted, so mButtonSelecetdState names
		// an existing button before onViewStateRestored may change it.
		changeButtonSelected(view, mGreatButton.getId());
	
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The id is stored as text, e.g. 42 becomes "42", and Integer.parseInt in
		// onViewStateRestored turns it back into 42.
		Cloudcheck.APPLICATION.getStoreManager().saveStringInPreferences(FEEL_EXPERIENCE, Integer.toString(mButtonSelecetdState));
		Cloudcheck.APPLICATION.getStoreManager().saveStringInPreferences(ADDITIONAL_FEEDBACK, mAditionalEditText.getText().toString());
	}

	@Override
	public void onViewStateRestored( Bundle savedInstanceState ){
		super.onViewStateRestored(savedInstanceState);
		// Null means nothing was saved yet; the first choice is highlighted and the text box is
		// left untouched.
		String rateUserStatus = Cloudcheck.APPLICATION.getStoreManager().getStringFromPreferences(FEEL_EXPERIENCE);
		if(rateUserStatus == null){
    		changeButtonSelected(getView(), mGreatButton.getId());
		} else {
			int storedId = Integer.parseInt(rateUserStatus);
			// A stored value matching neither of the other two ids, including the first button's
			// own id, maps to the first button. This way changeButtonSelected only receives ids
			// present in this layout.
			if (storedId != mDidJobButton.getId() && storedId != mDessapointedButton.getId()) {
				storedId = mGreatButton.getId();
			}
			changeButtonSelected(getView(), storedId);
			// The text is restored only on this branch, since both values are written together in
			// onSaveInstanceState.
			mAditionalEditText.setText(Cloudcheck.APPLICATION.getStoreManager().getStringFromPreferences(ADDITIONAL_FEEDBACK));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen to the analytics wrapper on every resume, not just on first display.
		GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "Feedback Screen", TAG);
	}

	protected void changeButtonSelected(View view, int buttonId) {
		// All three are reset first, so exactly one button stays highlighted after the call.
		cleanButtonsSettings();
		
		Button buttonSelected = (Button)view.findViewById(buttonId);
		buttonSelected.setBackgroundResource(R.drawable.background_select_button_pressed);
		buttonSelected.setTextColor(Color.WHITE);
		// This id is what onSaveInstanceState persists and what composeEmailBodyMessage reads
		// back.
		mButtonSelecetdState = buttonId;

		//update the mail body
		bodyMail.putString(FEEL_EXPERIENCE, buttonSelected.getText().toString());
	}
	
	private void cleanButtonsSettings() {
		mGreatButton.setBackgroundResource(R.drawable.background_unselect_button_pressed);
		mGreatButton.setTextColor(getResources().getColor(R.color.unselect_text_blue));
		 
		mDidJobButton.setBackgroundResource(R.drawable.background_unselect_button_pressed);
		mDidJobButton.setTextColor(getResources().getColor(R.color.unselect_text_blue));
		 
		mDessapointedButton.setBackgroundResource(R.drawable.background_unselect_button_pressed);
		mDessapointedButton.setTextColor(getResources().getColor(R.color.unselect_text_blue));
	}
	
	protected void showSendEmailDialog() {
		bodyMail.putString(ADDITIONAL_FEEDBACK,  mAditionalEditText.getText().toString());
		// Has to run before the two reset lines below, because composeEmailBodyMessage reads the
		// selection and the text box directly when building the body.
		sendEmail(getActivity(), getView());
		mAditionalEditText.setText("");
		// The form is reset right after the launch attempt, whether or not an app handled the
		// intent.
		changeButtonSelected(getView(), mGreatButton.getId());
	}

	public void sendEmail(Context context, View view) {
		// Stays empty if the package lookup fails, so the App Version line ends blank instead of
		// the send being aborted.
		String versionName = "";

		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			BaseCloudcheckLogger.debug(TAG, e.getMessage());
		}

		// E.g. version "1.0" and device id "abc" give a trailer of blank lines, a "--" separator,
		// then Model, OS Version, "App Version:1.0", the app name and "Device ID:abc".
		String body = String.format(FeedbackFragment.MAIL_BODY, versionName,
				context.getString(R.string.app_name), Utils.getMyAndroidDeviceId());

		IResourceProvider resProvider = ResourceManager.getResourceProvider();

		// A mailto: URI with ACTION_SENDTO targets apps that handle mail addresses. Subject and
		// body travel as extras.
		Uri uri = Uri.parse("mailto:"+MAIL_ADDRESS_TO);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		
		intent.putExtra(Intent.EXTRA_SUBJECT, resProvider.getString(ResourceConstants.send_us_feedback));
		intent.putExtra(Intent.EXTRA_TEXT, composeEmailBodyMessage(context, view, body));
		try {
			// If no app handles the intent, the exception is only logged and the user sees
			// nothing.
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			BaseCloudcheckLogger.debug(TAG, e.getMessage());
		}
	}

	private String composeEmailBodyMessage(Context context, View view, String body) {
		StringBuffer emailMessage = new StringBuffer();
		
		// The label is taken from the button with the stored id, not from bodyMail.
		Button feelExperience = (Button)view.findViewById(mButtonSelecetdState);
		String feelExperienceText = feelExperience.getText().toString();
		
		String aditionalText = mAditionalEditText.getText().toString();
		
		// Order is the question, a newline and the chosen label. If text was typed, a blank line,
		// the extra-feedback heading, a newline and the text follow. MAIL_BODY comes last.
		emailMessage.append(context.getResources().getString(R.string.feel_experience_question));
		emailMessage.append("\n");
		emailMessage.append(feelExperienceText);
	
		// Empty text skips the whole section, heading included; text of only spaces is still
		// added.
		if(!"".equals(aditionalText)) {
			emailMessage.append("\n\n");
			emailMessage.append(context.getResources().getString(R.string.additional_feedback));
			emailMessage.append("\n");
			emailMessage.append(aditionalText);
		}
		
		emailMessage.append(body);
		
		return emailMessage.toString();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for this code, whether sent or cancelled, opens the drawer; the cast requires
		// the host to be SettingsActivity.
		if (requestCode == FeedbackFragment.REQUEST_CODE) {
			((SettingsActivity)getActivity()).openDrawer();
		}
	}
}
