package com.weldabex.cloudcheck.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsConstants.Actions;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsConstants.Categories;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Singleton wrapper over Firebase Analytics used to send events and screen views.
 */
public class GoogleAnalyticsWrapper {
    private static final String TAG = GoogleAnalyticsWrapper.class.getSimpleName();
    /**
     * The instance is created on the first getInstance call. Later calls ignore the context they
     * pass in.
     */
    private static GoogleAnalyticsWrapper mInstance = null;
    /**
     * This starts at CLOUDCHECK and is only replaced through InitiateProductUA.
     */
    private PRODUCT_UA mLastUA;

    // Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * TEST_TALLER and QA hold the same ID string, so getGoogleAnalyticsUA cannot tell them apart.
     * Compare the enum constants themselves instead.
     */
    public enum PRODUCT_UA {
        // CloudCheck
        CLOUDCHECK("UA-15367407-6"),
        // Test Taller
        TEST_TALLER("UA-15367407-7"),
        QA("UA-15367407-7");

        String mUA;

        PRODUCT_UA(String ua) {
            mUA = ua;
        }

        public String getGoogleAnalyticsUA() {
            return mUA;
        }
    }

    private GoogleAnalyticsWrapper(Context context) {

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());

        // Default product UA.
        mLastUA = PRODUCT_UA.CLOUDCHECK;

    }

    /**
     * The context argument is only used on the first call.
     */
    public static GoogleAnalyticsWrapper getInstance(Context context) {
        // Singleton instance.
        if (null == mInstance) {
            mInstance = new GoogleAnalyticsWrapper(context);
        }
        return mInstance;
    }

    // Product Specific Context.
    public void InitiateProductUA(PRODUCT_UA currentUA) {
        currentUA.getGoogleAnalyticsUA();
        if (currentUA != mLastUA) {
            mLastUA = currentUA;
        }
    }

    public void sendEvent(String category, String action, String label, long value) {
        try {
            // Build the event parameters; the label is not sent.
            Bundle bundle = new Bundle();
            // The category goes into ITEM_ID and the action into ITEM_NAME. Every event is logged
            // as SELECT_CONTENT with the fixed content type "image".
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, category);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
            bundle.putLong(FirebaseAnalytics.Param.VALUE, value);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");

            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a Screen View event
     * @param activity Activity for which we send the view.
     * @param screenName Name of the screen
     * @param screenClassOverride Screen class name
     */
    public void sendScreenView(Activity activity, String screenName, String screenClassOverride) {
        // Exceptions from setCurrentScreen are swallowed in the same way as in sendEvent.
        try {
            mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenClassOverride);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a Response_Create_Connection event
     * @param label Label associated with the Action
     */
    public void sendResponseCreateConnection(String label){
        // All the response helpers below use Categories.SERVICES and a fixed value of 1.
        sendEvent(Categories.SERVICES, Actions.RESPONSE_CREATE_CONNECTION, label,1L);
    }

    /**
     * Send Diagnostic result which the server identified.
     * @param label
     */
    public void sendDiagnosticResult(String label) {
        sendEvent(Categories.SERVICES, Actions.RESPONSE_FINAL_DIAGNOSIS, label,1L);
    }

    /**
     * Send whether the authorization token was received.
     * @param isTokenReceived
     */
    public void sendTokenReceived (boolean isTokenReceived) {

        // The boolean is mapped to one of the two token labels under the same action.
        if (isTokenReceived) {
            sendEvent(Categories.SERVICES, Actions.RESPONSE_AUTHORIZATION_TOKEN,
                    GoogleAnalyticsConstants.Labels.TOKEN_RECEIVED, 1L);
        } else {
            sendEvent(Categories.SERVICES, Actions.RESPONSE_AUTHORIZATION_TOKEN,
                    GoogleAnalyticsConstants.Labels.TOKEN_NOT_RECEIVED, 1L);
        }

    }

    /**
     * Send the post comment response.
     * @param label
     */
    public void postCommentFeedback(String label) {
        sendEvent(Categories.SERVICES, Actions.RESPONSE_POST_COMMENT, label, 1L);
    }


    /**
     * Send the start checkup response.
     * @param label
     */
    public void sendStartCheckup(String label) {

        sendEvent(Categories.SERVICES, Actions.RESPONSE_START_CHECKUP, label, 1L);
    }

    /**
     * Send the submit data response.
     */
    public void sendSubmitTest(String label) {
        sendEvent(Categories.SERVICES, Actions.RESPONSE_SUBMIT_DATA, label, 1L);
    }

}
