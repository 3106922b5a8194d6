/*
 * Wraps a duration-based animation spec so that it repeats. vectorize converts the source with the
 * same converter and hands the result to VectorizedRepeatingSpec together with the repeat mode and
 * duration.
 */
package o

import androidx.compose.animation.core.RepeatMode

class RepeatingController<T>(
    private val source: DurationAnimationSpec<T>,
    private val repeatMode: RepeatMode,
    private val duration: Long,
) : ValueAnimationSpec<T> {
    override fun <V : AnimVector> vectorize(converter: VectorConverter<T, V>): VectorizedSpec<V> {
        return VectorizedRepeatingSpec(
            source.vectorizeDuration(converter),
            repeatMode,
            duration,
        )
    }

    /**
     * Equality and hashCode both use source, repeatMode and duration, so equal specs hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is RepeatingController<*> &&
            other.source == source &&
            other.repeatMode == repeatMode &&
            other.duration == duration

    override fun hashCode(): Int =
        (source.hashCode() * 31 +
            repeatMode.hashCode()) * 31 +
            duration.hashCode()
}
