/*
 * Opens the function's uri in whichever installed app handles a view intent; when no activity
 * resolves the intent, it only writes a debug log line instead.
 */
package com.prirero.android.functions;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import o.AppLog;


public class SystemFunction extends PrireRoFunction {
	@Override
	public void execute(Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_VIEW, getUri().uri);
		if(intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
			fragment.getActivity().startActivityForResult(intent, 0x69cb);
		} else {
			AppLog.debug(TAG, "No external system app registered for URL: " + getUri().uri);
		}
	}
}
