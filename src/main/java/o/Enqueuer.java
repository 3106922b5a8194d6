/*
 * Declares one operation that enqueues task data under a UUID, returning a valueless pending
 * result.
 */
package o;

import android.content.Context;

import java.util.UUID;

public interface Enqueuer {
    PendingResult<Void> enqueue(Context context, UUID id, TaskData data);
}
