/*
 * A future that is completed by hand. The constructor is private, so create is the only way to
 * make one. set, setException and setFuture each delegate to BaseFuture and return its result.
 */
package app;

public final class ManualFuture<V> extends BaseFuture<V> {
    public static <V> ManualFuture<V> create() {
        return new ManualFuture<>();
    }

    @Override // app.BaseFuture
    public final boolean set(V value) {
        return super.set(value);
    }

    @Override // app.BaseFuture
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override // app.BaseFuture
    public final boolean setFuture(ChainableFuture<? extends V> future) {
        return super.setFuture(future);
    }

    private ManualFuture() {
    }
}
