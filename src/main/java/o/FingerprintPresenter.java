/*
 * Generates an AES key under the alias "lock_key" in the Android keystore, with user
 * authentication required. It initialises an AES/CBC/PKCS7 cipher in encrypt mode with that key
 * and hands the cipher to the view as a FingerprintManager.CryptoObject. initCipher sets the
 * cipher field, and createCryptoObject then wraps it. If key generation fails, a warning is logged
 * and the view gets no crypto object. After a fingerprint is accepted, onAuthenticated resets the
 * stored attempts counter, marks the lock data as using fingerprint, hides the dialog and
 * dismisses the parent lock screen.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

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

public final class FingerprintPresenter implements FingerprintContract.AuthPresenter, FingerprintContract.Presenter {
    private static final String TAG = "FingerprintPresenter";
    private Cipher cipher;
    private FingerprintContract.View fingerprintView;
    private LockRepository lockRepository;

    public FingerprintPresenter(FingerprintContract.AuthView view) {
        // This constructor only gives the view a crypto object; the lockRepository and
        // fingerprintView fields are left unset.
        FingerprintManager.CryptoObject cryptoObject = createCryptoObject();
        if (cryptoObject != null) {
            view.setCryptoObject(cryptoObject);
        }
    }

    /** The app lock's fingerprint dialog: a fingerprint opens the lock that lockRepository keeps. */
    public FingerprintPresenter(LockRepository lockRepository, FingerprintContract.View fingerprintView) {
        // The lock screen that opens this dialog has already set up core.AppLockManager.
        this.lockRepository = lockRepository;
        this.fingerprintView = fingerprintView;
        FingerprintManager.CryptoObject cryptoObject = createCryptoObject();
        if (cryptoObject != null) {
            fingerprintView.setCryptoObject(cryptoObject);
        }
    }

    /**
     * Returns null when key generation throws one of the caught exceptions or when initCipher
     * returns false. In either case the constructors skip setCryptoObject.
     */
    private FingerprintManager.CryptoObject createCryptoObject() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // purposes 3 = encrypt | decrypt
            keyGenerator.init(new KeyGenParameterSpec.Builder("lock_key", 3).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            // The generated key is kept in AndroidKeyStore under the alias, and initCipher reads
            // it back by the same alias.
            keyGenerator.generateKey();
            if (initCipher()) {
                return new FingerprintManager.CryptoObject(this.cipher);
            }
        } catch (NoSuchProviderException | NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | InvalidAlgorithmParameterException e) {
            AppLog.warn(TAG, "Fingerprint auth is not available, was not able to generate a key " + e);
        }
        return null;
    }

    /**
     * Loads the key from AndroidKeyStore with a null password and initialises the cipher field for
     * encryption. It returns false only when the AES/CBC/PKCS7Padding transformation is
     * unavailable.
     */
    private boolean initCipher() {
        SecretKey key;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            key = (SecretKey) keyStore.getKey("lock_key", null);
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException e) {
            // This RuntimeException is not among the exceptions createCryptoObject catches, so it
            // propagates out of the constructor.
            throw new RuntimeException("Failed to init Cipher", e);
        }
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            this.cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return false;
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    @Override
    public final void onAuthenticated() {
        // Acts only when the dialog's parent is a ShowLockContract.Screen; with any other parent,
        // or none, authentication changes nothing.
        if (this.fingerprintView.getParentView() != null && (this.fingerprintView.getParentView() instanceof ShowLockContract.Screen)) {
            // Writes -1 to appLeftAttempts, the same value SetPasswordPresenter writes after
            // saving a password.
            ServiceLocator.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            LockUserData lockData = this.lockRepository.getLockData();
            if (lockData != null) {
                lockData.setUseFingerprint(true);
                // The save callback is empty, and the dialog is hidden and the screen dismissed
                // right after the call, so those steps do not depend on the save finishing.
                this.lockRepository.saveLockData(lockData, () -> { });
            }
            this.fingerprintView.hide();
            ((ShowLockContract.Screen) this.fingerprintView.getParentView()).dismiss(new ActivityDismissListener());
        }
    }
}
