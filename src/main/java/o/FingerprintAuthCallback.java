/*
 * Drives a fingerprint prompt: startListening begins authentication and stopListening cancels it,
 * while the framework callbacks update an icon and status text and report the outcome to an
 * AuthListener. Each failure or help message shows an error state that a shared reset runnable
 * reverts to the touch-sensor prompt after 1600 ms; success cancels that pending reset before
 * notifying the listener. The isStopped flag, set before cancelling, keeps the error callback
 * produced by a deliberate cancel from being shown or reported.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    private final AuthListener listener;
    public CancellationSignal cancellationSignal;
    public final FingerprintManager fingerprintManager;
    public final ImageView icon;
    public boolean isStopped;
    /**
     * Restores the hint colour, the translated touch-sensor prompt and the default fingerprint
     * icon; it is posted on statusText so it can be removed from there.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override public final void run() {
            FingerprintAuthCallback.this.statusText.setTextColor(FingerprintAuthCallback.this.statusText.getResources().getColor(com.samsara.beyond23.R.color.fingerprint_hint, null));
            FingerprintAuthCallback.this.statusText.setText(FingerprintAuthCallback.this.strings.translate("event_lock.label.touch_sensor"));
            FingerprintAuthCallback.this.icon.setImageResource(com.samsara.beyond23.R.drawable.ic_fp_40px);
        }
    };
    private final TextView statusText;
    private TrHelper strings = ServiceLocator.translations();

    private FingerprintAuthCallback(FingerprintManager fingerprintManager, ImageView icon, TextView statusText, AuthListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusText = statusText;
        this.listener = listener;
    }

    public FingerprintAuthCallback(FingerprintManager fingerprintManager, ImageView icon, TextView statusText, AuthListener listener, byte b) {
        this(fingerprintManager, icon, statusText, listener);
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Cancelling via stopListening also arrives here as an error, and isStopped suppresses it.
        // Otherwise the listener hears onError only after the message has been visible for 1600
        // ms.
        if (!this.isStopped) {
            showError(errString);
            this.icon.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    FingerprintAuthCallback.this.listener.onError();
                }
            }, 1600L);
        }
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        showError(helpString);
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationFailed() {
        showError(this.strings.translate("event_lock.error.fingerprint_not_recognized"));
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // Removing the pending reset keeps the prompt text from reappearing after authentication
        // has already succeeded.
        this.statusText.removeCallbacks(this.resetRunnable);
        this.listener.onAuthenticated();
    }

    /** Listens for a finger on the sensor, where the device has one with fingerprints enrolled. */
    public final void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // Without hardware or enrolled fingerprints nothing starts and cancellationSignal stays as
        // it was.
        if (this.fingerprintManager.isHardwareDetected() && this.fingerprintManager.hasEnrolledFingerprints()) {
            // A fresh signal is needed for each attempt, and isStopped is cleared so errors from
            // this attempt are shown again.
            this.cancellationSignal = new CancellationSignal();
            this.isStopped = false;
            this.fingerprintManager.authenticate(cryptoObject, this.cancellationSignal, 0, this, null);
            this.icon.setImageResource(com.samsara.beyond23.R.drawable.ic_fp_40px);
        }
    }

    /** Stops listening; the cancel that follows is no error to show. */
    public final void stopListening() {
        if (this.cancellationSignal != null) {
            this.isStopped = true;
            this.cancellationSignal.cancel();
            this.cancellationSignal = null;
        }
    }

    private void showError(CharSequence message) {
        this.icon.setImageResource(com.samsara.beyond23.R.drawable.ic_fingerprint_error);
        this.statusText.setText(message);
        this.statusText.setTextColor(this.statusText.getResources().getColor(com.samsara.beyond23.R.color.fingerprint_error, null));
        // Removing before posting restarts the 1600 ms timer, so a burst of messages resets the
        // prompt only 1600 ms after the last one.
        this.statusText.removeCallbacks(this.resetRunnable);
        this.statusText.postDelayed(this.resetRunnable, 1600L);
    }

    public interface AuthListener {
        void onAuthenticated();

        void onError();
    }

    public static final class CryptoHolder {
        public final FingerprintManager manager;

        public CryptoHolder(FingerprintManager fingerprintManager) {
            this.manager = fingerprintManager;
        }
    }
}
