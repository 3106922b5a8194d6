/*
 * After a task completes, builds an RpcRequest around that task and passes it to the client's
 * pending requests under the given key.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class RpcRequestContinuation implements Continuation {
    private final String key;
    private final MessagingClient client;

    RpcRequestContinuation(MessagingClient messagingClient, String key) {
        this.client = messagingClient;
        this.key = key;
    }

    @Override
    public final Object then(Task task) {
        MessagingClient messagingClient = this.client;
        // The finished task goes into the request, so its start can read the result without
        // waiting.
        return messagingClient.pendingRequests.getOrStart(this.key, new RpcRequest(messagingClient, task));
    }
}
