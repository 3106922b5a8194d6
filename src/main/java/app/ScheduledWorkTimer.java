/*
 * Tracks named timers. timers maps an id to its ExpiryRunnable, and listeners maps the same id to
 * whoever is told when that timer expires. Both maps are guarded by lock. ExpiryRunnable and
 * cancelTimer each remove the id from timers under that lock, so for any id either the timeout
 * fires or the cancel takes effect, never both. The executor runs tasks on one named thread.
 */
package app;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class ScheduledWorkTimer {
    public final Map<String, ExpiryRunnable> timers = new HashMap();
    private final ThreadFactory threadFactory = new ThreadFactory() {
        // Numbers the threads the factory creates, so the first is named
        // WorkManager-WorkTimer-thread-0.
        private int threadCount = 0;

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread newThread = Executors.defaultThreadFactory().newThread(runnable);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("WorkManager-WorkTimer-thread-");
            stringBuilder.append(this.threadCount);
            newThread.setName(stringBuilder.toString());
            this.threadCount++;
            return newThread;
        }
    };
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(this.threadFactory);
    public final Map<String, TimeoutListener> listeners = new HashMap();
    public final Object lock = new Object();

    public static final class ExpiryRunnable implements Runnable {
        private final ScheduledWorkTimer workTimer;
        private final String timerId;

        public ExpiryRunnable(ScheduledWorkTimer workTimer, String timerId) {
            this.workTimer = workTimer;
            this.timerId = timerId;
        }

        @Override
        public final void run() {
            synchronized (this.workTimer.lock) {
                // A null result means the timer was already cancelled or has fired, so no listener
                // is called.
                if (this.workTimer.timers.remove(this.timerId) != null) {
                    TimeoutListener listener = this.workTimer.listeners.remove(this.timerId);
                    if (listener != null) {
                        // The listener runs while the lock is held, so it must not wait on another
                        // thread that needs this lock.
                        listener.onTimeout(this.timerId);
                    }
                } else {
                    WorkLogger.get();
                }
            }
        }
    }

    public interface TimeoutListener {
        void onTimeout(String str);
    }

    static {
        WorkLogger.tag("WorkTimer");
    }

    public final void cancelTimer(String id) {
        synchronized (this.lock) {
            // Cancelling an unknown or already-fired id does nothing.
            if (this.timers.remove(id) != null) {
                WorkLogger.get();
                this.listeners.remove(id);
            }
        }
    }
}
