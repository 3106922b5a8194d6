/*
 * Immutable pair that holds an executor and a runnable in final fields.
 */
package o;

import java.util.concurrent.Executor;

final class ExecutorTask
{
    final Executor executor;
    final Runnable runnable;
    
    ExecutorTask(final Executor executor, final Runnable runnable) {
        super();
        this.executor = executor;
        this.runnable = runnable;
    }
}
