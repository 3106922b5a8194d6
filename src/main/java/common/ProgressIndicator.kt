package common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The horizontal progress bar of the loading screens; the theme sets its track (background) and
 * progress colours.
 */
class ProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    override fun setBackgroundColor(color: Int) {
        progressBackgroundTintList = ColorStateList.valueOf(color)
    }

    fun setProgressColor(color: Int) {
        val tint = ColorStateList.valueOf(color)
        progressTintList = tint
        indeterminateTintList = tint
    }
}
