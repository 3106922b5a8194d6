/*
 * Shows a non-cancelable dialog over a parent lock fragment that asks the user to touch the
 * fingerprint sensor. The view is built in onCreateView, where the authentication callback is
 * created and the dialog warns when the device has no sensor or no enrolled fingerprints. Sensor
 * listening runs between onResume and onPause, but only once setCryptoObject has supplied a crypto
 * object. A successful scan hides the parent lock view and then closes the dialog, while the
 * manual-entry button only closes the dialog.
 */
package com.prirero.android.lock.event.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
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
import com.prirero.android.lock.event.show.ShowLockFragment;

import o.FingerprintAuthCallback;
import o.FingerprintContract;
import o.FingerprintPresenter;
import o.MainApplication;
import o.ServiceLocator;
import o.TrHelper;

public class FingerprintDialog extends DialogFragment implements FingerprintContract.AuthView, FingerprintAuthCallback.AuthListener {

    private static final String TITLE_TEXT = "event_lock.label.unlock_event";
    private static final String HINT_TEXT = "event_lock.label.touch_sensor";
    private static final String BUTTON_TEXT = "event_lock.label.enter_master_password";
    private static final String NO_FINGERPRINT_REGISTERED_TEXT = "event_lock.error.fingerprint_setup_android";

    private FingerprintAuthCallback fingerprintCallback;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintContract.AuthPresenter userActionListener;
    private TrHelper trHelper = ServiceLocator.translations();

    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light Material dialog theme is applied in onCreate, before any view is inflated.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        userActionListener = new FingerprintPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(trHelper.translate(TITLE_TEXT));
        // The dialog cannot be dismissed by back or outside taps, so it closes only through
        // hide().
        setCancelable(false);

        final View view = inflater.inflate(R.layout.fingerprint_dialog, container, false);

        ((TextView) view.findViewById(R.id.fingerprintHint)).setText(trHelper.translate(HINT_TEXT));

        Button enterManually = ((Button) view.findViewById(R.id.use_master_button));
        enterManually.setText(trHelper.translate(BUTTON_TEXT));
        // This only closes the dialog; the parent lock view stays visible so the master password
        // can be typed instead.
        enterManually.setOnClickListener((v) -> hide());

        final FingerprintManager manager = (FingerprintManager) MainApplication.appContext().getSystemService(Context.FINGERPRINT_SERVICE);
        // The holder is used only for its manager field, which is passed to the callback.
        final FingerprintAuthCallback.CryptoHolder authenticationHandler = new FingerprintAuthCallback.CryptoHolder(manager);
        final ImageView fingerprintIcon = ((ImageView) view.findViewById(R.id.fingerprintIcon));
        final TextView hintView = ((TextView) view.findViewById(R.id.fingerprintHint));
        fingerprintCallback = new FingerprintAuthCallback(authenticationHandler.manager, fingerprintIcon, hintView, this, (byte) 0);

        showNoFingerprintAlertIfNecessary(view);

        return view;
    }

    private void showNoFingerprintAlertIfNecessary(View view) {
        // The alert shows if either check fails. For example, a device with a sensor but no
        // enrolled fingerprints still gets the alert.
        if (!fingerprintCallback.fingerprintManager.isHardwareDetected() || !fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
            TextView errorAlert = (TextView) view.findViewById(R.id.noFingerprintAlertTextView);
            errorAlert.setText(trHelper.translate(NO_FINGERPRINT_REGISTERED_TEXT));
            errorAlert.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the alert from the layout so it takes up no space.
            view.findViewById(R.id.noFingerprintAlertTextView).setVisibility(View.GONE);
        }
    }

    public Fragment getParentView() {
        return getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No listening starts until setCryptoObject has been called, so a dialog resumed without a
        // crypto object never reacts to the sensor.
        if (cryptoObject != null) {
            fingerprintCallback.startListening(cryptoObject);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listening stops whenever the dialog leaves the foreground, and onResume restarts it.
        fingerprintCallback.stopListening();
    }

    @Override
    public void onAuthenticated() {
        // The parent is unlocked before dismiss(), while this dialog is still attached to it.
        dismissLockView();
        hide();
    }

    @Override
    public void onError() {
    }

    @Override
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        // The tag identifies this dialog within the given FragmentManager.
        show(fragmentManager, "fingerprint_dialog");
    }

    public void hide() {
        // Listening is stopped before dismissing so the callback does not stay active after the
        // dialog closes.
        fingerprintCallback.stopListening();
        dismiss();
    }

    private void dismissLockView() {
        // The parent fragment is cast to ShowLockFragment, so this dialog must be shown as a child
        // of that fragment.
        if (getParentFragment() != null) {
            ((ShowLockFragment) getParentFragment()).hideView();
        }
    }
}
