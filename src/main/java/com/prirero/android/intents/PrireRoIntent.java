package com.prirero.android.intents;

import android.content.Intent;
import android.net.Uri;

import o.ErrorLogger;
import o.MainApplication;

public class PrireRoIntent extends Intent {

    private static final String TAG = "PrireRoIntent";

    public enum PrireRoIntentType {
        ACTIVATION,
        INVITATION,
        RESET_APP_LOCK,
        RESET_EVENT_LOCK,
        PASSWORD_RECOVERY,
        UNKNOW
    }
    public boolean isPrireRo;
    public PrireRoIntentType intentType;
    protected Uri uri;

    /**
     * Only the data URI is read. isPrireRo and intentType stay false and null when data is missing,
     * the scheme does not match, or parsing throws.
     */
    public PrireRoIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            try {
                this.uri = Uri.parse(intent.getData().toString());

                // Accepts either the app's configured scheme or the fixed "prirero" scheme.
                if (MainApplication.instance.getSchemeName().equals(this.uri.getScheme()) || "prirero".equals(this.uri.getScheme())){
                    this.isPrireRo = true;

                    // Authorities match case-sensitively, and any other value gives UNKNOW. A null
                    // authority throws into the catch below, leaving isPrireRo true and intentType
                    // null.
                    switch (this.uri.getAuthority()) {
                        case "act": {
                            this.intentType = PrireRoIntentType.ACTIVATION;
                            break;
                        }
                        case "invite": {
                            this.intentType = PrireRoIntentType.INVITATION;
                            break;
                        }
                        case "resetLock": {
                            this.intentType = PrireRoIntentType.RESET_EVENT_LOCK;
                            break;
                        }
                        case "resetAppLock": {
                            this.intentType = PrireRoIntentType.RESET_APP_LOCK;
                            break;
                        }
                        case "password-reset":{
                            this.intentType = PrireRoIntentType.PASSWORD_RECOVERY;
                            break;
                        }
                        default: {
                            this.intentType = PrireRoIntentType.UNKNOW;
                            break;
                        }
                    }
                }
            }
            catch (Exception e) {
                ErrorLogger.logException(TAG, "Unable to parse activation code from intent data", e);
            }
        }
    }
}
