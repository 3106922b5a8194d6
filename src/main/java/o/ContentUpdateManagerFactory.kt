/*
 * Assembles a new ContentUpdateManagerImpl on each call from ServiceLocator dependencies: context,
 * signal, broadcast manager, application scope, content change service and database. The app
 * scripts environment's value is read at call time.
 */
package o

import com.prirero.android.contentupdates.ContentUpdateManagerImpl

internal object ContentUpdateManagerFactory : () -> ContentUpdateManagerImpl {
    override fun invoke(): ContentUpdateManagerImpl {
        return ContentUpdateManagerImpl(
            ServiceLocator.context(),
            ServiceLocator.signal(),
            ServiceLocator.broadcastManager(),
            ServiceLocator.applicationScope,
            ServiceLocator.contentChangeService(),
            ServiceLocator.db,
            ServiceLocator.appScriptsEnvironment.value
        )
    }
}
