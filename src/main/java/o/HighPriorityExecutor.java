/*
 * A lazily created, process-wide executor that runs submitted tasks one after another on a single
 * worker thread at maximum priority. getInstance uses double-checked locking, so it creates at
 * most one instance. execute hands each Runnable to that worker.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class HighPriorityExecutor implements Executor
{
    /**
     * Declared volatile so that a thread reading it outside the lock sees a fully constructed
     * executor.
     */
    private static volatile Executor instance;
    private final ExecutorService executor;
    
    HighPriorityExecutor() {
        this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public final Thread newThread(final Runnable target) {
                final Thread thread = new Thread(target);
                thread.setPriority(Thread.MAX_PRIORITY);
                thread.setName("CameraX-camerax_high_priority");
                return thread;
            }
        });
    }
    
    public static Executor getInstance() {
        // On this fast path, once the instance is set no lock is taken.
        if (HighPriorityExecutor.instance != null) {
            return HighPriorityExecutor.instance;
        }
        synchronized (HighPriorityExecutor.class) {
            if (HighPriorityExecutor.instance == null) {
                HighPriorityExecutor.instance = new HighPriorityExecutor();
            }
            return HighPriorityExecutor.instance;
        }
    }
    
    @Override
    public final void execute(final Runnable command) {
        this.executor.execute(command);
    }
}
