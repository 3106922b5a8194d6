/*
 * Produces the ContentChangeService implementation by having the shared Retrofit instance from
 * ServiceLocator create it.
 */
package o

import com.prirero.android.contentupdates.ContentChangeService

internal object ContentChangeServiceFactory : () -> ContentChangeService {
    override fun invoke(): ContentChangeService {
        return ServiceLocator.retrofit().create(ContentChangeService::class.java)
    }
}
