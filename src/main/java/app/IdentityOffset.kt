/*
 * A Compose Easing that returns each fraction unchanged, which gives linear motion.
 */
package app

import androidx.compose.animation.core.Easing

internal object IdentityOffset : Easing {
    override fun transform(fraction: Float): Float = fraction
}
