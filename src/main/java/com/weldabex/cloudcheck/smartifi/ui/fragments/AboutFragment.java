/*
 * Builds the About screen: a version label, an HTML description in a WebView, the
 * ResourceConstants.weldabex string formatted with the current year, links that open a web page,
 * and optional co-branding content. onCreateView wires every view, and getTextAbout merges any
 * co-branding description into the resource HTML. Holding a finger on the about logo posts a
 * delayed runnable that opens a password dialog. A matching entry launches
 * AdvancedSettingsFragment inside SimpleFragmentContainerActivity. Under Flavor.HITRON the logos
 * are swapped and the co-branding description replaces the whole description text.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.BuildConfig;
import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.cobranding.ui.AdvancedSettingsFragment;
import com.weldabex.cloudcheck.cobranding.ui.CoBrandingView;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.Flavor;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

import java.io.FileNotFoundException;
import java.util.Calendar;

public class AboutFragment extends Fragment {

    public static final String TAG = AboutFragment.class.getSimpleName();

    public static final String SLASH_CHAR = "/";

    /**
     * Hold time in milliseconds before the long-press runnable fires.
     */
    private static final long LONG_PRESS_TIME = 5000;

    /**
     * Assigned in onCreateView. The password dialog reads its title and message from it, so the
     * dialog depends on the view having been created first.
     */
    private IResourceProvider respProv;

    public static final String COBRANDING_PASS = "<COBRANDING_PASSWORD>";

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.about_fragment, null);

        Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment();
        respProv = ResourceManager.getResourceProvider();


        try {
            Cloudcheck.APPLICATION.getApplicationVerisionWithoutBuildNumber();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        TextView txtVersionName = rootView.findViewById(R.id.text_version);
        String appVerisionName = BuildConfig.VERSION_NAME;
        int appVerisionCode = BuildConfig.VERSION_CODE;
        // Shows the version name followed by the version code in parentheses.
        String appVerisonStr = appVerisionName + " (" + appVerisionCode + ")";
        txtVersionName.setText(appVerisonStr);
        WebView txtCloudCheckView = rootView.findViewById(R.id.txt_cloudcheck_is);
        txtCloudCheckView.setBackgroundColor(getResources().getColor(R.color.weldabex_white_background));
        String aboutText = getTextAbout();
        // Masking with 0x00ffffff drops the alpha byte so %06X prints exactly six hex digits for
        // CSS; for example, 0xFF336699 becomes 336699. The colours are applied inside the body so
        // the HTML matches the WebView background set just above.
        txtCloudCheckView.loadDataWithBaseURL(null, String.format(
          "<body style=\"background-color:#%06X; color:#%06X;\">%s</body>",
            getResources().getColor(R.color.weldabex_white_background) & 0x00ffffff,
            getResources().getColor(R.color.weldabex_black) & 0x00ffffff,
            aboutText),"text/html", "utf-8", null);
        

        TextView txtUrlWeldabex = rootView.findViewById(R.id.about_weldabex_url);
        String urlWeldabexVal = ResourceManager.getResourceProvider().getString(
            ResourceConstants.weldabex);
        // Calendar's current year fills the resource string's format slot. If the string has no
        // slot, String.format ignores the extra argument.
        urlWeldabexVal = String.format(urlWeldabexVal, Calendar.getInstance().get(Calendar.YEAR));
        txtUrlWeldabex.setText(urlWeldabexVal);
        txtUrlWeldabex.setOnClickListener(mURLWeldabexClickListener);

        ImageView weldabexLogo = rootView.findViewById(R.id.about_logo);
        // Uses a raw touch listener instead of a long-click listener so the hold time is
        // LONG_PRESS_TIME rather than the system's long-press timeout.
        weldabexLogo.setOnTouchListener(getCoBrandingClickListener());

        // cobranding
        if (AdvancedSettingsFragment.shouldShowCobrandingView(getActivity())) {
            // Only in this branch is a CoBrandingView added and the container made visible;
            // otherwise the layout's own visibility stands.
            RelativeLayout cobrandingContainer = rootView.findViewById(R.id.about_cobranding_container);
            cobrandingContainer.addView( new CoBrandingView(getActivity()) );
            cobrandingContainer.setVisibility(View.VISIBLE);
        }

        ImageView WeldabexNormalLogoButton = rootView.findViewById(R.id.img_weldabex_logo);

        // Under Flavor.HITRON the about logo gets a different image, and a second logo is filled
        // in and shown beside it.
        if(Flavor.appFlavor() == Flavor.HITRON){
            ImageView WeldabexNormalLogo2 = rootView.findViewById(R.id.about_left_logo);
            weldabexLogo.setImageDrawable(getResources().getDrawable(R.drawable.cobranding_hitron_smartifi));
            WeldabexNormalLogo2.setImageDrawable(getResources().getDrawable(R.drawable.cobranding_hitron_iconcloudcheck));
            WeldabexNormalLogo2.setVisibility(View.VISIBLE);
        }

        // This logo and the URL text share one listener that opens the same web page through an
        // ACTION_VIEW intent.
        WeldabexNormalLogoButton.setOnClickListener(mURLWeldabexClickListener);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(),"AboutScreen", TAG);
    }

    /**
     * Returns the resource HTML unchanged when there is no co-branding description. Under
     * Flavor.HITRON the resource text is discarded and the description alone is wrapped in a body
     * tag. Other flavors turn the closing body tag into a %s slot and format the description into
     * it. If the text has no closing body tag, String.format ignores the argument and the
     * description does not appear.
     */
    private String getTextAbout(){
        String aboutText = ResourceManager.getResourceProvider().getString(
                ResourceConstants.cloudcheck_is);
        String cobbrandDescription = AdvancedSettingsFragment.ProviderModel.getCoBrandingDescription(getContext());
        if (cobbrandDescription != null) {
            if (Flavor.appFlavor() == Flavor.HITRON) {
                aboutText = String.format("<body>%s</body>",cobbrandDescription);
            } else {
                aboutText = aboutText.replace("</body>", "%s</body>");
                aboutText = String.format(aboutText, cobbrandDescription);

            }
        }
        return aboutText;
    }

    /**
     * Shows a dialog with a password-masked EditText. OK checks the entered text and hides the
     * keyboard, while Cancel only closes the dialog.
     */
    private void askCoBrandingPassword(){
        final EditText txtPassword = new EditText(getActivity());
        txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity())
                .setTitle(respProv.getString(ResourceConstants.about_ask_cobranding_alert_title))
                .setMessage(respProv.getString(ResourceConstants.about_ask_cobranding_alert_msg))
                .setView(txtPassword)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String pass = txtPassword.getText().toString();
                        // The EditText was created with getActivity(), so its context is the
                        // hosting Activity and this cast holds.
                        cobrandingVerifyPass((Activity) txtPassword.getContext(), pass);
                        hideKB();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int whichButton) {
                     // Do nothing.
                 }
            }).show();
    }

    /**
     * Each step is null-checked because the fragment may be detached, or no view may hold focus,
     * when the dialog closes.
     */
    private void hideKB() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * An exact, case-sensitive match starts SimpleFragmentContainerActivity with the
     * AdvancedSettingsFragment class name and tag as extras. Because the Activity starts it, the
     * result for request code 231 goes to the Activity's onActivityResult, not this fragment's.
     * Any other input only shows a toast.
     */
    private void cobrandingVerifyPass(Activity act, String pass){
        if(pass.equals(COBRANDING_PASS)){
            Intent intent = new Intent(act, SimpleFragmentContainerActivity.class);
            intent.putExtra("INTENT_EXTRA_FRAGMENT_NAME", AdvancedSettingsFragment.class.getName());
            intent.putExtra("INTENT_EXTRA_FRAGMENT_TAG", AdvancedSettingsFragment.TAG);
            act.startActivityForResult(intent, 231);
        }else{
            Toast.makeText(act, "Bad password", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posted on ACTION_DOWN and removed on release, cancel or leaving the bounds, so it runs only
     * if the finger stays down for the full LONG_PRESS_TIME.
     */
    private Runnable mLongPressedRunnable = new Runnable() {
        @Override
        public void run() {
            askCoBrandingPassword();
        }
    };

    private View.OnClickListener mURLWeldabexClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.vendor.example"));
            startActivity(intent);

        }
    };

    /**
     * ACTION_DOWN starts a 5 s timer. Lifting the finger, a cancelled gesture or sliding outside
     * the view's bounds cancels it.
     */
    private View.OnTouchListener getCoBrandingClickListener() {
        return new View.OnTouchListener() {
            // Created during onCreateView on the main thread, so the delayed runnable and its
            // dialog run on the UI thread.
            private Handler handler = new Handler();
            private Rect rect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int eventaction = motionEvent.getAction();

                switch (eventaction) {

                    case MotionEvent.ACTION_DOWN:
                        // Stores the bounds in parent coordinates. The move check adds left and
                        // top to the event's view-local x and y to compare in the same space: a
                        // view at left 100 touched at x 30 tests x 130.
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                        //do not call and return true in case of down to get the move action
                        handler.postDelayed(mLongPressedRunnable, LONG_PRESS_TIME);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(mLongPressedRunnable);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (!rect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                            // User moved outside bounds
                            handler.removeCallbacks(mLongPressedRunnable);
                            return true;
                        }
                    // An ACTION_MOVE still inside the bounds falls through to here and returns
                    // false, leaving the timer running.
                    default:
                        return false;
                }
            }
        };
    }


}
