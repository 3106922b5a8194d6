package o

import android.graphics.drawable.Drawable

/**
 * A result value holding a drawable.
 *
 * @param isSampled Whether the drawable was sampled.
 * @param dataSource The data source the drawable came from.
 */
class DrawableResult(
        val drawable: Drawable,
        val isSampled: Boolean,
        val dataSource: coil.decode.DataSource
) : ImageLoadResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // dataSource is matched by identity, while drawable uses equals. hashCode mixes the same
        // three fields, so equal results hash alike.
        return other is DrawableResult && drawable == other.drawable && isSampled == other.isSampled &&
                dataSource === other.dataSource
    }

    override fun hashCode(): Int {
        return (drawable.hashCode() * 31 + isSampled.hashCode()) * 31 + dataSource.hashCode()
    }
}
