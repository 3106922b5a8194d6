/*
 * Deletes rows of the events table whose timestamp_ms is strictly below the cutoff and returns the
 * count removed. With cutoff 1000, a row at 999 is deleted and a row at 1000 stays.
 */
package common;

import android.database.sqlite.SQLiteDatabase;

public final class EventDeleter implements EventDatabase.Function {
    private long cutoffMs;

    @Override
    public final Object apply(Object obj) {
        long cutoff = this.cutoffMs;
        SQLiteDatabase database=(SQLiteDatabase)obj;
        return database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
    }

    public EventDeleter(long cutoffMs) {
        this.cutoffMs=cutoffMs;
    }
}
