/*
 * Executes one prepared request and reports its outcome to the collector as either Success or
 * Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import okhttp3.Response
import okhttp3.ResponseBody
import kotlin.coroutines.cancellation.CancellationException

internal class ActivationResultSuspend<T>(
    private val request: HttpRequest,
    private val extra: Map<String, String>,
    private val localIp: Map<String, String>,
    private val collector: ResultCollector<NetworkResult<T>>,
    private val receiver: ActivationRepository,
    private val function: (ResponseBody) -> T,
) {

    suspend operator fun invoke() {
        var response: Response? = null
        try {
            response = request.execute(extra, localIp)
            collector.emit(NetworkResult.Success(receiver.handleResponse(response, function)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // If execute itself failed, response is still null and so is the code; a failure after
            // it returned keeps its status code.
            collector.emit(NetworkResult.Error(e, response?.code))
        }
    }
}
