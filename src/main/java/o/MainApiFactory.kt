/*
 * Obtains the MainApi implementation from the shared Retrofit instance via create.
 */
package o

internal object MainApiFactory : () -> MainApi {
    override fun invoke(): MainApi {
        return ServiceLocator.retrofit().create(MainApi::class.java)
    }
}
