/*
 * Returns a ListenerValue that wraps the listeners' listener field and ignores the store.
 */
package o;

public final class ListenerValueFactory implements SampleValueFactory {
    @Override
    public final Object create(SampleListeners listeners, TypedStore store) {
        return new ListenerValue(listeners.listener);
    }
}
