package o;

/**
 * Opens a resource from the source. It is closed here only when processing fails.
 */
final class SubscribeTask extends ResourceTask {

    @Override // o.ResourceTask
    final CloseableResource acquire(ResourceSource source) {
        return source.open();
    }

    @Override // o.ResourceTask
    final void onAcquired(CloseableResource resource) {
        // the resource is closed when the work on it fails
        FutureCallbacks.addCallback(process(resource), new ResultCallback() {
            @Override // o.ResultCallback
            public final void onSuccess(Object result) {
            }

            @Override // o.ResultCallback
            public final void onFailure(Throwable th) {
                resource.close();
            }
        }, CallbackExecutors.direct());
    }

    @Override // o.ResourceTask
    final void cleanUp() {
    }
}
