package com.weldabex.cloudcheck.common.main;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

/**
 * Tells that the measured spots could not be sent and offers to send them again: the answer is the
 * fragment result "RETRY" with "RETRY_PRESSED" true (retry) or false (cancel).
 */
public class SendWifiDataErrorDialogFragment extends DialogFragment {

    public static SendWifiDataErrorDialogFragment newInstance() {
        return new SendWifiDataErrorDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IResourceProvider resProv = ResourceManager.getResourceProvider();
        return new AlertDialog.Builder(requireContext())
                .setMessage(resProv.getString(ResourceConstants.generic_error_cloudcheck_post))
                .setPositiveButton(resProv.getString(ResourceConstants.retry), (dialog, which) -> answer(true))
                .setNegativeButton(resProv.getString(ResourceConstants.cancel), (dialog, which) -> answer(false))
                .create();
    }

    private void answer(boolean retry) {
        Bundle result = new Bundle();
        result.putBoolean("RETRY_PRESSED", retry);
        getParentFragmentManager().setFragmentResult("RETRY", result);
    }
}
