package o;

import android.database.Cursor;

/**
 * Cursor whose getType contract is restated here. Its behaviour comes from Cursor.
 */
public interface TypedCursor extends Cursor {
    /**
     * Typed cursors support returning the type of the value from a column index.
     */
    @Override
    int getType(int columnIndex);
}
