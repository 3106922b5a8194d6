/*
 * Wraps another executor so that a submission it rejects also settles a pending task. If
 * cancellation was requested on the token, the token source is cancelled. Otherwise the task
 * completion source is failed with the exception. In both cases the exception is rethrown to the
 * caller.
 */
package o;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancellableExecutor implements Executor
{
    private CancellationToken cancellationToken;
    private TaskCompletionSource<?> taskCompletionSource;
    private Executor executor;
    private CancellationTokenSource cancellationTokenSource;
    
    // A failed submission cancels the task when cancellation was requested, otherwise fails it.
    @Override
    public final void execute(final Runnable runnable) {
        try {
            executor.execute(runnable);
        }
        catch (RuntimeException ex) {
            if (cancellationToken.isCancellationRequested()) {
                cancellationTokenSource.cancel();
            }
            else {
                taskCompletionSource.setException(ex);
            }
            // The exception is rethrown after the task is settled, so the caller that submitted
            // the runnable still sees the rejection.
            throw ex;
        }
    }
    
    public CancellableExecutor(final Executor executor, final CancellationToken cancellationToken, final CancellationTokenSource cancellationTokenSource, final TaskCompletionSource<?> taskCompletionSource) {
        super();
        this.executor = executor;
        this.cancellationToken = cancellationToken;
        this.cancellationTokenSource = cancellationTokenSource;
        this.taskCompletionSource = taskCompletionSource;
    }
}
