/*
 * A hash provider whose getHash always returns null, so its callers must accept a null hash.
 */
package o;

final class NullHashProvider extends HashProvider {
    @Override  // o.HashProvider
    public final Hash getHash() {
        return null;
    }
}
