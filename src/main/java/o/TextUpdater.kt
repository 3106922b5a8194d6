/*
 * Declares how text is written to a TextView. It also declares a builder that takes plugins one
 * call at a time and returns an updater, and a controller that exposes index and offset values
 * plus a suspending collect.
 */
package o

import android.widget.TextView

/** Applies text to a [TextView]. */
abstract class TextUpdater {
    abstract fun update(view: TextView, text: String)

    interface Builder {
        // attach returns a Builder, so calls can be chained before build.
        fun attach(plugin: Plugin): Builder

        fun build(): TextUpdater
    }

    interface Controller {
        val scale: Scale

        val firstIndex: Int

        val firstOffset: Int

        val lastIndex: Int

        val count: Int

        val jumpLimit: Int

        fun setProgress(progress: Progress, index: Int, offset: Int)

        fun offsetOf(index: Int): Int?

        fun distanceTo(index: Int, offset: Int): Float

        suspend fun collect(updater: suspend (Progress) -> Unit)
    }
}
