/*
 * Builds a tap handler that launches the offset animation without awaiting it.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun FocusHolder.tapLaunch(): suspend (CoroutineScope, Float) -> Unit = { scope, offset ->
    scope.launch { animate(offset.toFloat()) }
    Unit
}
