/*
 * Declares a closeable store of session records keyed by SessionKey, with bulk insert and delete,
 * per-key timestamps, and lookup by key and event.
 */
package app;

import java.io.Closeable;

public interface SessionDao extends Closeable {
    int count();

    boolean contains(SessionKey key);

    void insert(Iterable<SessionRecord> records);

    long timestampOf(SessionKey key);

    Iterable<SessionKey> getAll();

    void delete(Iterable<SessionRecord> records);

    SessionRecord find(SessionKey key, SessionEvent event);

    Iterable<SessionRecord> findAll(SessionKey key);

    void update(SessionKey key, long timestamp);
}
