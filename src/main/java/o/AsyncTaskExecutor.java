/*
 * Holds a process-wide bounded thread pool and a serial executor that feeds tasks into that pool
 * one at a time. The static initializer builds the pool, and ensureThreadPoolExecutor rebuilds it
 * whenever it is missing or shut down. When the pool rejects a task, the rejection handler drains
 * the queued tasks, shuts the pool down and builds a new one. It then resubmits the drained tasks
 * followed by the rejected task. The thread factory numbers its threads and logs the pool's active
 * and total counts each time a thread is created.
 */
package o;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskExecutor
{
    private static final BlockingQueue<Runnable> workQueue;
    private static final Executor serialExecutor;
    private static final int corePoolSize;
    private static final int maxPoolSize;
    /**
     * Not final because the rejection handler replaces it; every user reads the static field at
     * call time, so they pick up the new pool.
     */
    private static ThreadPoolExecutor threadPoolExecutor;
    private static final ThreadFactory threadFactory;
    
    public static Executor getThreadPoolExecutor() {
        return AsyncTaskExecutor.threadPoolExecutor;
    }
    
    public static Executor getSerialExecutor() {
        return AsyncTaskExecutor.serialExecutor;
    }
    
    public static void ensureThreadPoolExecutor() {
        if (AsyncTaskExecutor.threadPoolExecutor == null || AsyncTaskExecutor.threadPoolExecutor.isShutdown()) {
            // A new pool reuses the same work queue and thread factory, so any tasks still queued
            // carry over to it.
            AsyncTaskExecutor.threadPoolExecutor = new ThreadPoolExecutor(AsyncTaskExecutor.corePoolSize, AsyncTaskExecutor.maxPoolSize, 1L, TimeUnit.SECONDS, AsyncTaskExecutor.workQueue, AsyncTaskExecutor.threadFactory, new ThreadPoolRejectionHandler("App", (byte)0));
        }
    }
    
    public static void shutdownThreadPool() throws InterruptedException {
        AsyncTaskExecutor.threadPoolExecutor.shutdown();
        // Waits at most one second, so tasks may still be running when this returns.
        AsyncTaskExecutor.threadPoolExecutor.awaitTermination(1L, TimeUnit.SECONDS);
    }
    
    static {
        final int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 2 processors the core size is 3 and the maximum is 5; with 8 processors they are 8
        // and 16.
        corePoolSize = Math.max(availableProcessors, 3);
        maxPoolSize = Math.max(availableProcessors << 1, 5);
        threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            
            @Override
            public final Thread newThread(final Runnable runnable) {
                AppLog.debug("AsyncTaskExecutor", "Threads: actives: " + AsyncTaskExecutor.threadPoolExecutor.getActiveCount() + ", pool size: " + AsyncTaskExecutor.threadPoolExecutor.getPoolSize());
                return new Thread(runnable, "AsyncTask #" + this.threadNumber.getAndIncrement());
            }
        };
        // The queue holds 256 tasks; the pool adds threads beyond the core size only when the
        // queue is full, and it rejects a task once the maximum is also reached.
        workQueue = new LinkedBlockingQueue<Runnable>(256);
        serialExecutor = new SerialExecutor();
        // This must follow the queue and factory assignments, because the constructor uses both.
        ensureThreadPoolExecutor();
    }
    
    // Runs the submitted tasks one after another on the shared thread pool.
    static final class SerialExecutor implements Executor
    {
        /**
         * The wrapped task most recently handed to the pool; null means no chain is running.
         */
        private Runnable active;
        private ArrayDeque<Runnable> tasks;
        
        private SerialExecutor() {
            this.tasks = new ArrayDeque<Runnable>();
        }
        
        @Override
        public final synchronized void execute(final Runnable runnable) {
            final SerialExecutor serialExecutor = this;
            // scheduleNext runs in finally, so the next task starts even when this one throws.
            this.tasks.offer(new Runnable() {
                @Override
                public final void run() {
                    try {
                        runnable.run();
                    }
                    finally {
                        serialExecutor.scheduleNext();
                    }
                }
            });
            // A new chain starts only when idle; otherwise the running wrapper picks up this task
            // when it finishes.
            if (this.active == null) {
                this.scheduleNext();
            }
        }
        
        protected final synchronized void scheduleNext() {
            // An empty deque leaves active null, so the next execute call restarts the chain.
            if ((this.active = this.tasks.poll()) != null) {
                AsyncTaskExecutor.threadPoolExecutor.execute(this.active);
            }
        }
    }
    
    /**
     * Recovers from a full queue by replacing the pool rather than dropping the task.
     */
    static final class ThreadPoolRejectionHandler implements RejectedExecutionHandler
    {
        private String name;
        
        /**
         * The byte argument is ignored; it only selects this constructor.
         */
        ThreadPoolRejectionHandler(final String name, final byte marker) {
            this(name);
        }
        
        private ThreadPoolRejectionHandler(final String name) {
            this.name = name;
        }
        
        @Override
        public final void rejectedExecution(final Runnable runnable, final ThreadPoolExecutor threadPoolExecutor) {
            AppLog.warn("AsyncTaskExecutor", this.name + " executor's work queue is full. Re-starting event");
            final List<Runnable> pending = new ArrayList<Runnable>();
            // The queued tasks are moved out before shutdown so that they can be resubmitted to
            // the new pool.
            AsyncTaskExecutor.workQueue.drainTo(pending);
            try {
                AsyncTaskExecutor.shutdownThreadPool();
            }
            catch (InterruptedException ex) {
                AppLog.error("AsyncTaskExecutor", "Unable to shutdown executors", ex);
            }
            ensureThreadPoolExecutor();
            // The rejected task goes last, after the tasks that were already waiting.
            pending.add(runnable);
            for (final Runnable task : pending) {
                AsyncTaskExecutor.threadPoolExecutor.execute(task);
            }
        }
    }
}
