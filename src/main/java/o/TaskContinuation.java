/*
 * Shared stateless continuation that ignores the finished task, even a failed one, and returns
 * TaskResults.create().
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class TaskContinuation implements Continuation {
  static final Continuation INSTANCE = new TaskContinuation();

  private TaskContinuation() {}

  @Override
  public final Object then(Task task) throws Exception {
    return TaskResults.create();
  }
}
