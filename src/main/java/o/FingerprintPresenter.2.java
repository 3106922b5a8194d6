package o;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class FingerprintPresenter implements FingerprintContract.Presenter {
    private static final String TAG = "FingerprintPresenter";
    private Cipher cipher;
    private FingerprintContract.View callback;
    private AppLockView view;

    public FingerprintPresenter(AppLockView lockView, FingerprintContract.View fingerprintView) {
        AppComponent.INSTANCE.initialize();
        this.view = lockView;
        this.callback = fingerprintView;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder("lock_key", 3).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
            keyGenerator.generateKey();
            if (initCipher()) {
                fingerprintView.setCryptoObject(new FingerprintManager.CryptoObject(this.cipher));
            }
        } catch (NoSuchProviderException | NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | InvalidAlgorithmParameterException e) {
            AppLog.log(TAG, new StringBuilder("Fingerprint auth is not available, was not able to generate a key ").append(e).toString());
        }
    }

    private boolean initCipher() {
        try {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                SecretKey secretKey = (SecretKey) keyStore.getKey("lock_key", null);
                try {
                    this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    this.cipher.init(1, secretKey);
                    return true;
                } catch (NoSuchAlgorithmException | NoSuchPaddingException unused) {
                    return false;
                }
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException e) {
                throw new RuntimeException("Failed to init Cipher", e);
            }
        } catch (InvalidKeyException e2) {
            throw new RuntimeException("Failed to init Cipher", e2);
        }
    }

    @Override
    public final void onAuthenticated() {
        if (this.callback.getParentView() != null && (this.callback.getParentView() instanceof LockScreen.Container)) {
            PreferenceStore.get("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            LockViewContent viewContent = this.view.getViewContent();
            if (viewContent != null) {
                viewContent.useFingerprint = true;
                this.view.setViewContent(viewContent, new NoOpCallback());
            }
            this.callback.hide();
            ((LockScreen.Container) this.callback.getParentView()).dismiss(new ActivityDismissListener());
        }
    }
}
