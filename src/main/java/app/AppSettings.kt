/*
 * Declares settings queries (flags, a count, a timestamp, a per-feature check) and a change
 * callback that receives the previous and current maps.
 */
package app

interface AppSettings {
    fun isEnabled(): Boolean

    fun count(): Int
    fun isActive(): Boolean
    fun isReady(): Boolean

    fun onChanged(
        previous: Map<String, Any>,
        current: Map<String, Any>
    )

    fun isChanged(): Boolean
    fun isVisible(): Boolean
    fun isSelected(): Boolean

    fun isLoaded(): Boolean

    fun canRead(): Boolean
    fun timestamp(): Long

    fun accept(feature: String): Boolean

    companion object {
        /**
         * Set once when the companion initializes, so calling begin() here also creates the
         * holder's instance at that point.
         */
        val begin: Boolean = begin()

        // Touches the holder so that it is loaded together with the interface
        fun begin(): Boolean {
            val read = InstanceHolder.read
            return true
        }
    }

    /**
     * The private constructor leaves the companion's read field as the only place an instance is
     * created.
     */
    class InstanceHolder private constructor() {
        companion object {
            val read: InstanceHolder = InstanceHolder()
        }
    }
}
