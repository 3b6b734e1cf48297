/*
 * Runs the sign-up screen: it collects an e-mail, a password and a retyped password, checks for
 * Wi-Fi, validates the input locally and then asks the shared UserAccountManager to create the
 * account. A button click disables the inputs, shows the progress bar and calls
 * tryToCreateNewUser. That method either reports the first failing check through showMessage,
 * which re-enables the inputs, or calls attemptToCreateUser, which registers
 * mSignUpNewUserReceiver and starts the request. The receiver reads the manager's status and
 * error, then moves to the complete-registration screen, shows a message, or opens a
 * something-went-wrong screen. The flow type in mParams, set only by newInstance, decides which
 * screen follows on success, on a connection error and on back.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Patterns;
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
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.UserAccountManager;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.CompleteRegistrationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SignUpParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//******************************************************************************
public class SignUpScreenFragment extends Fragment
//******************************************************************************
{
    //******************************************************************************
    //
    // member functions
    //
    //******************************************************************************
    //==============================================================================
    public static SignUpScreenFragment newInstance(SignUpParameters params)
    //==============================================================================
    {
        // The parameters are stored directly in a field, not in an arguments Bundle; the
        // navigation and error handling read the flow type from this field.
        SignUpScreenFragment fragment = new SignUpScreenFragment();
        fragment.mParams = params;
        return fragment;
    }

    //==============================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    //==============================================================================
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View retView = inflater.inflate(R.layout.signup_screen_fragment, container, false);
        // The provider is cached here for the view labels and for showNoConnectionPopup; other
        // methods fetch it again from ResourceManager.
        resProvider = ResourceManager.getResourceProvider();

        mSignUpBtn = retView.findViewById(R.id.submitButton);
        mSignUpBtn.setText(resProvider.getString(ResourceConstants.signup));
        mEmailEt = retView.findViewById(R.id.email);
        mEmailEt.setHint(resProvider.getString(ResourceConstants.email));
        mPasswordEt = retView.findViewById(R.id.pass);
        mPasswordEt.setHint(resProvider.getString(ResourceConstants.password));
        mReTypePasswordEt = retView.findViewById(R.id.retypepass);
        mReTypePasswordEt.setHint(resProvider.getString(ResourceConstants.re_enter_password));

        mProgressBar = retView.findViewById(R.id.webViewProgress);
        TextView passwordPolicyRulesTextView = retView.findViewById(R.id.passwordPolicyRulesTextView);
        passwordPolicyRulesTextView.setText(resProvider.getString(ResourceConstants.password_policy_rules));

        // The listener is attached only after every view is bound, because the click path reads
        // all three text fields and the progress bar.
        clickListeners();
        return retView;
    }

    //==============================================================================
    private void clickListeners()
    //==============================================================================
    {
        mSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Wi-Fi network counts: a device with only mobile data connected still
                // gets the no-connection popup, and nothing is validated or sent.
                if (!hasWifiConnectivity()) showNoConnectionPopup();//user does not have wifi connectivity
                else {
                    BaseCloudcheckLogger.info(TAG, "User has pressed login with cloudcheck.");
                    hideVirtualKeyboard();
                    // The three text fields and the sign-up button are switched. showMessage re-enables
                    // them after every validation or server error. The success path leaves them disabled.
                    setEnabledButtons(false);
                    showProgressBar();
                    tryToCreateNewUser();
                }
            }
        });
    }

    //==============================================================================
    private void setEnabledButtons(boolean state)
    //==============================================================================
    {
        // Each view is null-checked, so a call before onCreateView has bound that view changes
        // nothing.
        if (mEmailEt != null)
            mEmailEt.setEnabled(state);
        if (mPasswordEt != null)
            mPasswordEt.setEnabled(state);
        if (mReTypePasswordEt != null)
            mReTypePasswordEt.setEnabled(state);
        if (mSignUpBtn != null)
            mSignUpBtn.setEnabled(state);
    }

    //==============================================================================
    private void hideVirtualKeyboard()
    //==============================================================================
    {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        InputMethodManager imm = (InputMethodManager) requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEmailEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mPasswordEt.getWindowToken(), 0);
    }

    //==============================================================================
    private void showProgressBar()
    //==============================================================================
    {
        // Shown here so the user sees progress while validation and the request run; showMessage
        // hides it again on any failure.
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
    }

    //==============================================================================
    private void hideProgressBar()
    //==============================================================================
    {
        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    }

    //==============================================================================
    private void tryToCreateNewUser()
    //==============================================================================
    {
        String email = mEmailEt.getText().toString().toLowerCase();
        mEmailEt.requestFocus();
        String password = mPasswordEt.getText().toString();
        String reTypedPassword = mReTypePasswordEt.getText().toString();

        // The e-mail is passed as both e-mail and user name. The checks short-circuit in a fixed
        // order: completeness, e-mail format, then password match.
        boolean isValidInput = areCredentialsComplete(email, email, password, reTypedPassword) &&
                isEmailValid(email) && arePasswordsTheSame(password, reTypedPassword);


        if (isValidInput)
            attemptToCreateUser();
        else {
            // The same checks run again in the same order, so only the first failure is reported.
            // For example, an empty password with a malformed e-mail shows only the
            // empty-credentials message. Because isValidInput was false, one of the three branches
            // always matches.
            if (!areCredentialsComplete(email, email, password, reTypedPassword)) {
                String msg = ResourceManager.getResourceProvider().getString(ResourceConstants.none_credential_should_be_empty_msg);
                showMessage(msg);
            } else if (!isEmailValid(email)) {
                String msg = ResourceManager.getResourceProvider().getString(ResourceConstants.email_not_valid_msg);
                showMessage(msg);
            } else if (!arePasswordsTheSame(password, reTypedPassword)) {
                String msg = ResourceManager.getResourceProvider().getString(ResourceConstants.change_password_mismatch_msg);
                showMessage(msg);
            }
        }
    }

    //---------------------------------------------------
    //not in use
    private boolean isPasswordValid(String password)
    //---------------------------------------------------
    {
        // The pattern is compiled again on every call.
        return validateAgainstPattern(password, Pattern.compile(PASSWORD_PATTERN));
    }

    //not in use
    private boolean isUserValid(String username)
    //---------------------------------------------------
    {
        return validateAgainstPattern(username, Pattern.compile(USERNAME_PATTERN));
    }

    //==============================================================================
    private void attemptToCreateUser()
    //==============================================================================
    {
        // The account manager comes from the application object, so the same instance is read
        // later in the receiver and in onDestroy.
        UserAccountManager accManager = Cloudcheck.APPLICATION.getUserAccountManager();
        // The receiver is registered before signUpNewUser runs, so a status broadcast sent during
        // that call is not missed. It is unregistered in the receiver, on Updated or Error, or in onDestroy.
        accManager.registerReceiver(mSignUpNewUserReceiver, UserAccountManager.SIGN_UP_NEW_USER_OPERATION);
        // The inputs were disabled in onClick before validation, so these reads return the same
        // text that was just checked.
        String password = mPasswordEt.getText().toString();
        String email = mEmailEt.getText().toString().toLowerCase();
        // The lowercased e-mail fills both of the last two arguments, the same way
        // areCredentialsComplete uses it as the user name.
        accManager.signUpNewUser(password, email, email);

        // The progress bar is already visible from onClick; it stays visible until the receiver
        // shows a message or navigates away.
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
    }

    //==============================================================================
    private boolean isEmailValid(String email)
    //==============================================================================
    {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    //---------------------------------------------------------------------------------------------
    private boolean validateAgainstPattern(String stringToValidate, Pattern pattern)
    //---------------------------------------------------------------------------------------------
    {
        // matches() succeeds only if the entire input fits, and "." does not match line
        // terminators. With "(.){5,25}", "abcd" fails, 5 to 25 characters pass, and 26 characters
        // fail.
        Matcher matcher = pattern.matcher(stringToValidate);
        return matcher.matches();
    }

    //==============================================================================
    private boolean arePasswordsTheSame(String password, String reTypedPassword)
    //==============================================================================
    {
        // Either value being null gives false. Otherwise the result is a case-sensitive equals
        // check.
        boolean retVal = false;

        if (password != null && reTypedPassword != null)
            retVal = password.equals(reTypedPassword);

        return retVal;
    }

    //==============================================================================
    private boolean areCredentialsComplete(String email, String userName, String password, String reTypedPassword)
    //==============================================================================
    {
        boolean retVal = true;

        // isEmpty does not trim, so a password of spaces counts as present. The arguments must be
        // non-null; the caller builds them from getText().toString().
        if (email.isEmpty() || userName.isEmpty() || password.isEmpty() || reTypedPassword.isEmpty())
            retVal = false;

        return retVal;
    }

    //==============================================================================
    private void showCompleteRegistrationScreen()
    //==============================================================================
    {
        // A Smartifi or Initial flow continues as itself, and any other flow type as Account. The
        // e-mail is passed as typed, not lowercased.
        LocalBroadcastNotify.notifyUIAction((mParams.getInitializationFlowType() == SignUpParameters.InitializationFlowType.Smartifi) ?
                new CompleteRegistrationParameters(UIActions.SHOW_COMPLETE_REGISTRATION_SCREEN, mEmailEt.getText().toString(), CompleteRegistrationParameters.InitializationFlowType.Smartifi)
                : new CompleteRegistrationParameters(UIActions.SHOW_COMPLETE_REGISTRATION_SCREEN, mEmailEt.getText().toString(), mParams.getInitializationFlowType() == SignUpParameters.InitializationFlowType.Initial
                        ? CompleteRegistrationParameters.InitializationFlowType.Initial : CompleteRegistrationParameters.InitializationFlowType.Account));
    }

    //==============================================================================
    private void showMessage(String message)
    //==============================================================================
    {
        // Undoes the busy state that onClick set, so the user can edit and resubmit after any
        // validation or server error. Cancelling the previous toast stops rapid errors from
        // queuing behind each other.
        hideProgressBar();
        setEnabledButtons(true);
        if (mToast != null)
            mToast.cancel();

        BaseCloudcheckLogger.info(TAG, message);
        // The application context is used, so the toast does not depend on the fragment still
        // being attached.
        mToast = Toast.makeText(Cloudcheck.APPLICATION, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    //==============================================================================
    //
    // Back button pressed in soft navigation keys
    //
    public void onBackPressed()
    //==============================================================================
    {
        // Not a framework override; the host must call it. The flow type selects the screen:
        // Smartifi opens the login screen as Smartifi, Account opens it as Account, and any other
        // flow opens the initial login screen as Initial.
        LocalBroadcastNotify.notifyUIAction((mParams.getInitializationFlowType() == SignUpParameters.InitializationFlowType.Smartifi) ?
                new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Smartifi)
                : (mParams.getInitializationFlowType() == SignUpParameters.InitializationFlowType.Account) ?
                new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Account)
                : new UserLoginParameters(UIActions.SHOW_INITIAL_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Initial));
    }

    //==============================================================================
    @Override
    public void onResume() {
        super.onResume();
        // The window's current soft-input mode is saved so onPause can restore it, because the
        // window belongs to the activity and is shared with other screens.
        mPreviousInputMode = getActivity().getWindow().getAttributes().softInputMode;

        // ADJUST_RESIZE makes the window shrink above the on-screen keyboard, so the fields and
        // the button can stay reachable while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //google analytics
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "SignUpScreen", TAG);
    }

    //==============================================================================
    @Override
    public void onPause() {

        // The saved mode is restored before super.onPause, so the next screen gets the window as
        // it was before this fragment resumed.
        getActivity().getWindow().setSoftInputMode(mPreviousInputMode);

        super.onPause();
    }

    //==============================================================================
    @Override
    public void onDestroy() {
        // Covers a sign-up still pending when the fragment is destroyed, so a later status
        // broadcast does not reach this fragment's views.
        Cloudcheck.APPLICATION.getUserAccountManager().unregisterReceiver(mSignUpNewUserReceiver);
        super.onDestroy();
    }
    //==============================================================================
    private void showNoConnectionPopup()
    //==============================================================================
    {

        // The positive button has a null listener, so tapping it only dismisses the dialog. It
        // uses the resProvider cached in onCreateView.
        new AlertDialog.Builder(getContext())

                .setTitle(resProvider.getString(ResourceConstants.oops))
                .setMessage(resProvider.getString(ResourceConstants.connection_error_message))
                .setPositiveButton(resProvider.getString(ResourceConstants.ok), null)
                .show();
    }

    //==============================================================================
    private boolean hasWifiConnectivity()
    //==============================================================================
    {
        // False is returned when there is no context, no ConnectivityManager or no Wi-Fi network
        // info. Otherwise the Wi-Fi network's own connected state decides, whichever network is
        // currently active.
        boolean retVal = false;
        if (getContext() != null) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//verify that wifi is connected
                if (activeNetwork != null)
                    retVal = activeNetwork.isConnected();
            }
        }

        return retVal;
    }

    //******************************************************************************
    //
    // Receivers
    //
    //******************************************************************************
    //------------------------------------------------------------------------------
    private final BroadcastReceiver mSignUpNewUserReceiver = new BroadcastReceiver() {
        // The outcome is read from the account manager's getStatus and getError, not from the
        // intent's extras.
        @Override
        public void onReceive(Context context, Intent intent) {

            UserAccountManager accManager = Cloudcheck.APPLICATION.getUserAccountManager();
            switch (accManager.getStatus()) {
                case Updated:
                    // The receiver unregisters before navigating, so later broadcasts for this
                    // operation cannot trigger a second navigation.
                    accManager.unregisterReceiver(this);
                    showCompleteRegistrationScreen();
                    break;
                case Error:


                    accManager.unregisterReceiver(this);
                    // Known sign-up errors each map to their own text. Every branch except
                    // Connection goes through showMessage, which re-enables the inputs.
                    if (accManager.getError() == UserAccountManager.Error.UnableToSignNewUserUserAlreadyExist) {
                        String msg = ResourceManager.getResourceProvider().getString(ResourceConstants.user_already_exist);
                        showMessage(msg);

                    } else if (accManager.getError() == UserAccountManager.Error.UnableToSignNewUserUserDomainNotAllowed) {
                        String msg = ResourceManager.getResourceProvider().getString(ResourceConstants.user_domain_not_allowed);
                        showMessage(msg);

                    } else if (accManager.getError() == UserAccountManager.Error.Connection) {
                        // A connection error shows no toast and leaves the inputs disabled. It
                        // records a log-submit reason and opens the something-went-wrong screen:
                        // in the SMARTIFI section for the Smartifi flow, and in SETTINGS for
                        // Account, Initial or any other flow.
                        if (mParams.getInitializationFlowType() == SignUpParameters.InitializationFlowType.Smartifi) {
                            LogOutbox.setSubmitLogReason(LogOutbox.SubmitLogReason.SM_INITIALIZATION);
                            LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(UISections.SMARTIFI, UIActions.SHOW_STH_WENT_WRONG_SCREEN, SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR));
                        } else {
                            LogOutbox.setSubmitLogReason(LogOutbox.SubmitLogReason.SETTINGS_ACCT);
                            LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(UISections.SETTINGS, UIActions.SHOW_STH_WENT_WRONG_SCREEN, SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR));
                        }
                    } else if (accManager.getError() == UserAccountManager.Error.error_code_1127) {
                        String msg = ResourceManager.getResourceProvider().getString(ResourceConstants.error_code_1127);
                        showMessage(msg);

                    } else {
                        // Any error not matched above falls back to the generic sign-up error
                        // text.
                        String msg = ResourceManager.getResourceProvider().getString(ResourceConstants.signup_error);
                        showMessage(msg);
                    }
                    break;
                // Other statuses are ignored and the receiver stays registered, so it waits for a
                // later Updated or Error broadcast.
                default:
                    break;
            }
        }
    };

    //******************************************************************************
    //
    // member variables
    //
    //******************************************************************************
    IResourceProvider resProvider;


    public static final String TAG = "SignUpScreenFragment";
    private SignUpParameters mParams; // the parameters passed to this section
    private EditText mEmailEt, mPasswordEt, mReTypePasswordEt;
    private Button mSignUpBtn;
    private Toast mToast;
    /**
     * Holds the soft-input mode read in onResume, for restoring in onPause.
     */
    private int mPreviousInputMode;
    private ProgressBar mProgressBar;

    private String USERNAME_PATTERN = "(.){1,25}"; // {1,25} -> between 1 and 25 characters.
    private String PASSWORD_PATTERN = "(.){5,25}";   // {5,25} -> between 5 and 25 characters.
}
