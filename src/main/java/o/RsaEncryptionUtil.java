package o;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers for the reset-code mail (MailRequestManager): a public key from its Base64 text, and
 * a message encrypted with it. Moved here from o/RsaCipherUtil.kt, whose other members belong to
 * camera-session and pointer code.
 */
public final class RsaEncryptionUtil {
    private static final String TAG = "RSAEncryptionUtil";

    private RsaEncryptionUtil() {
    }

    public static byte[] encrypt(String message, PublicKey key) throws Exception {
        try {
            // OAEP with SHA-1 caps the input: a 2048-bit key takes at most 256 - 2*20 - 2 =
            // 214 bytes.
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(message.getBytes(Charset.defaultCharset()));
        } catch (Exception ex) {
            AppLog.error(TAG, ex.getMessage());
            throw ex;
        }
    }

    public static PublicKey decodePublicKey(String encodedKey) throws Exception {
        try {
            // Expects Base64 of an X.509 SubjectPublicKeyInfo; a decoding error here is
            // neither caught nor logged.
            byte[] keyBytes = Base64.decode(encodedKey, Base64.DEFAULT);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            return kf.generatePublic(spec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            AppLog.error(TAG, e.toString());
            throw e;
        }
    }
}
