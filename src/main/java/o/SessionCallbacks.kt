/*
 * Callbacks for a session that starts, updates from extras or an AnnotationController, and ends.
 */
package o

import android.os.Bundle

interface SessionCallbacks : OrchestratorListener {
    fun onSessionStarted(extras: Bundle)
    fun onSessionUpdated(extras: Bundle)
    fun onSessionUpdated(orchestrator: AnnotationController)
    fun onSessionEnded()
}
