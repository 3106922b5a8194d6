package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the endpoint with two maps of parameters and wraps the response or failure in a [NetworkResult].
 * */
suspend fun CoroutineScope.mapRequest(
    endpoint: String,
    formData: Map<String, Any>,
    queryData: Map<String, Any>,
    repository: ApiRepository,
): NetworkResult<*> {
    return try {
        // formData and queryData are passed to postMaps in that order, so swapping them swaps
        // which map is sent where.
        val response = repository.eventMapper.postMaps(endpoint, formData, queryData)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        // Only Exception is caught, so an Error thrown by the call reaches the caller.
        NetworkResult.Error(e)
    }
}
