/*
 * Shows an in-app notification once an image load ends. On success the drawable is converted to a
 * bitmap, and on failure the notification is built with no image. In both cases the stored style
 * is used, and exceptions from building or showing are logged, not thrown.
 */
package com.prirero.android

import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap

import com.prirero.android.notification.inapp.data.InAppNotificationStyle

import o.ImageLoader
import o.InAppNotificationBinder
import shared.ErrorLogger

internal class PrireRoActivityImageListener(
    private val builder: InAppNotificationBinder.Builder,
    private val style: InAppNotificationStyle
) : ImageLoader.ImageLoadCallback() {

    override fun onLoadingComplete(resource: Drawable?) {
        super.onLoadingComplete(resource)
        try {
            builder.build(resource?.toBitmap(), style).show()
        } catch (exception: Exception) {
            ErrorLogger.logError(exception)
        }
    }

    override fun onLoadingFailed(exception: Exception?) {
        super.onLoadingFailed(exception)
        try {
            builder.build(null, style).show()
        } catch (exception: Exception) {
            ErrorLogger.logError(exception)
        }
    }
}
