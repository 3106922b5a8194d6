/*
 * Assembles a new NetworkErrorReporterImpl on each call from the system connectivity service and
 * four dependencies taken from ServiceLocator.
 */
package o

import android.content.Context
import android.net.ConnectivityManager
import kotlin.jvm.functions.Function0

internal object NetworkErrorReporterFactory : Function0<NetworkErrorReporterImpl> {
    /**
     * The !! throws a NullPointerException if getSystemService returns null, before the cast to
     * ConnectivityManager runs.
     */
    override fun invoke(): NetworkErrorReporterImpl = NetworkErrorReporterImpl(
        TrackingConsentProvider.appContext().getSystemService(Context.CONNECTIVITY_SERVICE)!! as ConnectivityManager,
        ServiceLocator.errorHandler(),
        ServiceLocator.eventMapper(),
        ServiceLocator.broadcastManager(),
        ServiceLocator.applicationScope
    )
}
