package com.prirero.android.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import common.DialogBuilder;

public class YesNoDialog extends SimpleDialog {

	private DialogInterface.OnClickListener onYesListener;
	private DialogInterface.OnClickListener onNoListener;

	{
		// No-op defaults, so both buttons always have a listener even when showSelf receives null.
		onYesListener = (dialog, which) -> {
		};
		onNoListener = (dialog, which) -> {
		};
	}

	/**
	 * The listeners are the caller's and no saved state keeps them: a dialog that a rotation
	 * restores would answer nothing, so it closes, and the caller's own step asks again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			dismiss();
	}

	@Override
	protected void onBuilderConstructed(DialogBuilder builder) {
		String yes = getTrHelper().translate("general.ok");
		String no = getTrHelper().translate("general.cancel");

		builder.setPositiveButton(yes, onYesListener);
		builder.setNegativeButton(no, onNoListener);
	}

	public void showSelf(FragmentManager fragmentManager, String title, String message, DialogInterface.OnClickListener onYes) {
		showSelf(fragmentManager, title, message, onYes, null);
	}

	/**
	 * A null listener keeps whatever was set before, or the no-op default. Listeners are set
	 * before super.showSelf, so they are in place when onBuilderConstructed reads them.
	 */
	public void showSelf(FragmentManager fragmentManager, String title, String message, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
		if (onYes != null)
			onYesListener = onYes;
		if (onNo != null)
			onNoListener = onNo;

		super.showSelf(fragmentManager, title, message);
	}

	@Override
	public String getDialogPrefixName() {
		return "yes_no_dialog";
	}
}
