package o

import android.graphics.drawable.GradientDrawable
import com.prirero.android.helpers.ContrastModeColor

/** The dot beside an unread message: a small disc in the theme's primary colour. */
class UnreadOrbDrawable : GradientDrawable() {
    init {
        shape = OVAL
        setColor(ServiceLocator.contrastModeHelper().resolveColor(ContrastModeColor.Primary, DEFAULT_COLOR))
        setSize(SIZE_PX, SIZE_PX)
    }

    companion object {
        private const val DEFAULT_COLOR = 0xFF2D6CDF.toInt()
        private const val SIZE_PX = 24
    }
}
