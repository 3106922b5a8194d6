/*
 * Reads resetPasswordToken from a password-reset link; without a URI the token stays empty, and it
 * becomes null when the parameter is absent.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class AccountLoginPasswordRecoveryIntent extends PrireRoIntent {

    public String token = "";

    public AccountLoginPasswordRecoveryIntent(Intent intent) {
        super(intent);

        if (this.uri != null){
            this.token = this.uri.getQueryParameter("resetPasswordToken");
        }
    }
}
