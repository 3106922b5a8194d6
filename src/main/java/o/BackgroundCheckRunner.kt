/*
 * Runs BackgroundCheck.check() on the IO dispatcher, then passes its Boolean result to this
 * cache's update on the caller's context.
 */
package o

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrandingCache<Boolean>.runBackgroundCheck() {
    val result = withContext(Dispatchers.IO) {
        BackgroundCheck.check()
    }

    update(result)
}
