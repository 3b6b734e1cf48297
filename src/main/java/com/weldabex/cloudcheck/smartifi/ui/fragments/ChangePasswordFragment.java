/*
 * Lets the user enter a new password twice, checks it locally, and asks UserAccountManager to
 * change it, showing the result on screen or moving to another screen. A click reads both fields
 * and either shows a validation message or registers mChangePasswordReceiver and starts the
 * request. The receiver reads the outcome from the manager's status and error rather than from the
 * broadcast intent. On success it returns to the account screen, and on failure it shows a message
 * or requests the connection-error screen. mCurrentState marks a request in flight so that
 * onBackPressed does nothing until an error resets it.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;

public class ChangePasswordFragment extends Fragment {

    /**
     * Tag to print in logs
     */
    public static final String TAG = ChangePasswordFragment.class.getSimpleName();

    private TextView errorMsgTxt;
    private EditText passwordTxt;
    private EditText verifyPasswordTxt;
    private TextView passwordLbl;
    private TextView verifyPasswordLbl;
    private Button changePassButton;
    private ProgressBar progressBar;
    /**
     * Set at click time and read later by changePassword and isPasswordValid, so it must be
     * assigned before either of them runs.
     */
    private String enteredPassword;
    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreateView uses it to bring
     * up the keyboard; stays null if the fragment was never attached.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Starts idle and becomes CHANGING_PASSWORD when the request is sent; only the Error branch of
     * the receiver and onBackPressed set it back to idle.
     */
    private UI_STATES mCurrentState = UI_STATES.UI_STATE_IDLE;


    public static ChangePasswordFragment newInstance() {

        return new ChangePasswordFragment();

    }



    @Override
    public void onAttach(Activity activity)
    {

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         /**
         * Inflate for this fragment
         */
        View view = inflater.inflate(R.layout.change_password_fragment, null);
        // Every label, hint and button text comes from the resource provider rather than from the
        // layout, so the layout's own strings are replaced here.
        IResourceProvider resources = ResourceManager.getResourceProvider();

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        passwordLbl = (TextView) view.findViewById(R.id.password_lbl);
        passwordLbl.setText(resources.getString(ResourceConstants.password));
        verifyPasswordLbl = (TextView) view.findViewById(R.id.verify_lbl);
        verifyPasswordLbl.setText(resources.getString(ResourceConstants.verify));
        passwordTxt = (EditText) view.findViewById(R.id.password_text);
        passwordTxt.setHint(resources.getString(ResourceConstants.type_new_password));
        // The password field takes focus before the keyboard is requested, so the keyboard opens
        // for that field.
        passwordTxt.requestFocus();
        inputMethodManager.toggleSoftInput(0, 0);
        inputMethodManager.showSoftInput(passwordTxt, InputMethodManager.SHOW_IMPLICIT);
        verifyPasswordTxt = (EditText) view.findViewById(R.id.verify_text);
        verifyPasswordTxt.setHint(resources.getString(ResourceConstants.retype_new_password));
        errorMsgTxt = (TextView) view.findViewById(R.id.error_text);
        changePassButton = (Button) view.findViewById(R.id.button_change_password);
        changePassButton.setText(resources.getString(ResourceConstants.change_password_button_text));
        changePassButton.setOnClickListener(mChangePasswordButtonListener);

        TextView rulesTextView = (TextView) view.findViewById(R.id.passwordPolicyRulesTextView);
        rulesTextView.setText(resources.getString(ResourceConstants.password_policy_rules));
        return view;

    }//onCreateView


    /**
     * mChangePasswordButtonListener On-Click listener will be in charge of handling imputs from the user and
     * make the API call.
     */
    private View.OnClickListener mChangePasswordButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            BaseCloudcheckLogger.info(TAG, "User has pressed change password.");
            enteredPassword = passwordTxt.getText().toString();
            String verifiedPassword = verifyPasswordTxt.getText().toString();

            // The local check passes when the first field is non-empty and both fields match; the
            // six-character rule is applied only in showValidationPasswordMsg, after this check
            // has failed.
            if (isPasswordValid(verifiedPassword)) {
                changePassword();
            } else {
                showValidationPasswordMsg(enteredPassword, verifiedPassword);
            }
        }
    };

    private void changePassword() {
        //call api to change password
        UserAccountManager userAccountManager = Cloudcheck.APPLICATION
                .getUserAccountManager();
        // The receiver is registered before the request is started, so it is listening for that
        // operation's status from the start.
        userAccountManager.registerReceiver(mChangePasswordReceiver, "ChangePasswordOperation");
        userAccountManager.changePassword(enteredPassword);
        //show progress bar
        progressBar.setVisibility(View.VISIBLE);
        // Set only after the request is issued, so a back press during the request is ignored by
        // onBackPressed.
        mCurrentState = UI_STATES.UI_STATE_CHANGING_PASSWORD;
    }

    /**
     * check if current field is valid
     *
     * @return true if all inputs are valid or false if there's at least one invalid.
     */
    private boolean isPasswordValid(String verifiedPassword) {
        /**
         * check for empty and not equal values
         */
        if (TextUtils.isEmpty(enteredPassword)|| !areEquals(enteredPassword, verifiedPassword)){
            // For example, an empty first field, or "secret1" against "secret2", returns false
            // here; "abc" against "abc" returns true.
            return false;
        }
        return true;
    }//isValid

    /**
     * Check if password and verify match
     * @return true if text match, false if not
     */
    private boolean areEquals(String enteredPassword, String verifiedPassword) {
        // enteredPassword comes from getText().toString(), so it is non-null here and equals()
        // cannot throw.
        return enteredPassword.equals(verifiedPassword);
    }//areEquals

    /**
     * mChangePasswordReceiver BroadcastReceiver will be called whenever the change password operation reports its status
     */
    private BroadcastReceiver mChangePasswordReceiver = new BroadcastReceiver() {
        // Fetched once, when the fragment instance builds this receiver, and then reused for every
        // error message.
        IResourceProvider resProv = ResourceManager.getResourceProvider();

        @Override
        public void onReceive(Context context, Intent intent) {
            UserAccountManager userAccountManager = Cloudcheck.APPLICATION
                    .getUserAccountManager();
            // Only Updated and Error are handled; every other status falls to default and leaves
            // the receiver registered and the progress bar visible.
            switch (userAccountManager.getStatus()) {
                case Updated:
                    // Unregistering on both outcomes keeps later status reports from other account
                    // operations from reaching this screen.
                    userAccountManager.unregisterReceiver(mChangePasswordReceiver);
                    progressBar.setVisibility(View.GONE);
                    showAccountScreen();
                    break;
                case Error:
                    userAccountManager.unregisterReceiver(mChangePasswordReceiver);
                    progressBar.setVisibility(View.GONE);

                    if (userAccountManager.getError() == UserAccountManager.Error.UnableToChangePasswordFail) {
                        showScreenWithError(resProv.getString(ResourceConstants.change_password_fail_msg), false, false);
                    } else if (userAccountManager.getError() == UserAccountManager.Error.Connection) {
                        // A connection error sets a log-submission reason and hands off to the
                        // something-went-wrong screen instead of writing into this screen's error
                        // text.
                        LogOutbox.setSubmitLogReason(LogOutbox.SubmitLogReason.SETTINGS_ACCT);
                        LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(UISections.SMARTIFI,
                                UIActions.SHOW_STH_WENT_WRONG_SCREEN,
                                SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR));
                    } else if (userAccountManager.getError() == UserAccountManager.Error.UnableToChangePasswordCanNotBeOldPassword) {
                        showScreenWithError(resProv.getString(ResourceConstants.change_password_error_msg_cannot_be_old_pwd), false, false);
                    } else if (userAccountManager.getError() == UserAccountManager.Error.error_code_1127) {
                        showScreenWithError(resProv.getString(ResourceConstants.error_code_1127), false, false);
                    } else {
                        showScreenWithError(resProv.getString(ResourceConstants.change_password_error_msg), false, false);
                    }

                    // Resetting to idle lets back navigation work again after a failure; the
                    // Updated branch leaves the state unchanged because it navigates away.
                    mCurrentState = UI_STATES.UI_STATE_IDLE;
                    break;
                default:
                    break;
            }
        }//onReceive
    };//mChangePasswordReceiver


    /**
     * Confirms if the user input is valid or invalid. If something is incorrect show appropriate msg.
     */
    private void showValidationPasswordMsg(String enteredPswd, String enteredVerPswd) {

        IResourceProvider resProv = ResourceManager.getResourceProvider();

        // Reached only when the fields are empty or do not match. For example, "abcdefg" against
        // "abcdefh" gives the mismatch message with only the verify label in red, while "abc"
        // against "abd" or an empty field gives the too-short message with both labels in red.
        if (enteredPswd.length() >= 6) {
            if (!areEquals(enteredPswd, enteredVerPswd)) {
                showScreenWithError(resProv.getString(ResourceConstants.change_password_mismatch_msg), false, true);
            } else {
                showScreenWithError(resProv.getString(ResourceConstants.change_password_not_blank_or_empty_msg), false, true);
            }
        } else {
            showScreenWithError(resProv.getString(ResourceConstants.change_password_too_short_msg), true, true);
        }
    }//showValidationPasswordMsg

    private void showScreenWithError(String msg, boolean pswdError, boolean verPswdError) {
        // Each call sets both label colours, red for a flagged field and gray otherwise, so the
        // highlight from an earlier error is always replaced.
        errorMsgTxt.setText(msg);
        errorMsgTxt.setVisibility(View.VISIBLE);

        if (pswdError) {
            passwordLbl.setTextColor(Cloudcheck.APPLICATION.getResources().getColor(R.color.weldabex_red_1));
        } else {
            passwordLbl.setTextColor(Cloudcheck.APPLICATION.getResources().getColor(R.color.weldabex_gray_20));
        }//if-else
        if (verPswdError) {
            verifyPasswordLbl.setTextColor(Cloudcheck.APPLICATION.getResources().getColor(R.color.weldabex_red_1));
        } else {
            verifyPasswordLbl.setTextColor(Cloudcheck.APPLICATION.getResources().getColor(R.color.weldabex_gray_20));
        }//if-else
    }//showScreenWithError


    @Override
    public void onResume()
    {
        super.onResume();
        // Reports a screen view to analytics each time the fragment resumes, so returning to it
        // counts again.
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(),"Change Password Screen",ChangePasswordFragment.TAG);
    }

    private void showAccountScreen(){
        // The keyboard is hidden through the password field's window token before navigating; the
        // null check covers a fragment that never went through onAttach.
        if(inputMethodManager != null) { //close input view
            inputMethodManager.hideSoftInputFromWindow(passwordTxt.getWindowToken(), 0);
        }//if
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS,UIActions.SHOW_ACCOUNT_SCREEN));
    }

    public void onBackPressed(){
        // While a change request is in flight, back presses are ignored, so the user stays on this
        // screen until the receiver reports Updated or Error.
        if(mCurrentState != UI_STATES.UI_STATE_CHANGING_PASSWORD) {
            mCurrentState = UI_STATES.UI_STATE_IDLE;
            showAccountScreen();
        }//if
    }


    /**
     * Enumeration for possible screen states
     */
    private enum UI_STATES
    {
        UI_STATE_IDLE,
        UI_STATE_CHANGING_PASSWORD,
    }
}
