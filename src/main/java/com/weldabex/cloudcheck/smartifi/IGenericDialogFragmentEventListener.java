package com.weldabex.cloudcheck.smartifi;

/**
 * Receives the button presses of a GenericDialogFragment.
 */
public interface IGenericDialogFragmentEventListener {

    void onPositiveButtonClicked();

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
