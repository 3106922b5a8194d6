package com.prirero.android.appreload.intents

import android.content.Intent

/**
 * The local broadcast that posts an in-app notification: its name and, when given, its data.
 */
class InAppNotificationIntent(name: String, data: Map<*, *>?) : Intent(ACTION) {
    init {
        putExtra(EXTRA_NAME, name)
        if (data != null) {
            putExtra(EXTRA_DATA, HashMap(data))
        }
    }

    companion object {
        const val ACTION = "com.prirero.android.appreload.IN_APP_NOTIFICATION"
        const val EXTRA_NAME = "name"
        const val EXTRA_DATA = "data"
    }
}
