package com.weldabex.cloudcheck.smartifi;

import android.os.Bundle;

/**
 * Told by a speed-test card when its diagnostic is over (with its results) or has failed.
 */
public interface IDiagnosticExecutionListener {

    enum DiagnosticType {
        WIFI, BROADBAND
    }

    void onDiagnosticOver(DiagnosticType type, Bundle results);

    void onDiagnosticFailed(DiagnosticType type);
}
