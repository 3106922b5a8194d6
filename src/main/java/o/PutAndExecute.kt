package o

import androidx.camera.video.internal.encoder.EncoderImpl
import java.util.concurrent.Executor

/**
 * Registers [key] with its [executor] on [owner] and hands it the current state on that executor.
 */
class PutAndExecute(
    @JvmField val owner: EncoderImpl.AudioAttributesCompatParcelizer,
    @JvmField val key: StateObservable.Observer,
    @JvmField val executor: Executor,
) : Runnable {
    override fun run() {
        val owner = owner
        val key = key
        val executor = executor
        // Replaces any executor already stored for this key.
        owner.read[key] = executor
        val state = owner.IconCompatParcelizer
        // The state is read here and delivered on the key's own executor.
        executor.execute(StateNotifier(key, state))
    }
}
