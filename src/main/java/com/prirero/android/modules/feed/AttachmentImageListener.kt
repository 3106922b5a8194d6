/*
 * Shows a successfully loaded drawable in the given icon as a bitmap, and hides the icon when
 * loading fails.
 */
package com.prirero.android.modules.feed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import o.ImageLoader
import o.PhotoCaptureHelper

class AttachmentImageListener(private val attachmentIcon: ImageView) : ImageLoader.ImageLoadCallback() {

    override fun onLoadingFailed(e: Exception?) {
        attachmentIcon.visibility = View.GONE
    }

    override fun onLoadingComplete(resource: Drawable?) {
        // The drawable is converted by PhotoCaptureHelper before it is set.
        attachmentIcon.setImageBitmap(PhotoCaptureHelper.drawableToBitmap(resource))
    }

}
