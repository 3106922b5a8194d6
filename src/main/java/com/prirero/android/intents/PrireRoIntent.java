package com.prirero.android.intents;

import android.content.Intent;
import android.net.Uri;

import o.AppLog;
import o.MainApplication;

public class PrireRoIntent extends Intent {

    private static final String TAG = "PrireRoIntent";

    public enum PrireRoIntentType {
        ACTIVATION,
        INVITATION,
        RESET_APP_LOCK,
        RESET_EVENT_LOCK,
        ACCOUNT_LOGIN_PASSWORD_RECOVERY,
        UNKNOW
    }
    public boolean isValid;
    public PrireRoIntentType type;
    protected Uri uri;

    /**
     * Only the data URI is read. isValid and type stay false and null when data is missing,
     * the scheme does not match, or parsing throws.
     */
    public PrireRoIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            try {
                this.uri = Uri.parse(intent.getData().toString());

                // Accepts either the app's configured scheme or the fixed "prirero" scheme.
                if (MainApplication.instance.getSchemeName().equals(this.uri.getScheme()) || "prirero".equals(this.uri.getScheme())){
                    this.isValid = true;

                    // Authorities match case-sensitively, and any other value gives UNKNOW. A null
                    // authority throws into the catch below, leaving isValid true and type
                    // null.
                    switch (this.uri.getAuthority()) {
                        case "act": {
                            this.type = PrireRoIntentType.ACTIVATION;
                            break;
                        }
                        case "invite": {
                            this.type = PrireRoIntentType.INVITATION;
                            break;
                        }
                        case "resetLock": {
                            this.type = PrireRoIntentType.RESET_EVENT_LOCK;
                            break;
                        }
                        case "resetAppLock": {
                            this.type = PrireRoIntentType.RESET_APP_LOCK;
                            break;
                        }
                        case "password-reset":{
                            this.type = PrireRoIntentType.ACCOUNT_LOGIN_PASSWORD_RECOVERY;
                            break;
                        }
                        default: {
                            this.type = PrireRoIntentType.UNKNOW;
                            break;
                        }
                    }
                }
            }
            catch (Exception e) {
                AppLog.error(TAG, "Unable to parse activation code from intent data", e);
            }
        }
    }
}
