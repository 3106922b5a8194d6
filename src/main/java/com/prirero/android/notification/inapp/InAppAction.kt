package com.prirero.android.notification.inapp

import java.io.Serializable

/**
 * What tapping an in-app notification's action does.
 */
fun interface InAppAction : Serializable {
    fun run()
}
