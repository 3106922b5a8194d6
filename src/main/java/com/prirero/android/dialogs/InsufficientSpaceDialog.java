/*
 * Builds a dialog that cannot be cancelled and warns that storage is insufficient, with a
 * translated title and message and an alert icon.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.samsara.beyond23.R;

import common.DialogBuilder;
import o.ServiceLocator;
import o.TrHelper;

public class InsufficientSpaceDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot dismiss it, and no button is added here.
        setCancelable(false);
        TrHelper lang = ServiceLocator.translations();

        return new DialogBuilder(getActivity())
                .setTitle(lang.translate("general.insufficient_storage"))
                .setMessage(lang.translate("general.insufficient_storage_text"))
                .setIcon(R.drawable.alert)
                .create();
    }

}
