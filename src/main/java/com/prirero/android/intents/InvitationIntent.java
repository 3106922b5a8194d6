/*
 * Takes invitationToken and email from an invitation link; each field keeps its empty default when
 * its parameter is missing, so neither becomes null.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class InvitationIntent extends PrireRoIntent {

    public String token = "";
    public String email = "";

    public InvitationIntent(Intent intent) {
        super(intent);

        if (this.uri.getQueryParameter("invitationToken") != null) {
            this.token = this.uri.getQueryParameter("invitationToken");
        }

        if (this.uri.getQueryParameter("email") != null) {
            this.email = this.uri.getQueryParameter("email");
        }
    }

}
