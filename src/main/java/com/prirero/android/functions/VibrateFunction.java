/*
 * Vibrates the device for one second through the application-wide vibrator service; any exception
 * from getting or using the service is logged as an error rather than thrown.
 */
package com.prirero.android.functions;

import android.content.Context;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import o.MainApplication;
import o.AppLog;

class VibrateFunction extends PrireRoFunction {

	protected static final String TAG = "VibrateFunction";

	@Override
	public void execute(Fragment fragment) {
		try {
			Vibrator vibrator = (Vibrator) MainApplication.instance.getSystemService(
					Context.VIBRATOR_SERVICE);
			vibrator.vibrate(1000);
		} catch (Exception e) {
			AppLog.error(TAG, "Unable to perform action!", e);
		}

	}
}
