/*
 * Runnables tied to an encoder: the outer task does nothing when run, and the nested task forwards
 * a new MediaFormat only while the encoder's state allows it.
 */
package o

import android.media.MediaFormat
import androidx.camera.video.internal.encoder.EncoderImpl
import java.util.concurrent.RejectedExecutionException

class ExecuteTask(
    @JvmField val owner: EncoderCallback
) : Runnable
{
    // Running this task has no effect.
    override fun run() { }

    class StateTask(
        @JvmField val encoder: EncoderImpl.write,
        @JvmField val format: MediaFormat
    ) : Runnable {

        override fun run() {
            val stateHolder = encoder.`MediaBrowserCompat$CustomActionResultReceiver`
            // CONFIGURED, ERROR and RELEASED skip the update, the six active or pending states go
            // on, and any other state name throws.
            when (stateHolder.`MediaSessionCompat$QueueItem`.name) {
                "CONFIGURED", "ERROR", "RELEASED" -> { return }
                "STARTED", "PAUSED", "STOPPING", "PENDING_START_PAUSED", "PENDING_START", "PENDING_RELEASE" -> { }
                else ->
                    throw IllegalStateException("Unknown state: " + stateHolder.`MediaSessionCompat$QueueItem`)
            }
            // Known state (STARTED, PAUSED, STOPPING, PENDING_START_PAUSED, PENDING_START, PENDING_RELEASE)
            val (first, second) = synchronized(stateHolder.RatingCompat) { stateHolder.write to stateHolder.read }
            // Both fields are taken together under the RatingCompat lock so they form one pair; if
            // execute rejects the ComposeNodeTask, the format is dropped without error.
            try {
                second.execute(ComposeNodeTask(first, format)) } catch (e: RejectedExecutionException) { } }
    }
}
