package common

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import o.TextShapeDrawable

/**
 * The row of participant avatars at the side of a meeting block: photos as they load, initials
 * circles for participants without one. Loading ends once more than four photos have arrived.
 */
class AvatarContainer(context: Context) : LinearLayout(context) {

    /** How many photo loads have come back so far. */
    var loadedCount = 0

    /** The id of the avatar view added last. */
    var lastAvatarId = View.NO_ID

    private var loadingFinished = false

    /** The context the avatar views are made with. */
    val imageContext: Context
        get() = context

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
    }

    /** Each avatar is a square of 30dp, a little apart from the one before it. */
    fun avatarLayoutParams(): LayoutParams {
        val size = Dimens.dp(AVATAR_SIZE_DP).toInt()
        return LayoutParams(size, size).apply { marginStart = Dimens.dp(AVATAR_GAP_DP).toInt() }
    }

    /** Adds a circle that shows the initials; nothing once loading has finished. */
    fun addInitials(initials: String) {
        if (loadingFinished) return
        val size = Dimens.dp(AVATAR_SIZE_DP).toInt()
        val drawable = TextShapeDrawable.Builder(0.toByte())
            .width(size)
            .height(size)
            .color(Color.WHITE)
            .shape()
            .build(initials, Color.GRAY)
        val view = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = avatarLayoutParams()
            setImageDrawable(drawable)
        }
        lastAvatarId = view.id
        addView(view)
    }

    /** Ends loading: no more initials are added after this. */
    fun finishLoading() {
        loadingFinished = true
    }

    private companion object {
        const val AVATAR_SIZE_DP = 30f
        const val AVATAR_GAP_DP = 4f
    }
}
