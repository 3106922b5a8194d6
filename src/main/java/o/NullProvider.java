package o;

/**
 * getHash always yields null.
 */
final class NullProvider extends HashProvider {
    @Override  // o.HashProvider
    public final Hash getHash() {
        return null;
    }
}
