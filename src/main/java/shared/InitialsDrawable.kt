package shared

import android.graphics.Color
import android.graphics.drawable.Drawable
import o.TextShapeDrawable

/** The circle with a person's initials that stands in for a missing profile picture. */
object InitialsDrawable {
    @JvmStatic
    fun generateDefaultDrawable(initials: String): Drawable =
        TextShapeDrawable.Builder(0.toByte())
            .color(Color.WHITE)
            .shape()
            .build(initials, Color.GRAY)
}
