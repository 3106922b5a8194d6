/*
 * Obtains the EventsApi implementation from the shared Retrofit instance via create.
 */
package o

internal object EventsApiFactory : () -> EventsApi {
    override fun invoke(): EventsApi {
        return ServiceLocator.retrofit().create(EventsApi::class.java)
    }
}
