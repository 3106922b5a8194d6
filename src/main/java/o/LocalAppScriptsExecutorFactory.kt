/*
 * Creates a LocalAppScriptsExecutor bound to the app scripts environment value current at call
 * time.
 */
package o

import com.prirero.android.appscripts.LocalAppScriptsExecutor

internal object LocalAppScriptsExecutorFactory : () -> LocalAppScriptsExecutor {
    override fun invoke(): LocalAppScriptsExecutor {
        return LocalAppScriptsExecutor(ServiceLocator.appScriptsEnvironment.value)
    }
}
