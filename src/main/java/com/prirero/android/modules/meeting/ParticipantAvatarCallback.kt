/*
 * Handles the result of loading one participant's avatar and adds it to a shared AvatarContainer.
 * A failure adds the first letter of the participant's name as initials. A success is counted on
 * the container; from the fifth success on, it calls finishLoading instead of adding a view.
 * Otherwise the bitmap is shown in an oval, white-bordered image view, and that view's id is
 * recorded as the container's last avatar.
 */
package com.prirero.android.modules.meeting

import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.prirero.android.modules.meeting.data.MeetingParticipant
import common.AvatarContainer
import o.ImageLoader
import o.ImageViewRef
import o.PhotoCaptureHelper

class ParticipantAvatarCallback internal constructor(private val container: AvatarContainer, private val participant: MeetingParticipant) : ImageLoader.ImageLoadCallback() {

    override fun onLoadingFailed(e: Exception?) {
        container.addInitials(participant.name.take(1))
    }

    override fun onLoadingComplete(resource: Drawable?) {
        val normalizedImage = PhotoCaptureHelper.drawableToBitmap(resource)
        // loadedCount lives on the container, so every callback created for that container shares
        // it, and it counts all successful loads, including those past the limit.
        container.loadedCount++

        if (container.loadedCount > 4) {
            container.finishLoading()
            return
        }

        val image = ImageViewRef(container.imageContext).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = container.avatarLayoutParams()
            setCornerRadius(30.0f)
            borderWidth = 2.0f
            borderColor = Color.WHITE
            // mutateBackground is switched on only when it is off, followed by a refresh of the
            // background attributes and a redraw.
            if (!mutateBackground) {
                mutateBackground = true
                updateBackgroundDrawableAttrs(true)
                invalidate()
            }
            tileModeX = Shader.TileMode.CLAMP
            tileModeY = Shader.TileMode.CLAMP
            setOval(true)
        }

        container.lastAvatarId = image.id
        image.setImageBitmap(normalizedImage)
        container.addView(image)
    }
}
