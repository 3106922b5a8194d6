package app

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Nested scroll connection that turns vertical drags into pulls on [mapping]
 * and calls [onComplete] when a fling starts after the pull reached [threshold].
 *
 * @param onComplete Called when the pull is released at or beyond [threshold].
 */
class PreLayoutSpanMappingCache(
    val mapping: PullOffsetState,
    private val scope: CoroutineScope,
    private val onComplete: () -> Unit
) : NestedScrollConnection {
    /** The position at which a released pull calls [onComplete]. */
    var threshold = 0f
    /**
     * Disabled by default. While disabled, every callback consumes nothing.
     */
    var enabled = false

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (!enabled) return Offset.Zero
        if (mapping.isAtLimit) return Offset.Zero
        // An upward drag shrinks the pull before the child scrolls. A downward drag only grows it
        // with what the child left unconsumed.
        if (source == NestedScrollSource.Drag && available.y < 0f) {
            return settle(available)
        }
        return Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (!enabled) return Offset.Zero
        if (mapping.isAtLimit) return Offset.Zero
        if (source == NestedScrollSource.Drag && available.y > 0f) {
            return settle(available)
        }
        return Offset.Zero
    }

    private fun settle(available: Offset): Offset {
        // Pull by half of the drag, never below zero.
        mapping.isAnimating = true
        // Example: offset 40 and drag -100 give target max(0, -50 + 40) = 0, so delta is -40.
        val target = (available.y * 0.5f + mapping.state.offset.position).coerceAtLeast(0f)
        val delta = target - mapping.state.offset.position
        // Moves under half a pixel consume nothing.
        if (abs(delta) < 0.5f) return Offset.Zero

        scope.launch { mapping.mutator.mutate(MutatePriority.UserInput) { mapping.animateBy(delta) } }

        // Report the drag that produced this pull as consumed.
        return Offset(0f, delta / 0.5f)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // Releasing the pull at or beyond the threshold completes it.
        if (!mapping.isAtLimit && mapping.state.offset.position >= threshold) {
            onComplete()
        }
        mapping.isAnimating = false
        return Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }
}
