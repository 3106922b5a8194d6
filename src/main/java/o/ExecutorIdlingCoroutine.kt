/*
 * Invoking it only reads the executor's espressoIdlingResource property and discards the value.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

class ExecutorIdlingCoroutine(private val executor: AppScriptsExecutor) {
    suspend operator fun invoke() {
        executor.espressoIdlingResource
    }
}
