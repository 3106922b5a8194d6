/*
 * A queued request that reads the id from a finished task when started, fills a request bundle for
 * the client's RPC and sends it. The reply is mapped through RpcResultContinuation.
 */
package o;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

final class RpcRequest implements RequestQueue.Request {
    private final MessagingClient client;
    private final Task idTask;

    RpcRequest(MessagingClient messagingClient, Task task) {
        this.client = messagingClient;
        this.idTask = task;
    }

    @Override
    public final Task start() {
        MessagingClient messagingClient = this.client;
        Task task = this.idTask;
        RpcClient rpcClient = messagingClient.rpc;
        // Task.getResult throws if the task is not complete. RpcRequestContinuation builds this
        // request inside then, after its task has finished.
        String id = (String) task.getResult();
        String targetId = RpcIds.idFor(rpcClient.config);
        Bundle bundle = new Bundle();
        rpcClient.fillRequest(id, targetId, "*", bundle);
        // Runnable::run as the executor runs the continuation on whichever thread completes the
        // send.
        return rpcClient.channel.send(bundle).continueWith(Runnable::run, new RpcResultContinuation(rpcClient));
    }
}
