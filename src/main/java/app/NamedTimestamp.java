/*
 * Pairs a mutable name with a boxed timestamp. Equality and hashing combine both fields, and both
 * need a non-null name while a null timestamp is allowed.
 */
package app;

public final class NamedTimestamp {
    public String name;
    public Long timestamp;

    public NamedTimestamp(String name, boolean flag) {
        // Delegates to the other constructor with a timestamp of zero.
        this(name, 0L);
    }

    public NamedTimestamp(String name, long time) {
        this.name = name;
        timestamp = time;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamedTimestamp)) {
            return false;
        }
        NamedTimestamp other = (NamedTimestamp) obj;
        if (name.equals(other.name)) {
            Long l = timestamp;
            Long otherTimestamp = other.timestamp;
            return l != null ? l.equals(otherTimestamp) : otherTimestamp == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = name.hashCode();
        Long l = timestamp;
        // Uses the usual 31-multiplier combination, and a null timestamp contributes 0; for
        // example, name hash h and timestamp 5 give h*31+5.
        return (hashCode * 31) + (l != null ? l.hashCode() : 0);
    }
}
