package com.prirero.android

import android.graphics.drawable.Drawable

import com.prirero.android.notification.inapp.data.InAppNotificationStyle

import o.DrawableConverter
import o.ErrorLogger
import o.ImageLoadingBase
import o.NotificationBuilder

internal class PrireRoActivityImageListener(
    private val builder: NotificationBuilder.Builder,
    private val style: InAppNotificationStyle
) : ImageLoadingBase.Listener() {

    /**
     * Exceptions from building or showing are logged, so they never reach the image loader.
     */
    override fun onLoadingComplete(loadedDrawable: Drawable?) {
        super.onLoadingComplete(loadedDrawable)
        try {
            builder.build(DrawableConverter.toBitmap(loadedDrawable), style).show()
        } catch (exception: Exception) {
            ErrorLogger.logError(exception)
        }
    }

    /**
     * A failed load still shows the notification, just without an image.
     */
    override fun onLoadingFailed(exception: Exception) {
        super.onLoadingFailed(exception)
        try {
            builder.build(null, style).show()
        } catch (exception: Exception) {
            ErrorLogger.logError(exception)
        }
    }
}
