/*
 * Stores three cached Long values (current time, elapsed time and offset) in the given
 * SharedPreferences to serve as a TimeCache. Each setter opens its own editor and calls apply(),
 * so writes are never batched, and each getter returns 0 when its key is absent. A nested mutable
 * holder for constraint-layout widget group state is also declared here.
 */
package o

import android.content.SharedPreferences
import androidx.constraintlayout.core.widgets.ConstraintWidget

class SharedPrefsTimeStore(private val prefs: SharedPreferences) : TimeCache {
    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following get already returns the new value.
     */
    override fun setCurrentTime(time: Long) {
        prefs.edit().putLong(PREF_KEY_CACHED_CURRENT_TIME, time).apply()
    }

    override fun setCurrentOffset(time: Long) {
        prefs.edit().putLong(PREF_KEY_CACHED_OFFSET, time).apply()
    }

    /**
     * Returns 0 if no offset was ever stored or after clear().
     */
    override fun getCurrentOffset(): Long = prefs.getLong(PREF_KEY_CACHED_OFFSET, 0L)

    /**
     * Removes every entry in the supplied preferences, including keys this class never wrote.
     */
    override fun clear() {
        prefs.edit().clear().apply()
    }

    override fun getCurrentTime(): Long = prefs.getLong(PREF_KEY_CACHED_CURRENT_TIME, 0L)

    override fun getElapsedTime(): Long = prefs.getLong(PREF_KEY_CACHED_ELAPSED_TIME, 0L)

    override fun setElapsedTime(time: Long) {
        prefs.edit().putLong(PREF_KEY_CACHED_ELAPSED_TIME, time).apply()
    }

    /** Mutable state describing a group of constraint widgets. */
    class WidgetGroup private constructor() {
        @JvmField var optimizable: Boolean = false
        @JvmField var startVisibleWidget: ConstraintWidget? = null
        @JvmField var endVisibleWidget: ConstraintWidget? = null
        @JvmField var hasUndefinedWeights: Boolean = false
        @JvmField var hasDefinedWeights: Boolean = false
        @JvmField var widgetCount: Int = 0
        @JvmField var matchCount: Int = 0
        @JvmField var visibleCount: Int = 0
        @JvmField var startMatchWidget: ConstraintWidget? = null
        @JvmField var totalSize: Int = 0
        @JvmField var widgets: ArrayList<ConstraintWidget>? = null
        @JvmField var totalMargins: Int = 0
        @JvmField var endMatchWidget: ConstraintWidget? = null
        @JvmField var startWidget: ConstraintWidget? = null
        @JvmField var hasComplexWeights: Boolean = false
        @JvmField var endWidget: ConstraintWidget? = null
        @JvmField var weight: Float = 0.0f
        @JvmField var widget: ConstraintWidget? = null
        @JvmField var orientation: Int = 0
        @JvmField var isRtl: Boolean = false

        /**
         * The private no-argument constructor makes this the only way to build a group, and every
         * count starts at zero and every other widget reference at null.
         */
        constructor(widget: ConstraintWidget?, orientation: Int, isRtl: Boolean) : this() {
            weight = 0.0f
            this.widget = widget
            this.orientation = orientation
            this.isRtl = isRtl
        }
    }

    private companion object {
        const val PREF_KEY_CACHED_CURRENT_TIME = "com.lyft.kronos.cached_current_time"
        const val PREF_KEY_CACHED_ELAPSED_TIME = "com.lyft.kronos.cached_elapsed_time"
        const val PREF_KEY_CACHED_OFFSET = "com.lyft.kronos.cached_offset"
    }
}
