/*
 * Shows a dialog that runs a fingerprint scan. onCreate builds a FingerprintPresenter with the
 * lock repository and this dialog as its view. onCreateView sets translated texts, blocks
 * cancelling, and builds a FingerprintAuthCallback from the system FingerprintManager. It also
 * shows a warning if there is no hardware or no enrolled fingerprint. A scan starts in onResume
 * only after setCryptoObject has supplied a crypto object, and onPause stops it. A successful scan
 * calls onAuthenticated, which passes it on to the presenter. hide() cancels any pending scan
 * before it dismisses.
 */
package com.prirero.android.lock.app.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.R;

import o.FingerprintAuthCallback;
import o.FingerprintContract;
import o.FingerprintPresenter;
import o.MainApplication;
import o.ServiceLocator;
import o.TrHelper;

/**
 * Shows a dialog asking the user to scan their fingerprint
 */
public class FingerprintDialog extends DialogFragment implements FingerprintContract.View, FingerprintAuthCallback.AuthListener {

    /**
     * The four constants are translation keys passed to trHelper.translate, not the text that is
     * shown.
     */
    private final static String TITLE_TEXT = "app_lock.label.unlock_event";

    private final static String HINT_TEXT = "app_lock.label.touch_sensor";

    private final static String NO_FINGERPRINT_REGISTERED_TEXT = "app_lock.error.fingerprint_setup_android";

    private final static String BUTTON_TEXT = "app_lock.label.enter_master_password";

    private final TrHelper trHelper = ServiceLocator.translations();

    private FingerprintContract.Presenter userActionListener;

    private FingerprintAuthCallback fingerprintCallback;

    /**
     * Stays null until setCryptoObject is called, and while it is null onResume starts no scan.
     */
    private FingerprintManager.CryptoObject cryptoObject;

    /**
     * Creates a new instance of the dialog fragment
     *
     * @return a new instance of the fragment
     */
    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

        userActionListener = new FingerprintPresenter(ServiceLocator.getLockRepository(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(trHelper.translate(TITLE_TEXT));
        // With cancelling turned off, back presses and outside touches do not close the dialog, so
        // it only closes through hide().
        setCancelable(false);

        View view = inflater.inflate(R.layout.fingerprint_dialog, container, false);
        TextView fingerprintHintTextView = view.findViewById(R.id.fingerprintHint);
        fingerprintHintTextView.setText(trHelper.translate(HINT_TEXT));

        Button cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setText(trHelper.translate("general.cancel"));
        // Both buttons go through hide(), so a running scan is cancelled before the dialog is
        // dismissed.
        cancelButton.setOnClickListener(view1 -> hide());

        Button useMasterButton = view.findViewById(R.id.use_master_button);
        useMasterButton.setText(trHelper.translate(BUTTON_TEXT));
        useMasterButton.setOnClickListener(view1 -> hide());

        FingerprintManager fingerprintManager = (FingerprintManager) MainApplication.appContext().getSystemService(Context.FINGERPRINT_SERVICE);
        FingerprintAuthCallback.CryptoHolder builder = new FingerprintAuthCallback.CryptoHolder(fingerprintManager);
        ImageView fingerPrintIcon = view.findViewById(R.id.fingerprintIcon);
        // The callback gets the system manager from the holder, plus the icon, the hint view and
        // this dialog as its AuthListener.
        fingerprintCallback = new FingerprintAuthCallback(builder.manager, fingerPrintIcon, fingerprintHintTextView, this, (byte) 0);

        // This check runs once per view creation, while onResume checks hardware and enrollment
        // again before each scan.
        showNoFingerprintAlertIfNecessary(view);

        return view;
    }

    private void showNoFingerprintAlertIfNecessary(View view) {
        // The alert is hidden only when hardware is detected and at least one fingerprint is
        // enrolled; otherwise it is shown.
        if (!(fingerprintCallback.fingerprintManager.isHardwareDetected()
                && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints())) {
            TextView noFingerprintTextView = view.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintTextView.setText(trHelper.translate(NO_FINGERPRINT_REGISTERED_TEXT));
            noFingerprintTextView.setVisibility(View.VISIBLE);
        } else {
            TextView noFingerprintTextView = view.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public Fragment getParentView() {
        // Returns null when the dialog is hosted directly by an activity and not by a fragment.
        return getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cryptoObject != null) {
            if (fingerprintCallback.fingerprintManager.isHardwareDetected()
                    && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
                // Each resume makes a fresh signal, since a cancelled one cannot be reused. It is
                // stored on the callback so hide() can cancel it, and isStopped is reset before
                // authenticate starts.
                CancellationSignal cancellationSignal = fingerprintCallback.cancellationSignal = new CancellationSignal();
                fingerprintCallback.isStopped = false;
                fingerprintCallback.fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
                        fingerprintCallback, null);
                if (fingerprintCallback.icon != null) {
                    // Resets the icon to the default fingerprint image for the new scan.
                    fingerprintCallback.icon.setImageResource(R.drawable.ic_fp_40px);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scan is stopped while paused; onResume starts a new one.
        fingerprintCallback.stopListening();
    }

    @Override
    public void onAuthenticated() {
        // Only success is forwarded, and what happens next is up to the presenter.
        userActionListener.onAuthenticated();
    }

    @Override
    public void onError() {
        // Not required
    }

    /**
     * Sets the fingerprint crypto object for the dialog
     *
     * @param cryptoObject the crypto object used for authentication
     */
    @Override
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    /**
     * Show the dialog
     *
     * @param fragmentManager the fragment manager to show the dialog with
     */
    public void show(FragmentManager fragmentManager) {
        // The fixed tag lets the fragment manager find this dialog again by name.
        show(fragmentManager, "fingerprint_dialog");
    }

    @Override
    public void hide() {
        // Only acts when a scan signal exists. It marks the scan stopped, cancels it and clears
        // the field, so a second hide() does not cancel again. dismiss() runs in every case.
        CancellationSignal cancellationSignal = fingerprintCallback.cancellationSignal;
        if (cancellationSignal != null) {
            fingerprintCallback.isStopped = true;
            cancellationSignal.cancel();
            fingerprintCallback.cancellationSignal = null;
        }
        dismiss();
    }
}
