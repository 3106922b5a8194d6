/*
 * Obtains the DataApi implementation from the shared Retrofit instance via create.
 */
package o

internal object DataApiFactory : () -> DataApi {
    override fun invoke(): DataApi {
        return ServiceLocator.retrofit().create(DataApi::class.java)
    }
}
