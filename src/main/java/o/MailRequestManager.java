/*
 * Builds the JSON body for a mail request and encrypts a mail payload. createJson puts the
 * caller's token next to the branding and scheme from the application singleton, while
 * encryptMessage turns the payload's string form into RSA ciphertext encoded as Base64. One shared
 * instance is reached through SingletonHolder.
 */
package o;

import android.util.Base64;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public final class MailRequestManager implements MailRequestService {
    private static final String TAG = "MailRequestManager";
    public MainApplication application = MainApplication.getInstance();

    public final JSONObject createJson(String token) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("branding", this.application.getBranding());
            json.put("scheme", this.application.getScheme());
            return json;
        } catch (JSONException e) {
            AppLog.error(TAG, "createJson - " + e.toString());
            return null;
        }
    }

    MailRequestManager(byte b) {
        this();
    }

    private MailRequestManager() {
    }

    public static final class SingletonHolder {
        /**
         * The JVM initializes the holder class once, on first use, so the instance is built on the
         * first getInstance call.
         */
        private static final MailRequestManager INSTANCE = new MailRequestManager((byte) 0);

        public static MailRequestManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * publicKeyText is the public key text. Any failure is logged and gives an empty string instead of an
     * exception. Base64.DEFAULT inserts line breaks.
     */
    public static String encryptMessage(MailPayload payload, String publicKeyText) {
        try {
            PublicKey publicKey = RsaEncryptionUtil.decodePublicKey(publicKeyText);
            return Base64.encodeToString(RsaEncryptionUtil.encrypt(payload.toString(), publicKey), Base64.DEFAULT);
        } catch (Exception e) {
            AppLog.warn(TAG, "encryptMessage: " + e.toString());
            return "";
        }
    }
}
