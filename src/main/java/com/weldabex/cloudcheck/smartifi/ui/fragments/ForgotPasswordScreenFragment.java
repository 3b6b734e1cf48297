/*
 * Lets the user request a password-reset mail, or resend the account-verification mail, for the
 * address typed into one field. Each button first checks for a connected Wi-Fi network. It then
 * hides the keyboard, disables the field and submit button, shows the progress bar and validates
 * the address. Valid input goes to the shared UserAccountManager, with a receiver registered under
 * an operation name before the request starts. Each receiver reads the manager's status and error,
 * unregisters itself on a final status, and either shows a toast or broadcasts a UI action for the
 * something-went-wrong screen. Lifecycle hooks swap the window's soft-input mode and drop both
 * receivers when the view is destroyed.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.UserAccountManager;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.ForgotPasswordParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;

/**
 * Must be created through newInstance, because onBackPressed reads mParams and the no-argument
 * constructor leaves it null.
 */
public class ForgotPasswordScreenFragment extends Fragment {

	public static final String TAG = ForgotPasswordScreenFragment.class.getSimpleName();
	
    /**
     * Set in onCreateView and used by the click handlers and showNoConnectionPopup; the receivers
     * fetch the provider again themselves.
     */
    IResourceProvider resProvider;
	private ProgressBar mProgressBar;
	private EditText mEmailEt;
	private Button mSendEmailBtn;
	/**
	 * The last toast shown, kept so that a new message cancels one still on screen.
	 */
	private Toast mToast;
	private Button mResendButton;
	private TextView mTxtvResendEmail;
	private ForgotPasswordParameters mParams;
	
	/**
	 * The window's soft-input mode from before onResume switched it; onPause puts this value back.
	 */
	private int mPreviousInputMode;

	public ForgotPasswordScreenFragment() {
		// Required empty public constructor
	}
	
    public static ForgotPasswordScreenFragment newInstance(ForgotPasswordParameters forgotPasswordParameters) {
    	ForgotPasswordScreenFragment fragment = new ForgotPasswordScreenFragment();
        // The flow type in these parameters decides which login screen onBackPressed returns to.
        fragment.mParams = forgotPasswordParameters;
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.forgot_password_fragment, container, false);
		
		resProvider = ResourceManager.getResourceProvider();
		
		TextView orText = (TextView)view.findViewById(R.id.or);
		orText.setText(resProvider.getString(ResourceConstants.or));
		
		mProgressBar = (ProgressBar) view.findViewById(R.id.webViewProgress);
		mSendEmailBtn = (Button) view.findViewById(R.id.submitButton);

		mSendEmailBtn.setText(resProvider.getString(ResourceConstants.submit)); 
		mSendEmailBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unused")
			@Override
            public void onClick(View v) {
            	
                // Only the Wi-Fi network is checked. Without a connected Wi-Fi network the popup
                // is shown and nothing else changes, even if another network is up.
                if (hasWifiConnectivity()) {
                	
	            	BaseCloudcheckLogger.info(TAG, "Send Password Recovery email.");
	                // Hide Virtual Keyboard
	                hideVirtualKeyboard();
	                // Disable UI
	                setEnabledButtons(false);
	                // Show Progress Bar
	                showProgressBar();
	                // The field and submit button stay disabled and the progress bar stays visible
	                // until showMessage runs, either for a validation message or for a result in
	                // the receiver.
	                attemptToSendRecoveryEmail();
                	
                } else {
                    showNoConnectionPopup();
                }
            }
        });
	
		mEmailEt = (EditText) view.findViewById(R.id.email);
		mEmailEt.setHint(resProvider.getString(ResourceConstants.email));
		
		mTxtvResendEmail = (TextView)view.findViewById(R.id.resend_text);
		mTxtvResendEmail.setText(resProvider.getString(ResourceConstants.check_spam));
		
		mResendButton = (Button)view.findViewById(R.id.resend_btn);
		mResendButton.setText(resProvider.getString(ResourceConstants.resend_email));
		mResendButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unused")
			@Override
            public void onClick(View v) {
            	
                if (hasWifiConnectivity()) {
                	
                	BaseCloudcheckLogger.info(TAG, "Send Verification email.");
	                // Hide Virtual Keyboard
	                hideVirtualKeyboard();
	                // Disable UI
	                setEnabledButtons(false);
	                // Show Progress Bar
	                showProgressBar();
	                // The next line re-enables the field and submit button as soon as the request
	                // is handed off. For this button they are therefore not held disabled while
	                // the result is pending.
	                attemptTosendVerificationEmail();
	            	setEnabledButtons(true);
                	
                } else {
                    showNoConnectionPopup();
                }
            }
        });
		
		return view;
	}
	
    /**
     * Validates the typed address and asks for a new verification mail. On a validation failure,
     * showMessage hides the progress bar and re-enables the controls.
     */
    private void attemptTosendVerificationEmail() {

    	String email = mEmailEt.getText().toString();
    	// cancel ends true when either check fails, but only the first failing check produces a
    	// message.
    	Boolean cancel = false;
        
        mEmailEt.requestFocus();
        
        // E.g. "" fails the first check and gets the empty-address message. "abc" passes it but
        // fails the pattern, so it gets the invalid-address message.
        boolean areCredentialsComplete = areCredentialsComplete(email);
        boolean isEmailValid = isEmailValid(email);
        if(areCredentialsComplete && isEmailValid){
        	cancel = false;
        }else{
        	cancel = true;
        	if(!areCredentialsComplete) {
        		showMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.email_not_empty));
        	} else if(!isEmailValid) {
        		showMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.email_not_valid_msg));
        	}
        }
        
        if (!cancel) {
            sendVerificationEmail(email);
        }
    }
    
    /**
     * Same validation as attemptTosendVerificationEmail, but a valid address leads to a password
     * reset instead.
     */
    private void attemptToSendRecoveryEmail() {

    	String email = mEmailEt.getText().toString();
    	Boolean cancel = false;
        
        mEmailEt.requestFocus();
        
        boolean areCredentialsComplete = areCredentialsComplete(email);
        boolean isEmailValid = isEmailValid(email);
        if(areCredentialsComplete && isEmailValid){
        	cancel = false;
        }else{
        	cancel = true;
        	if(!areCredentialsComplete) {
        		showMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.email_not_empty));
        	} else if(!isEmailValid) {
        		showMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.email_not_valid_msg));
        	}
        }
        
        if (!cancel) {
            sendRecoveryEmail(email);
        }
    }
    
    private void sendVerificationEmail(String email){
    	UserAccountManager userAccountManager = Cloudcheck.APPLICATION.getUserAccountManager();
        // The receiver is registered under the operation name before the request starts, so it is
        // in place for that request's outcome.
        userAccountManager.registerReceiver(mResendEmailReceiver, "ResendVerificationEmailOperation");
		userAccountManager.resendVerificationEmail(email);
        showProgressBar();
    }
    
    private void sendRecoveryEmail(String email){
    	UserAccountManager userAccountManager = Cloudcheck.APPLICATION.getUserAccountManager();
        userAccountManager.registerReceiver(mSendRecoveryEmailReceiver, "ResetPasswordOperation");
		userAccountManager.resetPassword(email);
        showProgressBar();
    }
    
    // Create BroadcastReceiver to receive Resend Verification email
  	private BroadcastReceiver mResendEmailReceiver = new BroadcastReceiver() {
  		// The outcome comes from the manager's getStatus, not from the intent. Updated and Error
  		// unregister this receiver; any other status leaves it registered and waiting.
  		@Override
  		public void onReceive(Context context, Intent intent) {
  			
  			UserAccountManager userAccountManager = Cloudcheck.APPLICATION.getUserAccountManager();
  			
  			switch (userAccountManager.getStatus()) {
  			
  				case Updated:
  					// Cleanup
  					userAccountManager.unregisterReceiver(this);
  					// Show message
  					String message = ResourceManager.getResourceProvider().getString(ResourceConstants.email_sent);
  					showMessage(message);
  					break;
  				case Error:
  					// Cleanup
  					userAccountManager.unregisterReceiver(this);
  					hideProgressBar();
  					UserAccountManager.Error error = userAccountManager.getError();
  					// A failed verification mail gets a toast. A connection error instead
  					// broadcasts a request for the something-went-wrong screen. Other error kinds
  					// get no message.
  					if(error ==  UserAccountManager.Error.UnableToSendVerificationEmail){
  						String message1 = ResourceManager.getResourceProvider().getString(ResourceConstants.verification_email_not_sent);
  						showMessage(message1);
  					} else if (error == UserAccountManager.Error.Connection) {
                        LocalBroadcastNotify.notifyUIAction(updateSubmitLogReason());
                    }
  					break;
  					
  				default:
  					break;
  			}
  		}
  	};
  	
  	/**
  	 * Parameters for the something-went-wrong screen in the initial-login section with a
  	 * connection-error reason; both receivers send it for Connection errors.
  	 */
  	private SomethingWentWrongParameters updateSubmitLogReason() {
        return new SomethingWentWrongParameters(UISections.INITIAL_LOGIN,
                UIActions.SHOW_STH_WENT_WRONG_SCREEN,
                SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
    }
  	  	
    // Create BroadcastReceiver to receive email reset password
  	private BroadcastReceiver mSendRecoveryEmailReceiver = new BroadcastReceiver() {
  		// Maps the reset outcome to a toast for success, an unverified account, an unknown account
  		// or any other failure. A connection error is broadcast to the UI flow instead of shown.
  		@Override
  		public void onReceive(Context context, Intent intent) {

  			UserAccountManager userAccountManager = Cloudcheck.APPLICATION.getUserAccountManager();

  			switch (userAccountManager.getStatus()) {
  			
  			case Updated:
  				
  				// Cleanup
  				userAccountManager.unregisterReceiver(this);
  				// Show message
  				String message = ResourceManager.getResourceProvider().getString(ResourceConstants.email_sent);
  				showMessage(message);
  				break;
  				
            case Error:
                // Cleanup
                userAccountManager.unregisterReceiver(this);
                UserAccountManager.Error error = userAccountManager.getError();

                if (error == UserAccountManager.Error.UnableToResetPasswordAccountNotVerified) {
                    String message1 = ResourceManager.getResourceProvider().getString(ResourceConstants.user_not_validated);
                    showMessage(message1);
                } else if (error == UserAccountManager.Error.Connection) {
                    LocalBroadcastNotify.notifyUIAction(updateSubmitLogReason());
                } else if (error == UserAccountManager.Error.UnableToResetPasswordAccountNotExist) {
                    String message1 = ResourceManager.getResourceProvider().getString(
                            ResourceConstants.reset_email_not_sent_user_not_exist);
                    showMessage(message1);
                } else {
                    // Any error not matched above falls back to the generic reset-failed message.
                    String message1 = ResourceManager.getResourceProvider().getString(ResourceConstants.reset_email_not_sent);
                    showMessage(message1);
                }
                break;
  				
            default:
              break;
  			}
  		}
  	};


    private void hideProgressBar(){
        mProgressBar.setVisibility(ProgressBar.GONE);
    }
  	
    private void showMessage(String message) {
    	
    	// Every message ends the pending state by hiding the progress bar and re-enabling the
    	// field and submit button, whether it reports success or failure.
    	hideProgressBar();
    	setEnabledButtons(true);
    	
    	if(mToast != null){
    		mToast.cancel();
    	}
   
        BaseCloudcheckLogger.info(TAG, message);
        // Built on the application-wide context held in Cloudcheck.APPLICATION rather than on the
        // fragment's activity.
        mToast = Toast.makeText(Cloudcheck.APPLICATION, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    private boolean isEmailValid(String email) {
        return (android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    private boolean areCredentialsComplete(String email) {
        // Any character counts here, so "  " passes this check and is left for isEmailValid to
        // reject.
        return !email.isEmpty();
    }

    private void hideVirtualKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the email field's window token, so the field has to be attached to a window.
        imm.hideSoftInputFromWindow(mEmailEt.getWindowToken(), 0);
    }

    /**
     * Only the field and the submit button are toggled; the resend button stays enabled
     * throughout.
     */
    private void setEnabledButtons(boolean enabled) {
        mEmailEt.setEnabled(enabled);
        mSendEmailBtn.setEnabled(enabled);
    }

    private void showProgressBar(){
        mProgressBar.setVisibility(ProgressBar.VISIBLE);
    }
    
	/**
	 * Not a Fragment override, so the host has to call it. Smartifi and Account flow types go back
	 * to the login screen with that type; any other type goes to the initial login screen.
	 */
	public void onBackPressed() {

		UserLoginParameters initialLoginParameters;
		if (ForgotPasswordParameters.InitializationFlowType.Smartifi == mParams.getInitializationFlowType()) {
			initialLoginParameters = new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Smartifi);
		} else if (ForgotPasswordParameters.InitializationFlowType.Account == mParams.getInitializationFlowType()) {
			initialLoginParameters = new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Account);
		} else {
			initialLoginParameters = new UserLoginParameters(UIActions.SHOW_INITIAL_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Initial);
		}
		
		// Return to the login screen
		LocalBroadcastNotify.notifyUIAction(initialLoginParameters);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // The current mode is saved before switching to adjust-resize, so onPause can restore
        // exactly what was there.
        mPreviousInputMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    	GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "ForgotPasswordScreen", TAG);
    }

    @Override
    public void onPause() {
        // Restored before super.onPause, mirroring the order in onResume.
        getActivity().getWindow().setSoftInputMode(mPreviousInputMode);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Both receivers are unregistered so that a result arriving after the view is gone does
        // not reach this fragment's views.
        Cloudcheck.APPLICATION.getUserAccountManager().unregisterReceiver(mSendRecoveryEmailReceiver);
        Cloudcheck.APPLICATION.getUserAccountManager().unregisterReceiver(mResendEmailReceiver);
        super.onDestroyView();
    }
    
    private void showNoConnectionPopup() {
        // Informational only: the single OK button just dismisses the dialog, and the request is
        // not retried.
        new AlertDialog.Builder(getContext())
         .setTitle(resProvider.getString(ResourceConstants.oops))
         .setMessage(resProvider.getString(ResourceConstants.connection_error_message))
         .setPositiveButton(resProvider.getString(ResourceConstants.ok), null)
         .show();
    }

    /**
     * Returns true only when the Wi-Fi network reports connected. A detached fragment, a missing
     * service or no Wi-Fi info all give false.
     */
    private boolean hasWifiConnectivity() {
        if (getContext() != null) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info != null) {
                    return info.isConnected();
                }
            }
        }
        return false;
    }
}
