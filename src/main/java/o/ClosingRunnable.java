/*
 * Runs the wrapped task inside a ScopeGuard built over the given GuardedResource, and closes the
 * guard whether the task returns normally or throws.
 */
package o;

public final class ClosingRunnable implements Runnable {
    private GuardedResource resource;
    private Runnable runnable;

    public ClosingRunnable(GuardedResource resource, Runnable runnable) {
        this.resource = resource;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        GuardedResource resource = this.resource;
        Runnable runnable = this.runnable;
        ScopeGuard guard = new ScopeGuard(resource);
        try {
            runnable.run();
        } catch (Throwable e) {
            // A failure while closing is swallowed, so the task's own throwable is the one
            // rethrown.
            try {
                guard.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
        guard.close();
    }
}
