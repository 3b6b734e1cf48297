/*
 * Shows the post-registration screen, with the registered user ID inserted into a thank-you
 * message, a login button and a button that resends the verification email. Both the login button
 * and onBackPressed choose a login screen from the flow type in mParams. A null mParams, or any
 * flow type other than Smartifi or Account, leads to the initial login screen. Resending registers
 * mResendEmailReceiver, starts the request and shows the progress bar. The receiver reports the
 * outcome with a Toast or by requesting the connection-error screen, and it is unregistered on a
 * result or in onDestroyView.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.weldabex.cloudcheck.smartifi.ui.flow.params.CompleteRegistrationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;

public class CompleteRegistrationFragment extends Fragment
{
    /** Tag to print in logs*/
    public static final String TAG = CompleteRegistrationFragment.class.getSimpleName();

    private ProgressBar mProgressBar;
    private TextView mTxtvMessage;
    private Button mLogInButton;

    /** Text to be shown on-screen*/
    private TextView mTxtvResendEmail;
    private Button mBtnResendEmail;

    /**
     * The placeholder in the thank-you text that is replaced by the user ID.
     */
    private String SUBTEXT_TO_REPLACE = "%@";

    /**
     * Holds the last Toast so the next message can cancel it before showing.
     */
    private Toast mToast;

    /**
     * Set only through newInstance; all uses check it for null.
     */
    private CompleteRegistrationParameters mParams;


    private void setParams(CompleteRegistrationParameters params){
        mParams = params;
    }

    public static CompleteRegistrationFragment newInstance(CompleteRegistrationParameters params)
    {
        CompleteRegistrationFragment fragment = new CompleteRegistrationFragment();
        fragment.setParams(params);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment framework adds the view to the
        // container itself.
        return inflater.inflate(R.layout.complete_registration_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initializing controllers:
        IResourceProvider resources = ResourceManager.getResourceProvider();
        mProgressBar = (ProgressBar)view.findViewById(R.id.webViewProgress);

        mTxtvMessage = (TextView) view.findViewById(R.id.thank_you_text);
        String thankYouText = resources.getString(ResourceConstants.txv_thankyou_text);
        BaseCloudcheckLogger.info("TAG", thankYouText);
        if(mParams != null){
            // String.replace swaps every occurrence; for example "Thank you %@" with user ID "u1"
            // becomes "Thank you u1". Without params the placeholder stays in the text.
            thankYouText = thankYouText.replace(SUBTEXT_TO_REPLACE,mParams.getUserId());
        }
        mTxtvMessage.setText(thankYouText);

        mLogInButton = (Button) view.findViewById(R.id.btn_login);
        mLogInButton.setText(resources.getString(ResourceConstants.login));
        mLogInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseCloudcheckLogger.info(TAG, "User has pressed Log In.");
                UserLoginParameters params;
                // Smartifi and Account both open the regular login screen, each carrying its own
                // flow type; any other case opens the initial login screen. onBackPressed repeats
                // this mapping, so the two must change together.
                if(mParams != null && mParams.getInitializationFlowType() == CompleteRegistrationParameters.InitializationFlowType.Smartifi){
                    params = new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Smartifi);
                }else if(mParams != null && mParams.getInitializationFlowType() == CompleteRegistrationParameters.InitializationFlowType.Account) {
                    params = new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Account);
                }else {
                    params = new UserLoginParameters(UIActions.SHOW_INITIAL_LOGIN_USER_SCREEN,UserLoginParameters.InitializationFlowType.Initial);
                }
                LocalBroadcastNotify.notifyUIAction(params);
            }
        });

        ((TextView)view.findViewById(R.id.or)).setText(resources.getString(ResourceConstants.or));

        mTxtvResendEmail = (TextView)view.findViewById(R.id.resend_text);
        mTxtvResendEmail.setText(resources.getString(ResourceConstants.check_spam));

        mBtnResendEmail = (Button)view.findViewById(R.id.resend_btn);
        mBtnResendEmail.setText(resources.getString(ResourceConstants.resend_email));
        mBtnResendEmail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The user ID is passed as the email address to resend to; with no params an empty
                // string is sent.
                attemptToResendEmail(mParams != null ? mParams.getUserId() : "");
                // Start web-view progress bar:
                showProgressBar();
            }
        });
    }//onViewCreated

    @Override
    public void onResume()
    {
        super.onResume();
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "Complete Registration Screen",  CompleteRegistrationFragment.TAG);
    }//onResume

    @Override
    public void onDestroyView()
    {
        // Unregistering here keeps a result that arrives after the view is gone from touching
        // mProgressBar or showing a Toast for a closed screen.
        Cloudcheck.APPLICATION.getUserAccountManager().unregisterReceiver(mResendEmailReceiver);
        super.onDestroyView();
    }//onDestroyView

    private void attemptToResendEmail(String emailAddress)
    {
        UserAccountManager userAccountManager = Cloudcheck.APPLICATION.getUserAccountManager();
        // The receiver is registered before the request so its status report is not missed. It is
        // unregistered on Updated or Error, or when the view is destroyed.
        userAccountManager.registerReceiver(mResendEmailReceiver, "ResendVerificationEmailOperation");
        userAccountManager.resendVerificationEmail(emailAddress);
    }//attemptToResendEmail


    /** mResendEmailReceiver BroadcastReceiver will be called whenever the resend verification email operation reports its status*/
    private BroadcastReceiver mResendEmailReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            UserAccountManager userAccountManager = Cloudcheck.APPLICATION
                    .getUserAccountManager();
            // Only Updated and UnableToSendVerificationEmail reach showMessage, which hides the
            // progress bar; every Error also hides it.
            switch (userAccountManager.getStatus())
            {
                case Updated:
                {
                    // Success reuses showMessage, which also hides the progress bar.
                    userAccountManager.unregisterReceiver(mResendEmailReceiver);
                    // Show message to user:
                    IResourceProvider resProv = ResourceManager.getResourceProvider();
                    String successMsg = resProv.getString(ResourceConstants.email_sent);
                    showMessage(successMsg);
                }
                break;
                case Error:
                    userAccountManager.unregisterReceiver(mResendEmailReceiver);
                    hideProgressBar();

                    // Error kinds other than these two only hide the progress bar and show nothing
                    // to the user.
                    if(userAccountManager.getError() == UserAccountManager.Error.UnableToSendVerificationEmail)
                    {
                        // Show result message to user:
                        IResourceProvider resProv = ResourceManager.getResourceProvider();
                        String failMsg = resProv.getString(ResourceConstants.verification_email_not_sent);
                        showMessage(failMsg);
                    }

                    // A connection error hands off to the something-went-wrong screen instead of
                    // showing a Toast.
                    if(userAccountManager.getError() == UserAccountManager.Error.Connection)
                    {
                        LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(UISections.SMARTIFI,
                                UIActions.SHOW_STH_WENT_WRONG_SCREEN,
                                SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR));
                    }

                    break;
                // Other statuses are ignored, so the receiver stays registered and the progress
                // bar keeps showing.
                default:
                break;
            }
        }//onReceive
    };

    /**
     * Show message on screen.
     * @param message
     */
    private void showMessage(String message)
    {
        // Display the message and hide the progress bar:
        hideProgressBar();
        if(mToast != null)
        {
            // Cancelling the previous Toast makes a quick second result replace the first instead
            // of queueing behind it.
            mToast.cancel();
        }
        BaseCloudcheckLogger.info(TAG, message);
        // Built with the application context, so showing a message does not need getActivity.
        mToast = Toast.makeText(Cloudcheck.APPLICATION, message, Toast.LENGTH_SHORT);
        mToast.show();
    }//showMessage

    private void hideProgressBar()
    {
        mProgressBar.setVisibility(View.GONE);
    }//hideProgressBar

    private void showProgressBar()
    {
        mProgressBar.setVisibility(View.VISIBLE);
    }//showProgressBar

    /**
     * Sends the same login-screen request as the login button, using the same flow-type mapping.
     */
    public void onBackPressed(){
        UserLoginParameters params;
        if(mParams != null && mParams.getInitializationFlowType() == CompleteRegistrationParameters.InitializationFlowType.Smartifi){
            params = new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Smartifi);
        }else if(mParams != null && mParams.getInitializationFlowType() == CompleteRegistrationParameters.InitializationFlowType.Account) {
            params = new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Account);
        }else {
            params = new UserLoginParameters(UIActions.SHOW_INITIAL_LOGIN_USER_SCREEN,UserLoginParameters.InitializationFlowType.Initial);
        }
        LocalBroadcastNotify.notifyUIAction(params);
    }
}
