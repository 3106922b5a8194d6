/*
 * Builds tracking properties for an event. The constructor fills the platform tag, event id and
 * pid from the user info service's current event, and the session id from the tracking consent
 * provider. It logs a failed lookup instead of throwing. The nested Impl returns packed two-axis
 * offsets, zeroing any axis whose flag is off.
 */
package o

open class EventProperty : EventPropertySource {
    final override lateinit var platform: String
        private set

    final override lateinit var eventId: String
    final override lateinit var sessionId: String
    final override lateinit var pid: String

    /**
     * Fields are set in order inside one try, so an exception leaves every later lateinit field
     * unset. Reading such a field then throws UninitializedPropertyAccessException.
     */
    init {
        try {
            platform = "android"
            // When there is no current event, the event id and pid become empty strings rather
            // than staying unset.
            eventId = if (userInfoService().event != null) userInfoService().event!!.eid else ""
            pid = if (userInfoService().event != null) {
                var mixPanelPid = userInfoService().event!!.mixPanelPID
                // Falls back to the plain pid when no Mixpanel pid is set
                if (mixPanelPid.isEmpty()) {
                    mixPanelPid = userInfoService().event!!.pid
                }
                mixPanelPid
            } else {
                ""
            }
            sessionId = TrackingConsentProvider.instance.get().sessionId()
        } catch (e: java.lang.Exception) {
            AppLog.log("EventProperty constructor: $e")
        }
    }

    class Impl(private var hasX: Boolean, private var hasY: Boolean, private val floatSource: FloatStateHolder) : FloatProvider {
        override suspend fun animate(velocity: Long, decay: Long): PackedOffset {
            // Any nonzero current value gives an unspecified offset, so only zero leads to packing
            // values from decay.
            val offsetValue = (floatSource.state.current() as Number).toFloat()
            val newTargetX = if (offsetValue != 0.0f) {
                PackedOffset.unspecified()
            } else {
                // For example, with hasX true and hasY false, the packed value holds the x bits
                // above and all-zero lower bits.
                val x = if (hasX) PackedOffset.xOf(decay) else 0f
                val y = if (hasY) PackedOffset.yOf(decay) else 0f
                // x bits in the upper half, y bits in the lower half
                PackedOffset.pack((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL))
            }
            return PackedOffset.wrap(newTargetX)
        }

        /**
         * This ignores its input and always returns an unspecified offset.
         */
        override suspend fun zero(value: Long): PackedOffset = PackedOffset.wrap(PackedOffset.unspecified())
        override fun valueAt(value: Long, playTimeNanos: Long, dimension: Int): Long {
            // Only the default dimension yields a packed offset; any other dimension returns
            // unspecified.
            val newTargetX = if (ComposableSingletons.areEqual(dimension, ComposableSingletons.defaultValue())) {
                val x = if (hasX) DragOffset.xOf(playTimeNanos) else 0f
                val y = if (hasY) DragOffset.yOf(playTimeNanos) else 0f
                // x bits in the upper half, y bits in the lower half
                DragOffset.pack((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL))
            } else {
                DragOffset.unspecified()
            }
            return newTargetX
        }
        /**
         * This ignores both arguments and always returns unspecified.
         */
        override fun zeroAt(value: Long, dimension: Int): Long = DragOffset.unspecified()
    }

}
