/*
 * Adds start and duration timing to FiniteValueSpec and supplies the resolver that launches focus
 * and metering. FocusResolver posts a FocusMeteringRunnable to the camera executor, which later
 * completes or fails the future.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

interface TimedValueSpec<D : SpecValue> : FiniteValueSpec<D> {

    class FocusResolver : CallbackToFutureAdapter.Resolver<Any> {
        lateinit var camera: CameraImpl
        lateinit var points: MeteringPoints

        constructor(camera: CameraImpl, points: MeteringPoints) {
            this.camera = camera
            this.points = points
        }

        constructor()

        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
            val write = FiniteValueSpec.FocusMeteringRunnable(camera, completer, points)
            camera.executor.execute(write)
            // CallbackToFutureAdapter attaches this string to the future as its debug tag; the
            // completer is settled later, on the executor.
            return "startFocusAndMetering"
        }

        companion object {

            @JvmStatic
            fun <D : SpecValue> pickMode(count: TimedValueSpec<D>, mode: D, mode1: D, mode2: D): D =
                ValueSpec.Defaults.pickMode(count, mode, mode1, mode2)

            // Start plus duration, converted from milliseconds to nanoseconds
            @JvmStatic
            fun <D : SpecValue> delayNanos(count: TimedValueSpec<D>, mode: D, mode1: D, mode2: D): Long =
            (count.getStartMillis() + count.getDurationMillis()) * 1000000L
            
        }

    }

    fun getDurationMillis(): Int

    fun getStartMillis(): Int

}
