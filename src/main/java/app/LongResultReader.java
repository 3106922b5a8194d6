/*
 * Reads column 0 of the cursor's first row as a Long. It returns null when the cursor has no rows
 * and ignores any later rows.
 */
package app;

import android.database.Cursor;

public final class LongResultReader implements EventStore.Operation {
    @Override
    public final Object apply(Object cursorObject) {
        Cursor cursor = (Cursor) cursorObject;
        if (!cursor.moveToNext()) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }
}
