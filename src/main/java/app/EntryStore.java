/*
 * Key-based store of string entries, each with a time and attributes, offering lookup, presence
 * check, removal and an availability check.
 */
package app;

public interface EntryStore {
    StoredEntry get(String key);

    void remove(String key);

    boolean isAvailable();

    void put(String key, String value, long time, EntryAttributes attributes);

    boolean contains(String key);
}
