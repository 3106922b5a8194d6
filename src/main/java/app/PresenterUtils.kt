package app

/** Time helpers of the presenters. */
object PresenterUtils {

    /**
     * The first slot at or after both [fromMillis] and [defaultStartMillis], slots starting at
     * [defaultStartMillis] and following each other every [intervalMillis]. With [dateOnly], the
     * midnight (UTC) that starts that slot's day, as a date picker takes its dates.
     */
    @JvmStatic
    fun earliestSlotMillis(fromMillis: Long, defaultStartMillis: Long, intervalMillis: Long, dateOnly: Boolean): Long {
        var slot = defaultStartMillis
        if (fromMillis > defaultStartMillis && intervalMillis > 0) {
            val passed = fromMillis - defaultStartMillis
            slot += ((passed + intervalMillis - 1) / intervalMillis) * intervalMillis
        } else if (fromMillis > defaultStartMillis) {
            slot = fromMillis
        }
        return if (dateOnly) slot - Math.floorMod(slot, DAY_MILLIS) else slot
    }

    private const val DAY_MILLIS = 24L * 60 * 60 * 1000
}
