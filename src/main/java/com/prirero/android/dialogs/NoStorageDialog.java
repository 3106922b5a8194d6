/*
 * Shows a localized, non-cancelable alert that the SD card is missing; no button is added here, so
 * back presses and outside touches cannot close it and it stays until code dismisses it.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.samsara.beyond23.R;

import o.ServiceLocator;
import o.TrHelper;
import common.DialogBuilder;

public class NoStorageDialog extends DialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		setCancelable(false);

		TrHelper strings = ServiceLocator.translations();

		return new DialogBuilder(getActivity()).setTitle(strings.translate("general.sd_card_missed")).setMessage(strings.translate("general.insert_sd_card"))
				.setIcon(R.drawable.alert).create();
	}
}
