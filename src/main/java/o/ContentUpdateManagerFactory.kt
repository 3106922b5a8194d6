package o

import com.prirero.android.contentupdates.ContentUpdateManagerImpl

internal object ContentUpdateManagerFactory : () -> ContentUpdateManagerImpl {
    override fun invoke(): ContentUpdateManagerImpl {
        // appScriptsEnvironment.value is read at invoke time, so the manager gets that value, not
        // the holder.
        return ContentUpdateManagerImpl(
            AppDependencies.context(),
            AppDependencies.signal(),
            AppDependencies.broadcastManager(),
            AppDependencies.scope,
            AppDependencies.contentChangeService(),
            AppDependencies.db,
            AppDependencies.appScriptsEnvironment.value
        )
    }
}
