package common

import android.util.TypedValue
import o.MainApplication

/** Converts the theme's dp values to pixels on this screen. */
object Dimens {
    @JvmStatic
    fun dp(value: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value, MainApplication.appContext().resources.displayMetrics
    )

    @JvmStatic
    fun toPx(value: Float): Float = dp(value)
}
