/*
 * Immutable wrapper around an encoding name whose equality and hashing depend only on that name.
 */
package o;

import java.util.Objects;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        // Null is rejected at construction, so equals and hashCode can dereference name without
        // checks.
        Objects.requireNonNull(name, "name is null");
        this.name = name;
    }

    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public final int hashCode() {
        // Equal names always give equal hashes, because the XOR constant is the same for every
        // instance.
        return this.name.hashCode() ^ 1000003;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }
}
