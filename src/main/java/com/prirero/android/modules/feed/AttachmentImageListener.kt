package com.prirero.android.modules.feed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import common.ImageLoader
import o.PhotoCaptureHelper

class AttachmentImageListener(private val attachmentIcon: ImageView) : ImageLoader.LoadingListener() {

    override fun onLoadingFailed(e: Exception?) {
        attachmentIcon.visibility = View.GONE
    }

    override fun onLoadingComplete(resource: Drawable?) {
        attachmentIcon.setImageBitmap(PhotoCaptureHelper.drawableToBitmap(resource))
    }

}
