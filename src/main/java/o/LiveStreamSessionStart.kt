/*
 * After a random delay, starts the session for the controller's event. On success it records the
 * session data in diagnostics, applies its websocket flag and loads polls. It then stores the
 * stream with mapped cookies in shared state and, only after that, notifies the controller that
 * the session started. On an error result only the exception is logged.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class LiveStreamSessionStart (private val delayMax: Long, private val internal: LiveStreamController) {
    suspend operator fun invoke(): Unit {
        delay((0L..delayMax).random())

        // Without an event, no request is made and the state is left as it was.
        if (LiveStreamController.eventContext(internal).event == null) return

        val networkResult = LiveStreamController.repository(internal).startSession(LiveStreamController.eventContext(internal).event, LiveStreamController.sessionId(internal))

        if (networkResult is NetworkResult.Success) {
            val data = networkResult.data

            DiagnosticsLog.getInstance().recorder.attributes.put("session", data.toString())
            LiveStreamController.setUseWebSockets(internal, data.useWebSockets)
            LiveStreamController.pollLoader(internal).loadPolls(LiveStreamController.pollSettings(internal))

            val cookies = CookieMapper.map(data.cookies)

            val stream = data.copy(cookies = cookies)

            LiveStreamController.mutableState(internal).update { streamFlow ->
                val combine = data.liveCaptionsService ?: ""

                // isWordly needs both a case-insensitive "wordly" caption service and a non-empty
                // multicast session id; a null service is treated as empty, so it yields false.
                streamFlow.copy(
                    stream = stream,
                    isWordly = combine.equals("wordly", ignoreCase = true) && !data.multicastSessionId.isNullOrEmpty(),
                    multicastSessionId = data.multicastSessionId,
                )
            }

            LiveStreamController.onSessionStarted(internal)
        }

        if (networkResult is NetworkResult.Error) {
            val exception = networkResult.exception
            networkResult.httpCode
            ErrorLogger.log(exception)
        }
    }
}
