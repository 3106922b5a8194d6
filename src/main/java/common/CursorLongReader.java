/*
 * Reads the first column of the cursor's next row as a Long, or 0 when no row remains.
 */
package common;

import android.database.Cursor;

public final class CursorLongReader implements EventDatabase.Function {
    @Override
    public final Object apply(Object obj) {
        Cursor cursor=(Cursor)obj;
        if (cursor.moveToNext()) {
            return Long.valueOf(cursor.getLong(0));
        }
        return 0L;
    }
}
