/*
 * Runs tasks either inline on a thread that owns a task queue or on a shared thread pool. Each
 * thread's queue is kept in a ThreadLocal. When that queue has at most one entry, execute adds the
 * task to it and, if the queue was empty, runs it at once. A task submitted from inside a running
 * task is queued and run after that task returns. Otherwise the task goes to the pool. zza and zzb
 * both expose the pool.
 */
package o;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzbb;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialExecutor extends zzbb {
    static final ThreadLocal CURRENT_QUEUE = new ThreadLocal();
    private final ThreadPoolExecutor executor;

    public SerialExecutor() {
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Core and maximum size are both the processor count, so the pool never grows past it, and
        // the unbounded queue holds any extra tasks.
        this.executor = new ThreadPoolExecutor(availableProcessors, availableProcessors, 60, timeUnit, new LinkedBlockingQueue(), new NamedThreadFactory(defaultThreadFactory));
        // Core threads also stop after 60 idle seconds, so an idle pool keeps no threads.
        this.executor.allowCoreThreadTimeOut(true);
    }

    // Queues the task; if nothing else is queued, runs it and every task queued meanwhile on this thread.
    private static void drainQueue(Deque deque, Runnable runnable) {
        Preconditions.checkNotNull(deque);
        deque.add(runnable);
        // The loop runs only when the queue was empty before the add. If a task is already
        // running, the size here is 2, so the method returns and the running loop picks up the new
        // task after its current one finishes.
        if (deque.size() <= 1) {
            while (true) {
                Runnable runnable2 = (Runnable) deque.getFirst();
                runnable2.run();
                // The task is removed only after it has run, so while it runs the queue still
                // holds it and nested calls see a size of at least 1.
                deque.removeFirst();
                Runnable runnable3 = (Runnable) deque.peekFirst();
                if (runnable3 == null) {
                    return;
                }
            }
        }
    }

    // Gives the current thread its own task queue before running the task.
    static void runWithNewQueue(Runnable runnable) {
        CURRENT_QUEUE.set(new ArrayDeque<>());
        runnable.run();
    }

    @Override
    public final void execute(Runnable runnable) {
        Deque deque = (Deque) CURRENT_QUEUE.get();
        // A queue with 2 or more entries already has a task waiting, so this task goes to the pool
        // instead of being queued here.
        if (deque == null || deque.size() > 1) {
            this.executor.execute(() -> drainQueue((Deque) CURRENT_QUEUE.get(), runnable));
        } else {
            drainQueue(deque, runnable);
        }
    }

    @Override
    public final Object zza() {
        return this.executor;
    }

    @Override
    public final ExecutorService zzb() {
        return this.executor;
    }
}
