/*
 * Keeps values in a HashMap keyed by TypedKey, and relies on each key's type parameter for the
 * unchecked casts on read.
 */
package o;

import java.util.HashMap;
import java.util.Map;

final class MapTypedStore implements TypedStore {
    private final Map<TypedKey, Object> values = new HashMap(3);

    @Override
    public final <T> T get(TypedKey<T> key) {
        return (T) this.values.get(key);
    }

    @Override
    public final <T> T getOrDefault(TypedKey<T> key, T t) {
        T t2 = (T) this.values.get(key);
        // A stored null cannot occur because set removes the entry on null, so null here means the
        // key is absent.
        return t2 == null ? t : t2;
    }

    // A null value removes the entry.
    @Override
    public final <T> void set(TypedKey<T> key, T t) {
        if (t == null) {
            this.values.remove(key);
        } else {
            this.values.put(key, t);
        }
    }
}
