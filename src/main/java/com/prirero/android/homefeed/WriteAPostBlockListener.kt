/*
 * Listens to an image load, and on failure points the target channel at the resolved placeholder
 * image; start and cancel events do nothing.
 */
package com.prirero.android.homefeed

import kotlin.text.contains
import shared.AppEnvironment
import shared.AvatarInfo
import o.ChannelRef
import shared.ImageLoadRequest
import shared.ImageUrls

class WriteAPostBlockListener(private val source: AvatarInfo, private val target: ChannelRef<String>) : ImageLoadRequest.Listener {
    // Falls back to the placeholder image unless it is already shown
    override fun onError() {
        // The placeholder is skipped if the avatar sets skipPlaceholder or the channel already
        // holds the placeholder URL.
        if (!source.skipPlaceholder && !target.get().contains("icon.nophoto/file.png")) {
            target.set(ImageUrls.resolve("icon.nophoto/file.png", AppEnvironment.urlContext(), false))
        }
    }

    override fun onStart(request: ImageLoadRequest) {
    }

    override fun onCancel(request: ImageLoadRequest) {
    }

}
