/*
 * Builds a new AppScriptsExecutor on each call, wired to the ServiceLocator's session queue.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

internal object AppScriptsExecutorFactory : () -> AppScriptsExecutor {
    override fun invoke(): AppScriptsExecutor {
        return AppScriptsExecutor(
            sessionQueue = ServiceLocator.sessionQueue()
        )
    }
}
