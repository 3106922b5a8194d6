/*
 * Runnables that pass encoder results on: one hands output data to its callback, and the nested
 * one passes a codec exception on only in certain encoder states.
 */
package o

import android.media.MediaCodec
import androidx.camera.video.internal.encoder.EncoderImpl

class WriteTask(
    @JvmField val owner: EncoderCallback,
    @JvmField val task: EncoderOutput.Data
) : Runnable {
    override fun run() {
        // The data reaches owner on whichever thread runs this task.
        owner.onOutput(task)
    }

    class StateCheckTask(
        @JvmField val encoder: EncoderImpl.write,
        @JvmField val e: MediaCodec.CodecException
    ) : Runnable {

        override fun run() {
            val stateHolder = encoder.`MediaBrowserCompat$CustomActionResultReceiver`
            // CONFIGURED, ERROR and RELEASED ignore the exception, the six active or pending
            // states hand it to write, and any other state name throws.
            when (stateHolder.`MediaSessionCompat$QueueItem`.name) {
                "CONFIGURED", "ERROR", "RELEASED" -> { }
                "STARTED", "PAUSED", "STOPPING", "PENDING_START_PAUSED", "PENDING_START", "PENDING_RELEASE" -> stateHolder.write(e)
                else -> throw IllegalStateException("Unknown state: " + stateHolder.`MediaSessionCompat$QueueItem`)
            }
        }
    }
}
