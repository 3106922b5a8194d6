package com.prirero.android.appreload.receivers

import android.content.Context
import android.content.Intent
import com.prirero.android.appreload.BaseAppReloadReceiver

/** A reload receiver that answers every broadcast it hears by [onReloadTriggered]. */
abstract class SimpleAppReloadReceiver : BaseAppReloadReceiver() {
    abstract fun onReloadTriggered()

    override fun onReceive(context: Context?, intent: Intent?) {
        onReloadTriggered()
    }
}
