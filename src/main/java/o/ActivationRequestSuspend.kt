/*
 * Builds a JSON request carrying branding, scheme, language and device headers plus a local IP
 * map, emits Loading, then runs the call on the repository's IO dispatcher through
 * ActivationResultSuspend, which emits the final Success or Error to the same collector.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class ActivationRequestSuspend<T>(
        private val receiver: ActivationRepository,
        private val url: String,
        private val branding: String,
        private val extra: Map<String, String>,
        private val function: (ResponseBody) -> T,
    ) {

        suspend operator fun invoke(
            collector: ResultCollector<NetworkResult<T>>,
        ) {
            // Header values are read on each invocation, so a changed language or device id
            // applies to the next request.
            val headers: Map<String, String> = mutableMapOf<String, String>().let {
                it["Accept"] = "application/json"
                it["Content-Type"] = "application/json"
                it["branding"] = branding
                it["scheme"] = AppConfig.Companion.getInstance().scheme()
                it["language"] = LocaleUtils.language()
                it["deviceId"] = AppConfig.Companion.getInstance().deviceId()
                it
            }
            val request = HttpRequest(receiver.normalizeUrl(url), headers)
            val localIp: Map<String, String> = mutableMapOf<String, String>().let {
                it["localip"] = NetworkUtils.localIpAddress()
                it
            }

            // Loading is emitted on the caller's context, before the switch to the IO dispatcher.
            collector.emit(NetworkResult.Loading)
            withContext(receiver.ioDispatcher) {
                ActivationResultSuspend(
                    request, extra, localIp, collector, receiver, function
                ).invoke()
            }
        }
    }
