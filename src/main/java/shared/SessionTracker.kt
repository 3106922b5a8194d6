package shared

import java.util.UUID

/**
 * The analytics session: one id for the app's run, sent with each analytics event so that the
 * events of one run can be told apart from those of another.
 */
class SessionTracker private constructor() {

    val sessionId: String = UUID.randomUUID().toString()

    companion object {
        private val instance = SessionTracker()

        @JvmStatic
        fun getInstance(): SessionTracker = instance
    }
}
