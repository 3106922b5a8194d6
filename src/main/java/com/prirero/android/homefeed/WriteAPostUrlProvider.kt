/*
 * Each call resolves the avatar's image path against the app's URL context and returns the result.
 */
package com.prirero.android.homefeed

import shared.AppEnvironment
import shared.AvatarInfo
import shared.ImageUrls

private class WriteAPostUrlProvider(val channel: AvatarInfo) : () -> Any {
    override fun invoke(): Any {
        return ImageUrls.resolve(channel.imagePath, AppEnvironment.urlContext(), false)
    }
}
