/*
 * Bound wraps a BoundState and treats that state as its identity: equality and hashing both
 * delegate to it, and combine merges two bounds field by field into a new BoundWrapper. A nested
 * ResultFilter adapts a matcher to the capture result matcher interface.
 */
package o

import android.hardware.camera2.TotalCaptureResult

sealed class Bound {
    abstract fun boundState(): BoundState

    /**
     * Each of the four fields takes this bound's value when it is non-null and otherwise falls
     * back to the other's. So this side wins on conflicts: if both have a binder, the result keeps
     * this binder.
     */
    fun combine(other: Bound): Bound = BoundWrapper(
        BoundState(
            unbinder = this.boundState().unbinder ?: other.boundState().unbinder,
            streamState = this.boundState().streamState ?: other.boundState().streamState,
            binder = this.boundState().binder ?: other.boundState().binder,
            audioState = this.boundState().audioState ?: other.boundState().audioState
        )
    )

    /**
     * Any Bound subclass with an equal BoundState counts as equal, which keeps equals consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Bound) return false
        return other.boundState() == this.boundState()
    }

    override fun hashCode(): Int = this.boundState().hashCode()


    /**
     * Delegates every match check to the current matcher, which is mutable and can be swapped
     * after construction.
     */
    class ResultFilter(var matcher: CapturePipeline.MatcherImpl) : CapturePipeline.ResultListener.ResultMatcher {
        override fun matches(captureResult: TotalCaptureResult): Boolean {
            return this.matcher.match(captureResult)
        }
    }

    companion object {
        private val empty: Bound = BoundWrapper(BoundState())
    }
}
