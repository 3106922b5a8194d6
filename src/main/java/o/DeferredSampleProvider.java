/*
 * Builds each Sample on demand through its factory, passing the stored listeners and a new, empty
 * MapTypedStore on every call.
 */
package o;

final class DeferredSampleProvider extends SampleProvider {
    private Sample.Factory factory;
    private SampleListeners listeners;

    DeferredSampleProvider(Sample.Factory factory, SampleListeners sampleListeners) {
        this.factory = factory;
        this.listeners = sampleListeners;
    }

    @Override
    final Sample create() {
        return this.factory.create(this.listeners, new MapTypedStore());
    }
}
