package com.prirero.android.fragments.dialogs.feed

import android.graphics.Bitmap
import android.net.Uri

/** What CameraDialogFragment hands back: the saved photo, or the recorded video with its thumbnail. */
interface CameraDialogCallbacks {
    /** The saved photo; null when the media store gave no uri for it. */
    fun onImageAvailable(uri: Uri?)

    fun onVideoAvailable(uri: Uri, thumbnail: Bitmap?)
}
