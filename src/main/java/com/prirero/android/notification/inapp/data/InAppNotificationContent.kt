package com.prirero.android.notification.inapp.data

import java.io.Serializable

/**
 * The texts of an in-app notification.
 */
data class InAppNotificationContent(
    val title: String,
    val body: String,
    val actionTitle: String = ""
) : Serializable
