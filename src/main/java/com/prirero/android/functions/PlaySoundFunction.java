/*
 * Plays the default notification sound for about two seconds. execute builds a Handler whose
 * message stops the ringtone if it is still playing, starts the ringtone, and then posts that
 * message with a 2000 ms delay.
 */
package com.prirero.android.functions;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import o.MainApplication;
import o.AppLog;

class PlaySoundFunction extends PrireRoFunction {
	protected Uri mNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	protected Ringtone mRingtone;
	protected Handler mHandler;

	@Override
	public void execute(Fragment nav) {
		try {
			// new Handler() binds to the calling thread's Looper; on a thread without one the
			// constructor throws, and the catch below logs it.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (mRingtone != null && mRingtone.isPlaying()) {
						mRingtone.stop();
					}
				}
			};
			mRingtone = RingtoneManager.getRingtone(MainApplication.instance, mNotification);
			mRingtone.play();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} catch (Exception e) {
			AppLog.error("PlaySoundFunction", "Unable to play sound notification!");
		}
	}
}
