/*
 * Calls the owner's mapper with an id and params and turns the response into a NetworkResult. On
 * success it holds the body. Otherwise it holds the error body text in an IOException, along with
 * the HTTP code. Any exception, including a null success body, becomes an Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class UncaughtMappedResultLambda(
    private val owner: CachedApiRepository,
    private val id: String,
    private val params: Map<String, String>,
) : suspend (CoroutineScope) -> NetworkResult<*> {
    override suspend fun invoke(scope: CoroutineScope): NetworkResult<*> {
        try {
            val response = with(owner) {
                mapper.map(id, params)
            }
            return if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                NetworkResult.Error(IOException(errorBody), response.raw().code)
            }
        } catch (e: Exception) {
            return NetworkResult.Error(e)
        }
    }
}
