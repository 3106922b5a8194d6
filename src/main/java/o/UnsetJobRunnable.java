/*
 * Two small Runnables bound to an EncoderImpl: the outer one removes a completer from the
 * encoder's mAcquisitionQueue, and ExecuteRunnable hands a new EncoderTask for the encoder to the
 * execute method of its MediaBrowserCompat$ItemReceiver field.
 */
package o;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class UnsetJobRunnable implements Runnable {
	public final EncoderImpl encoder;
	public final CallbackToFutureAdapter.Completer completer;

	public UnsetJobRunnable(EncoderImpl encoder, CallbackToFutureAdapter.Completer completer) {
		this.encoder = encoder;
		this.completer = completer;
	}

	@Override
	public final void run() {
		EncoderImpl encoder = this.encoder;
		CallbackToFutureAdapter.Completer completer = this.completer;
		// The completer is only taken out of the queue; it is neither completed nor cancelled
		// here.
		encoder.mAcquisitionQueue.remove(completer);
	}

	public static final class ExecuteRunnable implements Runnable {
		public final EncoderImpl encoder;

		public ExecuteRunnable(EncoderImpl encoder) {
			this.encoder = encoder;
		}

		@Override
		public final void run() {
			EncoderImpl encoder = this.encoder;
			encoder.MediaBrowserCompat$ItemReceiver.execute(new EncoderTask(encoder));
		}
	}
}
