package o

import android.graphics.Rect

/**
 * An interface that provides a rectangular bounds.
 */
interface BoundsProvider {
    fun getBounds(): Rect
}
