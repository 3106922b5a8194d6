/*
 * Suspend callback that ignores its argument and only calls getEspressoIdlingResource on the
 * wrapped executor, discarding the result.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

class AppScriptExecutorSuspendLambda(private val executor: AppScriptsExecutor) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        executor.getEspressoIdlingResource()
    }
}
