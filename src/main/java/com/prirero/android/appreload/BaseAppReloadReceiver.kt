package com.prirero.android.appreload

import android.content.BroadcastReceiver

/**
 * The base of the receivers through which screens, blocks and badges hear the app's reload
 * broadcasts (their data changed, a notification came).
 */
abstract class BaseAppReloadReceiver : BroadcastReceiver()
