/*
 * Holds one composable lambda that wraps ComposableSingletonLambda. It is created once when the
 * object initializes, so every lambda() call returns that same instance.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object HomeFeedComposableSingletons {

    /**
     * Registered untracked under a fixed group key.
     */
    @Suppress("UNCHECKED_CAST")
    private val composableLambda: Function4<cachePreLayoutSpanMapping, DensityUnits, Composer, Int, Unit> =
            composableLambdaInstance(967071890, false, ComposableSingletonLambda)
                    as Function4<cachePreLayoutSpanMapping, DensityUnits, Composer, Int, Unit>

    @JvmStatic
    fun lambda(): Function4<cachePreLayoutSpanMapping, DensityUnits, Composer, Int, Unit> {
        return composableLambda
    }
}
