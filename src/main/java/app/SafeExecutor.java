/*
 * Wraps each task handed to the delegate executor so that any Exception the task throws is
 * swallowed instead of reaching the delegate's worker thread.
 */
package app;

import java.util.concurrent.Executor;

final class SafeExecutor implements Executor {
    private final Executor delegate;

    SafeExecutor(final Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void execute(final Runnable runnable) {
        this.delegate.execute(new SafeRunnable(runnable));
    }

    static final class SafeRunnable implements Runnable
    {
        private final Runnable runnable;

        SafeRunnable(final Runnable runnable) {
            this.runnable = runnable;
        }

        // Exceptions thrown by the task are ignored.
        @Override
        public final void run() {
            // Only Exception is caught; Errors still propagate to the delegate's thread.
            try {
                this.runnable.run();
            }
            catch (Exception ex) {}
        }
    }
}
