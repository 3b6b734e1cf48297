/*
 * Shows the login screen for one of several initialization flows and sends user actions to a
 * UserLoginController, which calls back through the IUserLoginScreenActions methods here to update
 * the screen or ask the chosen flow to log in. The flow is picked in onCreate from the
 * UserLoginParameters kept in the fragment arguments. Moves to other screens are requested by
 * broadcasting parameter objects through LocalBroadcastNotify. A login needs a connected Wi-Fi
 * network and the coarse-location permission, and while a request is pending the inputs are
 * disabled and a progress bar is shown until a callback restores them. Typed credentials outlive
 * the view through an activity-scoped LoginViewModel, and holding the logo opens a password prompt
 * for advanced settings.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments.user_login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.cobranding.ui.AdvancedSettingsFragment;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.common.ui.fragment.ConnectivityAwareFragment;
import com.weldabex.cloudcheck.common.utils.PermissionUtils;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.flow.InitializationFlowWithUserLogin;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.CompleteRegistrationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.ForgotPasswordParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SignUpParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.AboutFragment;

/**
 * Serves as the screen for UserLoginController: init builds the controller with this fragment, and
 * the controller drives the screen through the interface methods further down.
 */
public class UserLoginFragment extends ConnectivityAwareFragment implements IUserLoginScreenActions {

    public static final String TAG = UserLoginFragment.class.getSimpleName();

    /**
     * Set directly by newInstance, otherwise restored from the arguments in onCreate;
     * onBackPressed and the sign-up and forgot-password handlers dereference it.
     */
    private UserLoginParameters mParams;
    /**
     * Created in init, so it exists only once onCreateView has run; onResume relies on that order.
     */
    private UserLoginController mUserLoginController;
    /**
     * Chosen in setInitializationFlow; it stays null when the parameters are missing or of type
     * None.
     */
    private InitializationFlowWithUserLogin mInitilizationFlow;

    private Button mLogInBtn;
    private Button mSignUpBtn;
    private EditText mEmailEt;
    private EditText mPassEt;
    private TextView mForgotPasswodTv;
    private ProgressBar mLoadingCirclePrg;
    private ImageView mLogoImageView;

    /**
     * Static, so the last lowercased email used for a login outlives this instance; the
     * complete-registration broadcasts pass it on.
     */
    private static String mUserName;
    private Toast mToast;
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared by fragments of the same
     * activity and survives configuration changes.
     */
    private LoginViewModel mViewModel;

    private static final String EMAIL = "EMAIL";
    private static final String PASSWORD = "PASSWORD";
    private static final String ARG_PARAMS = "user_login_params";
    /**
     * Request code for the runtime permission request, matched in onRequestPermissionsResult.
     */
    private static final int ACCESS_COARSE_LOCATION = 1;
    /**
     * Request code for the app-settings screen, matched in onActivityResult; it has the same value
     * as the permission code but arrives through a different callback.
     */
    static final int ALLOW_LOCATION_TO_LOGIN = 1;

    IResourceProvider resProvider;

    /**
     * Milliseconds the logo must be held before the co-branding prompt appears.
     */
    private static final long LONG_PRESS_TIME = 5000; // Should be 5 sec

    /**
     * Taken from AboutFragment, so both screens accept the same entry to advanced settings.
     */
    public static final String COBRANDING_PASS = AboutFragment.COBRANDING_PASS;

    /**
     * New instance of UserLoginFragment
     *
     * @param params: parameters passed to the fragment
     * @return UserLoginFragment - the new instance of UserLoginFragment
     */
    public static UserLoginFragment newInstance(UserLoginParameters params) {
        BaseCloudcheckLogger.debug(TAG, "New instance.");

        UserLoginFragment commandFragment = new UserLoginFragment();

        // A null argument falls back to the initial login screen with the Initial flow, so the
        // fragment always gets parameters.
        if(params == null) {
            commandFragment.mParams = new UserLoginParameters(UIActions.SHOW_INITIAL_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Initial);
        }
        else {
            commandFragment.mParams = params;
        }
        // The parameters are also stored as a parcelable argument, so a fragment recreated by the
        // system, whose mParams starts null, can restore them in onCreate.
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAMS, commandFragment.mParams);
        commandFragment.setArguments(args);

        return commandFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseCloudcheckLogger.debug(TAG, "On create.");
        // mParams is already set when newInstance built this object; after recreation only the
        // arguments hold it.
        if (mParams == null && getArguments() != null) {
            mParams = getArguments().getParcelable(ARG_PARAMS);
        }

        // Must run after mParams is restored, because the flow is chosen from its type.
        setInitializationFlow();
    }

    private void setInitializationFlow(){
        if(mParams != null) {

            // Each type maps to a flow object held by the application; None only logs an error and
            // leaves the flow unset.
            switch (mParams.getInitializationFlowType()){

                case None:
                    BaseCloudcheckLogger.error(TAG, "Invalid initialization flow type.");
                    break;
                case Smartifi:
                    BaseCloudcheckLogger.debug(TAG, "Using smartifi initiliazation flow.");
                    mInitilizationFlow = Cloudcheck.APPLICATION.getSmartifiInitializationFlow();
                    break;
                case Account:
                    BaseCloudcheckLogger.debug(TAG, "Using account initiliazation flow.");
                    mInitilizationFlow = Cloudcheck.APPLICATION.getAccountInitializationFlow();
                    break;
                case Initial:
                    BaseCloudcheckLogger.debug(TAG, "Using initial login initiliazation flow.");
                    mInitilizationFlow = Cloudcheck.APPLICATION.getInitialLoginFlow();
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseCloudcheckLogger.debug(TAG, "On create view.");
        updateStateFromDetection();

        View rootView = inflater.inflate(R.layout.login_user_screen_fragment, container, false);
        // init must run before clickListeners, since the listeners attach to the views it looks up
        // and use the controller and view model it creates.
        init(rootView);
        clickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseCloudcheckLogger.debug(TAG, "On destroy view.");
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseCloudcheckLogger.debug(TAG, "On resume.");
        updateStateFromDetection();
        // Without a connection the controller handles the error for the current parameters;
        // otherwise the screen view is reported and the controller checks for login errors through
        // the application's login manager.
        if( !isConnected()){
            mUserLoginController.onHandleConnectionError(mParams);
        }
        else {

            GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "UserLoginScreen",TAG);
            mUserLoginController.onCheckForLoginErrors(Cloudcheck.APPLICATION.getLoginManager(), ResourceManager.getResourceProvider());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "On pause.");
        // Cancelling the toast stops a message from this screen from lingering after the fragment
        // leaves the foreground.
        if (mToast != null)
        {
            mToast.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseCloudcheckLogger.debug(TAG, "On destroy.");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BaseCloudcheckLogger.debug(TAG, "On saved instance.");
        // Reads the views found in init, so this assumes onCreateView has run.
        outState.putString(EMAIL, mEmailEt.getText().toString());
        outState.putString(PASSWORD, mPassEt.getText().toString());
    }


    //Called when returning from Location service settings activity on permission denied
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // checkSelfPermission needs Android 6.0 (API 23) or later; when the user returns from the
        // settings screen with the permission granted, the login is retried. Every other case goes
        // to the superclass.
        if(requestCode == ALLOW_LOCATION_TO_LOGIN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext() != null){
            if(getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                tryToLogin();
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /***************************************************************************
     *                       Private Methods
     ***************************************************************************/

    private void init(View v) {

        // Every label and hint comes from the resource provider, not from layout strings.
        resProvider = ResourceManager.getResourceProvider();
        mLogInBtn = (Button) v.findViewById(R.id.login);
        String str = resProvider.getString(ResourceConstants.login);
        mLogInBtn.setText(str);

        mSignUpBtn = (Button) v.findViewById(R.id.submitButton);
        str = resProvider.getString(ResourceConstants.signup);
        mSignUpBtn.setText(str);

        mEmailEt = (EditText) v.findViewById(R.id.email);
        str = resProvider.getString(ResourceConstants.email);
        mEmailEt.setHint(str);

        mPassEt = (EditText) v.findViewById(R.id.pass);
        str = resProvider.getString(ResourceConstants.password);
        mPassEt.setHint(str);

        mForgotPasswodTv = (TextView) v.findViewById(R.id.forgotpass);
        str = resProvider.getString(ResourceConstants.forgotpass_link);
        // The span covers the whole forgot-password text from index 0 to its length; an empty
        // string gives an empty span.
        SpannableString content = new SpannableString(str);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mForgotPasswodTv.setText(content);

        TextView txtDontHaveAcc = (TextView) v.findViewById(R.id.donthaveacc);
        str = resProvider.getString(ResourceConstants.donthaveacc);
        txtDontHaveAcc.setText(str);

        mLoadingCirclePrg = (ProgressBar) v.findViewById(R.id.progressBar);

        // The controller receives this fragment as its screen, which is why it can only be built
        // once the view exists.
        mUserLoginController = new UserLoginController(this);

        mLogoImageView = (ImageView) v.findViewById(R.id.ccheck_logo);
        mLogoImageView.setOnTouchListener(getCoBrandingClickListener());

        // Refills the fields from the shared view model, which starts with empty strings and is
        // updated when sign up or forgot password is pressed, so text survives the trip to those
        // screens and back.
        mViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
        mEmailEt.setText(mViewModel.getmUser());
        mPassEt.setText(mViewModel.getmPassword());

    }

    private void clickListeners() {

        mLogInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToLogin();
            }
        });

        mSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "User has pressed sign up.");
                // The email is stored lowercased before the controller moves to sign up, the same
                // way tryToLogin lowercases it.
                mViewModel.saveUserAndPassword(mEmailEt.getText().toString().toLowerCase(),mPassEt.getText().toString());
                mUserLoginController.onSignUpUser(mParams);
            }
        });

        mForgotPasswodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "User has pressed forgot password.");
                // The fields are cleared first, so the view model is saved with two empty strings
                // and the form comes back empty.
                mEmailEt.setText("");
                mPassEt.setText("");
                mViewModel.saveUserAndPassword(mEmailEt.getText().toString().toLowerCase(),mPassEt.getText().toString());
                mUserLoginController.onClickingForgotPassword(mParams);
            }
        });

        // Any focus change on the link, whether gained or lost, fires the same click handler.
        mForgotPasswodTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mForgotPasswodTv.callOnClick();
            }
        });
    }

    /**
     * Runs from the login button, from a granted permission result and on return from app
     * settings. Without a Wi-Fi connection only a popup is shown. If PermissionUtils reports the
     * location permission missing, nothing more happens here; a grant reported to
     * onRequestPermissionsResult with the same request code calls this method again.
     */
    private void tryToLogin(){
        if(hasWifiConnectivity()) {
            if (PermissionUtils.checkAccessCoarseLocation(this, ACCESS_COARSE_LOCATION)) {
                BaseCloudcheckLogger.info(TAG, "User has pressed login with cloudcheck.");
                // The lowercased email is kept in the static field so the complete-registration
                // screens can receive it later.
                mUserName = mEmailEt.getText().toString().toLowerCase();
                mEmailEt.requestFocus();
                String pass = mPassEt.getText().toString();
                hideVirtualKeyboard();
                // Inputs stay disabled and the progress bar stays visible until a callback such as
                // enableButtonsAndHideProgressBar, showEmailNotValid or showEmptyCredentials
                // restores them.
                setEnabledButtons(false);
                showProgressBar();
                mUserLoginController.onLoginWithCloudcheck(mUserName, pass);
            }
        }
        else {
            showNoConnectionPopup();
        }
    }

    /**
     * Only the two buttons and the two fields are toggled; the forgot-password link and the logo
     * stay active.
     */
    private void setEnabledButtons(boolean isEnabled) {
        mLogInBtn.setEnabled(isEnabled);
        mSignUpBtn.setEnabled(isEnabled);
        mEmailEt.setEnabled(isEnabled);
        mPassEt.setEnabled(isEnabled);
    }

    private void hideVirtualKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEmailEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mPassEt.getWindowToken(), 0);
    }

    private void showProgressBar() {
        mLoadingCirclePrg.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mLoadingCirclePrg.setVisibility(View.GONE);
    }

    public void onBackPressed(){
        // In the Account flow, back returns to settings through a broadcast; in every other flow
        // the hosting activity is finished.
        if (mParams.getInitializationFlowType() == UserLoginParameters.InitializationFlowType.Account){
            LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.SETTINGS, UIActions.SHOW_SETTINGS_SCREEN));
        }
        else {
            getActivity().finish();
        }
    }

    /**
     * Connection changes are not acted on here; connectivity is checked in onResume and before
     * each Cloudcheck or Facebook login instead.
     */
    @Override
    protected void connectionStateChanged() {}

    /***************************************************************************
     *                       IUserLoginScreenActions methods
     ***************************************************************************/
    @Override
    public void showMessage(String msg){
        // Only one toast is shown at a time, because the previous one is cancelled before the new
        // one replaces it.
        if (mToast != null)
        {
            mToast.cancel();
        }
        BaseCloudcheckLogger.info(TAG, msg);
        mToast = Toast.makeText(Cloudcheck.APPLICATION, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    @Override
    public void showSomethingWentWrongFromSmartifi() {
        // The submit-log reason is set before the broadcast that shows the error screen in the
        // Smartifi section; the Account variant below sets its own reason for the settings
        // section.
        LogOutbox.setSubmitLogReason(LogOutbox.SubmitLogReason.SM_INITIALIZATION);
        LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(UISections.SMARTIFI, UIActions.SHOW_STH_WENT_WRONG_SCREEN, SomethingWentWrongParameters.SomethingWentWrongReason.SERVICE_WAS_NOT_SUCCESS));
    }

    @Override
    public void showSomethingWentWrongFromAcount() {
        LogOutbox.setSubmitLogReason(LogOutbox.SubmitLogReason.SETTINGS_ACCT);
        LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(UISections.SETTINGS, UIActions.SHOW_STH_WENT_WRONG_SCREEN, SomethingWentWrongParameters.SomethingWentWrongReason.SERVICE_WAS_NOT_SUCCESS));
    }

    @Override
    public void showLoginUserWithFacebookCredentials(String facebookUserId, String accessToken, String expire, long expiresIn) {

        // Unlike loginUserWithCloudcheckCredentials, this path shows the progress bar and disables
        // the inputs itself before handing the Facebook token to the flow.
        if (isConnected()) {
            showProgressBar();
            setEnabledButtons(false);
            mInitilizationFlow.userLoginWithFacebookCredentials(facebookUserId, accessToken, expire, expiresIn);
        }
        else {
            showInvalidConnection();
        }
    }

    @Override
    public void showCompleteRegistrationFromSmartifi() {
        // Passes the static username captured in tryToLogin; it is null if no instance has
        // attempted a login.
        LocalBroadcastNotify.notifyUIAction(new CompleteRegistrationParameters(UIActions.SHOW_COMPLETE_REGISTRATION_SCREEN, mUserName, CompleteRegistrationParameters.InitializationFlowType.Smartifi));
    }

    @Override
    public void showCompleteRegistrationFromAccount() {
        LocalBroadcastNotify.notifyUIAction(new CompleteRegistrationParameters(UIActions.SHOW_COMPLETE_REGISTRATION_SCREEN, mUserName, CompleteRegistrationParameters.InitializationFlowType.Account));
    }

    @Override
    public void showEmailNotValid() {
        // Restores the inputs disabled by tryToLogin before showing the message, as
        // showEmptyCredentials does.
        hideProgressBar();
        setEnabledButtons(true);
        showMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.email_not_valid_msg));
    }

    @Override
    public void loginUserWithCloudcheckCredentials(String email, String pass) {
        // When offline, the inputs disabled by tryToLogin are restored before the message is
        // shown; when online they stay disabled until another callback restores them.
        if (isConnected()) {
            mInitilizationFlow.userLoginWithCloudcheckCredentials(email, pass);
        }
        else {
            enableButtonsAndHideProgressBar();
            showInvalidConnection();
        }
    }

    @Override
    public void showInvalidConnection() {
        showMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.connection_error_message));
    }

    @Override
    public void showSignUpScreenFromSmartifiFlow() {
        LocalBroadcastNotify.notifyUIAction(new SignUpParameters(UIActions.SHOW_SIGN_UP_SCREEN, SignUpParameters.InitializationFlowType.Smartifi));
    }

    @Override
    public void showSignUpScreenFromAccountFlow() {
        // The Account-flow handler also serves the Initial flow by choosing the sign-up type from
        // this screen's own parameters; any type other than Initial maps to Account.
        if (mParams.getInitializationFlowType() == UserLoginParameters.InitializationFlowType.Initial){
            LocalBroadcastNotify.notifyUIAction(new SignUpParameters(UIActions.SHOW_SIGN_UP_SCREEN, SignUpParameters.InitializationFlowType.Initial));

        }
        else {
            LocalBroadcastNotify.notifyUIAction(new SignUpParameters(UIActions.SHOW_SIGN_UP_SCREEN, SignUpParameters.InitializationFlowType.Account));
        }
    }

    @Override
    public void showForgotPasswordFromSmartifiFlow() {
        LocalBroadcastNotify.notifyUIAction(new ForgotPasswordParameters(UIActions.SHOW_FORGOT_PASSWORD_SCREEN, ForgotPasswordParameters.InitializationFlowType.Smartifi));
    }

    @Override
    public void showForgotPasswordFromAccountFlow() {
        // Uses the same mapping as sign up: Initial stays Initial, and every other type becomes
        // Account.
        if (mParams.getInitializationFlowType() == UserLoginParameters.InitializationFlowType.Initial ){
            LocalBroadcastNotify.notifyUIAction(new ForgotPasswordParameters(UIActions.SHOW_FORGOT_PASSWORD_SCREEN, ForgotPasswordParameters.InitializationFlowType.Initial));
        }
        else {
            LocalBroadcastNotify.notifyUIAction(new ForgotPasswordParameters(UIActions.SHOW_FORGOT_PASSWORD_SCREEN, ForgotPasswordParameters.InitializationFlowType.Account));
        }
    }

    @Override
    public void showForgotPasswordFromInitialFlow() {
        LocalBroadcastNotify.notifyUIAction(new ForgotPasswordParameters(UIActions.SHOW_FORGOT_PASSWORD_SCREEN, ForgotPasswordParameters.InitializationFlowType.Initial));

    }

    @Override
    public void enableButtonsAndHideProgressBar() {
        // Undoes the showProgressBar and setEnabledButtons(false) calls made before a Cloudcheck
        // or Facebook login.
        hideProgressBar();
        setEnabledButtons(true);
    }

    @Override
    public void showValidationLoginFailDialog(final String title, final String message) {
        BaseCloudcheckLogger.error(TAG, message);
        showDialogValidationLoginFail(title, message);
    }

    private void showDialogValidationLoginFail(final String title, final String message) {
        // The alert receives the controller and the current parameters; this fragment keeps no
        // reference to it.
        new UserLoginFailedAlert(getActivity(), title, message, mUserLoginController, mParams);
    }

    @Override
    public void showEmptyCredentials() {
        hideProgressBar();
        setEnabledButtons(true);
        showMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.login_user_empty_credentials_message));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // A grant retries the login. After a denial, if the system would no longer show a
        // rationale (for example once the user chose not to be asked again), a dialog offers the
        // app details settings page, opened with ALLOW_LOCATION_TO_LOGIN so onActivityResult can
        // retry.
        if( requestCode == ACCESS_COARSE_LOCATION) {
            // An empty result array, which the platform delivers when the request is interrupted,
            // counts as a denial here.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                tryToLogin();
            }
            else if(!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)){
                new AlertDialog.Builder(getContext())
                        .setTitle(resProvider.getString(ResourceConstants.permission_required))
                        .setMessage(resProvider.getString(ResourceConstants.location_permission_msg_popup))
                        .setPositiveButton(resProvider.getString(ResourceConstants.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent appDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI points the settings screen at this app's own
                                // details page.
                                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                appDetailsIntent.setData(uri);
                                startActivityForResult(appDetailsIntent, ALLOW_LOCATION_TO_LOGIN);
                            }
                        })
                        .setNegativeButton(resProvider.getString(ResourceConstants.cancel), null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }
    }

    private void showNoConnectionPopup(){
        new AlertDialog.Builder(getContext())
                .setTitle(resProvider.getString(ResourceConstants.oops))
                .setMessage(resProvider.getString(ResourceConstants.connection_error_message))
                .setPositiveButton(resProvider.getString(ResourceConstants.ok), null)
                .show();
    }

    /**
     * Only Wi-Fi counts. A detached fragment, a missing connectivity service or missing Wi-Fi
     * network info all return false, and mobile data alone is not enough.
     */
    private boolean hasWifiConnectivity(){
        if(getContext() != null){
            ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null)
            {
                NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(networkInfo != null){
                    return networkInfo.isConnected();
                }
            }
        }
        return false;
    }

    // Holding the logo for LONG_PRESS_TIME asks for the co-branding password,
    // which opens the advanced settings screen.
    private Runnable mLongPressedRunnable = new Runnable() {

        @Override
        public void run() {
            askCoBrandingPassword();
        }
    };

    private void askCoBrandingPassword(){
        // The field is created in code and placed in the dialog with setView; combining the text
        // class with the password variation masks the entry.
        final EditText txtPassword = new EditText(getActivity());
        txtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        new AlertDialog.Builder(getActivity()).setTitle(resProvider.getString(ResourceConstants.about_ask_cobranding_alert_title))
                .setMessage(resProvider.getString(ResourceConstants.about_ask_cobranding_alert_msg))
                .setView(txtPassword)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String pass = txtPassword.getText().toString();
                        // The field's context is the activity passed to its constructor, hence the
                        // cast to Activity.
                        cobrandingVerifyPass((Activity) txtPassword.getContext(), pass);
                        hideKB();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //Do nothing
            }
        }).show();
    }

    /**
     * Only an exact, case-sensitive match opens the advanced settings fragment inside
     * SimpleFragmentContainerActivity, named by class and tag extras; any other entry, including
     * an empty one, only shows a toast.
     */
    private void cobrandingVerifyPass(Activity context, String pass) {
        if (pass.equals(COBRANDING_PASS)) {
            Intent i = new Intent(context,
                    SimpleFragmentContainerActivity.class);
            i.putExtra("INTENT_EXTRA_FRAGMENT_NAME", AdvancedSettingsFragment.class.getName());
            i.putExtra("INTENT_EXTRA_FRAGMENT_TAG", AdvancedSettingsFragment.TAG);
            // The result goes to the activity, not this fragment, because startActivityForResult
            // is called on the activity.
            context.startActivityForResult(i, 231);
        } else {
            Toast.makeText(context, "Bad password", Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void hideKB() {
        // Returns early when detached, and hides the keyboard only when some view in the activity
        // has focus, since the window token comes from that view.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    private View.OnTouchListener getCoBrandingClickListener(){
        return new View.OnTouchListener() {
            // The handler is created in init on the thread running onCreateView, so the delayed
            // prompt runs on that same thread.
            Handler handler = new Handler();
            private Rect rect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the logo's bounds at press time in its parent's coordinates;
                        // later MOVE events are compared against them.
                        rect  = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        // The prompt runs only if no release, cancel or move out of bounds
                        // removes the runnable within LONG_PRESS_TIME milliseconds.
                        handler.postDelayed(mLongPressedRunnable, LONG_PRESS_TIME);
                        // Returning true for DOWN is needed to keep receiving the MOVE, UP and
                        // CANCEL events of the same gesture.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(mLongPressedRunnable);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // getX and getY are relative to the view, so adding its left and top
                        // converts them to parent coordinates. Example: for a logo at left 100,
                        // top 50, right 300, bottom 150, a touch at x 250 gives 350, which lies
                        // outside the rect, so the prompt is cancelled.
                        if (!rect.contains(v.getLeft()+ (int) event.getX(), v.getTop() + (int) event.getY())) {
                            // User moved outside bounds
                            handler.removeCallbacks(mLongPressedRunnable);
                            return true;
                        }
                        // Moves that stay inside the bounds are not consumed.
                        return false;
                    default:
                        return false;
                }
            }
        };
    }

    /**
     * Holds the email and password typed before leaving for sign up or forgot password; both start
     * as empty strings rather than null.
     */
    public static class LoginViewModel extends ViewModel {
        private String mUser = "";
        private String mPassword = "";

        public void saveUserAndPassword(String user, String password) {
            mUser = user;
            mPassword = password;
        }

        public void saveUser(String user) {
            mUser = user;
        }

        public void savePassword(String password) {
            mPassword = password;
        }

        public String getmUser() {
            return mUser;
        }

        public String getmPassword() {
            return mPassword;
        }
    }
}
