package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

/**
 * A speed-test card listening to the DiagnosticResultsFragment.
 */
public interface IDiagnosticFragmentListener {
    /**
     * The overall result has arrived.
     */
    void onDiagnosticresultReceived();

    /**
     * The running diagnostic must stop.
     */
    void onStopDiagnostic();
}
