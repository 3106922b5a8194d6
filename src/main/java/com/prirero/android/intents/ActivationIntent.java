/*
 * Uses the whole decoded query of an activation link, upper-cased under Locale.ROOT, as the code,
 * so a query of ab12 gives AB12.
 */
package com.prirero.android.intents;

import android.content.Intent;

import java.util.Locale;

public class ActivationIntent extends PrireRoIntent {

    public String code = "";

    public ActivationIntent(Intent intent) {
        super(intent);

        if (this.uri.getQuery() != null) {
            this.code = this.uri.getQuery().toUpperCase(Locale.ROOT);
        }
    }
}
