/*
 * Shows a localized alert that the internet connection is missing, with a cancel button and, when
 * the device can open them, buttons that launch the Wi-Fi and data-roaming settings screens. Any
 * cancel of the dialog, by that button or otherwise, reaches onCancel, which tells the optional
 * CancelListener set through the setter; the settings buttons start an activity for a result and
 * do not call the listener themselves.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.samsara.beyond23.R;

import o.ServiceLocator;
import o.TrHelper;
import common.DialogBuilder;

public class NoInternetDialog extends DialogFragment
{
	/**
	 * Set only through the setter and kept in no saved state, so it is null on a fragment the
	 * system recreates; onCancel checks for that.
	 */
	private CancelListener noInternetDialogListener;

	public void setNoInternetDialogListener(CancelListener listener)
	{
		noInternetDialogListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{

		TrHelper strings = ServiceLocator.translations();

		DialogBuilder builder = new DialogBuilder(getActivity()).setTitle(strings.translate("instantiation.internet_connection_missed")).setMessage(strings.translate("instantiation.turn_on_internet_connection")).setNegativeButton(strings.translate("general.cancel"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

				// cancel() rather than dismiss() routes through onCancel, so the listener hears
				// about this button too.
				dialog.cancel();
			}
		}).setIcon(R.drawable.alert);

		//обработчик кнопки "включить WiFi"
		final Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		// The Wi-Fi button is added only when some activity handles the settings intent, so on
		// other devices it is simply absent.
		if (wifiIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			builder.setPositiveButton(strings.translate("instantiation.turn_on_wifi"), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// request code for returning from the network settings
					startActivityForResult(wifiIntent, 27083);
				}
			});
		}

		//обработчик кнопки "включить роуминг"
		final Intent roamingIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
		// When no activity answers the roaming action, an explicit phone settings component is
		// tried instead.
		if (roamingIntent.resolveActivity(getActivity().getPackageManager()) == null) {
			//if for some reason was not resolved...
			roamingIntent.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
		}
		// Checked again after the fallback; if neither resolves, no neutral button is shown.
		if (roamingIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			builder.setNeutralButton(strings.translate("instantiation.turn_on_networking_internet"), new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int id) 
				{
					// Shares the request code with the Wi-Fi button, so a returned result cannot
					// tell which settings screen was opened.
					startActivityForResult(roamingIntent, 27083);
				}
			});
		}

		return builder.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		if(noInternetDialogListener != null)
			noInternetDialogListener.onCancelled();
	}

	@Override
	public void onDestroyView() 
	{
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}

    public interface CancelListener {

		void onCancelled();
	}
}
