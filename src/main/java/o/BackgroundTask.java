package o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs onPreExecute() on the calling thread, doInBackground() off the main thread, then onSuccess()
 * or onError() on the main thread.
 */
public abstract class BackgroundTask {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public void onPreExecute() {
	}

	public void doInBackground() throws Exception {
	}

	public void onSuccess() {
	}

	public void onError(Throwable t) {
	}

	public void execute() {
		onPreExecute();
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			try {
				doInBackground();
				main.post(this::onSuccess);
			} catch (final Throwable t) {
				main.post(() -> onError(t));
			}
		});
	}
}
