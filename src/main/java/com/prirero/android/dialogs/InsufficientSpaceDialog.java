package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.samsara.beyond23.R;

import common.DialogBuilder;
import common.Language;
import common.LanguageProvider;

public class InsufficientSpaceDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        Language lang = LanguageProvider.getLanguage();

        return new DialogBuilder(getActivity())
                .setTitle(lang.translate("general.insufficient_storage"))
                .setMessage(lang.translate("general.insufficient_storage_text"))
                .setIcon(R.drawable.alert)
                .create();
    }

}
