/*
 * Reads the token query parameter of an app-lock reset link; it stays empty without a URI and
 * becomes null when the parameter is absent.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class ResetAppLockIntent extends PrireRoIntent {

    public String token = "";

    public ResetAppLockIntent(Intent intent) {
        super(intent);

        if (this.uri != null) {
            this.token = this.uri.getQueryParameter("token");
        }
    }
}
