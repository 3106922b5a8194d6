/*
 * Calls the executor's idling-resource getter on every invocation, ignoring both the argument and
 * the returned value.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

internal class AppScriptIdlingLambda(
    private val executor: AppScriptsExecutor
) {

    suspend operator fun invoke(value: Any?) {
        executor.getEspressoIdlingResource()
    }

}
