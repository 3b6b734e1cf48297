package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.weldabex.cloudcheck.smartifi.IGenericDialogFragmentEventListener;

/**
 * A message with up to three buttons. Only the buttons given a text are shown; each press goes to
 * the event listener.
 */
public class GenericDialogFragment extends DialogFragment {

    public static final String TAG = GenericDialogFragment.class.getSimpleName();

    private static final String MESSAGE = "message";
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";
    private static final String NEUTRAL = "neutral";

    private IGenericDialogFragmentEventListener mEventListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(args.getString(MESSAGE));
        if (args.getString(POSITIVE) != null) {
            builder.setPositiveButton(args.getString(POSITIVE), (dialog, which) -> {
                if (mEventListener != null) mEventListener.onPositiveButtonClicked();
            });
        }
        if (args.getString(NEGATIVE) != null) {
            builder.setNegativeButton(args.getString(NEGATIVE), (dialog, which) -> {
                if (mEventListener != null) mEventListener.onNegativeButtonClicked();
            });
        }
        if (args.getString(NEUTRAL) != null) {
            builder.setNeutralButton(args.getString(NEUTRAL), (dialog, which) -> {
                if (mEventListener != null) mEventListener.onNeutralButtonClicked();
            });
        }
        return builder.create();
    }

    public static class GenericDialogFragmentBuilder {

        private final Bundle mArgs = new Bundle();
        private IGenericDialogFragmentEventListener mEventListener;

        public GenericDialogFragmentBuilder eventListener(IGenericDialogFragmentEventListener listener) {
            mEventListener = listener;
            return this;
        }

        public GenericDialogFragmentBuilder message(String message) {
            mArgs.putString(MESSAGE, message);
            return this;
        }

        public GenericDialogFragmentBuilder possitiveButtonText(String text) {
            mArgs.putString(POSITIVE, text);
            return this;
        }

        public GenericDialogFragmentBuilder negativeButtonText(String text) {
            mArgs.putString(NEGATIVE, text);
            return this;
        }

        public GenericDialogFragmentBuilder neutralButtonText(String text) {
            mArgs.putString(NEUTRAL, text);
            return this;
        }

        public GenericDialogFragment build() {
            GenericDialogFragment fragment = new GenericDialogFragment();
            fragment.setArguments(mArgs);
            fragment.mEventListener = mEventListener;
            return fragment;
        }
    }
}
