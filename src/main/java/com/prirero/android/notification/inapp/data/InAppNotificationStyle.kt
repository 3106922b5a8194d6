package com.prirero.android.notification.inapp.data

import java.io.Serializable

/**
 * The look of an in-app notification: its icon and colours, as the sender gives them.
 */
data class InAppNotificationStyle(
    val icon: String?,
    val iconColor: String,
    val contentColor: String,
    val backgroundColor: String,
    val actionTitleColor: String = "",
    val actionBackgroundColor: String = ""
) : Serializable
