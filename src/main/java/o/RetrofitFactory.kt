/*
 * Rebuilds the ServiceLocator Retrofit so that it uses the ServiceLocator HTTP client.
 */
package o

import kotlin.jvm.functions.Function0
import retrofit2.Retrofit

internal object RetrofitFactory : Function0<Retrofit> {
    override fun invoke(): Retrofit {
        // newBuilder keeps the existing Retrofit configuration and replaces only the client.
        return ServiceLocator.retrofit()
            .newBuilder()
            .client(ServiceLocator.httpClient())
            .build()
    }
}
