/*
 * Declares a float animation contract that gives value, velocity, end velocity and duration from
 * start, end and initial velocity. It also holds a resolver that turns the torch on through
 * CallbackToFutureAdapter.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

interface Interpolator : Controller<Float> {
    fun valueAt(time: Long, start: Float, end: Float, velocity: Float): Float

    fun durationOf(start: Float, end: Float, velocity: Float): Long

    fun endVelocity(start: Float, end: Float, velocity: Float): Float

    fun velocityAt(time: Long, start: Float, end: Float, velocity: Float): Float

    class ReceiverResolver : CallbackToFutureAdapter.Resolver<Void> {
        lateinit var receiver: StillCaptureFlow.TorchStep

        constructor(receiver: StillCaptureFlow.TorchStep) {
            this.receiver = receiver
        }

        private constructor()

        /**
         * Passes the completer to torchControl, so the future finishes when enableTorch completes
         * it. The returned string only labels the future.
         */
        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any {
            this.receiver.cameraControl.torchControl.enableTorch(completer, true)
            return "TorchOn"
        }
    }
}
