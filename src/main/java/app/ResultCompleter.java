/*
 * Re-declares set and setException as public final and forwards both to PendingResult.Completable.
 */
package app;

public final class ResultCompleter<V> extends PendingResult.Completable<V> {
    /**
     * The private constructor makes create the only way to get an instance.
     */
    private ResultCompleter() {
    }

    public static <V> ResultCompleter<V> create() {
        return new ResultCompleter<>();
    }

    @Override
    public final boolean set(V value) {
        return super.set(value);
    }

    @Override
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
