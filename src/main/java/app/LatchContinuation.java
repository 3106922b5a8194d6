/*
 * Continuation that ignores the finished task and returns the result of TaskLatches.access$5100
 * called with the latch given at construction.
 */
package app;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class LatchContinuation implements Continuation {
    private CountDownLatch latch;

    public LatchContinuation(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final Object then(Task task) throws Exception {
        return TaskLatches.access$5100(this.latch);
    }
}
