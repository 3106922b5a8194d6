/*
 * Tints the loaded icon and stores it as the swipe callback's rightIcon, which is drawn during
 * leftward swipes; a null drawable clears it.
 */
package com.prirero.android.fragments

import android.graphics.drawable.Drawable

import o.ImageLoader

internal class RightIconTarget(
    private val tint: Int,
    private val owner: SwipeActionCallback,
) : ImageLoader.ImageLoadCallback() {

    override fun onLoadingComplete(drawable: Drawable?) {
        super.onLoadingComplete(drawable)
        drawable?.setTint(tint)
        owner.rightIcon = drawable
    }
}
