/*
 * Serves column reads for a cursor backed by a SQLCipher CursorWindow, preferring values the base
 * class holds as pending updates. Each getter runs the base state check, rejects a closed cursor
 * whose window is null with StaleDataException, then under the shared lock asks whether the column
 * was updated; if so it returns that value, converting through Number where needed, otherwise it
 * reads the window at the current position. The lock is released before the window read, so only
 * the update lookup is guarded. getType skips the update lookup entirely.
 */
package o;

import android.database.CharArrayBuffer;

import net.sqlcipher.CursorWindow;
import net.sqlcipher.StaleDataException;

public abstract class WindowedCursor extends BaseCursor {
    public CursorWindow window;

    @Override
    public byte[] getBlob(int columnIndex) {
        // Calls the base check directly, then tests the window inline; the overriding
        // checkCursorState below bundles both for callers in the base class.
        super.checkCursorState();
        if (window == null) {
            throw new StaleDataException("Access closed cursor");
        }
        synchronized (lock) {
            // The update test and the fetch of the updated value run under one hold of lock.
            if (isColumnUpdated(columnIndex))
                return (byte[]) getUpdatedValue(columnIndex);
        }
        return window.getBlob(position, columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        super.checkCursorState();
        if (window == null) {
            throw new StaleDataException("Access closed cursor");
        }
        synchronized (lock) {
            // The updated value is cast, so a pending value that is not a String throws
            // ClassCastException.
            if (isColumnUpdated(columnIndex))
                return (String) getUpdatedValue(columnIndex);
        }
        return window.getString(position, columnIndex);
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        super.checkCursorState();
        if (window == null) {
            throw new StaleDataException("Access closed cursor");
        }
        synchronized (lock) {
            if (isColumnUpdated(columnIndex)) {
                // Defers to the base implementation, which handles the updated value.
                super.copyStringToBuffer(columnIndex, buffer);
                return;
            }
        }
        window.copyStringToBuffer(position, columnIndex, buffer);
    }

    @Override
    public short getShort(int columnIndex) {
        super.checkCursorState();
        if (window == null) {
            throw new StaleDataException("Access closed cursor");
        }
        synchronized (lock) {
            if (isColumnUpdated(columnIndex))
                return ((Number) getUpdatedValue(columnIndex)).shortValue();
        }
        return window.getShort(position, columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        super.checkCursorState();
        if (window == null) {
            throw new StaleDataException("Access closed cursor");
        }
        synchronized (lock) {
            if (isColumnUpdated(columnIndex)) {
                // A Double update of 3.9 returns 3, since intValue truncates.
                return ((Number) getUpdatedValue(columnIndex)).intValue();
            }
        }
        return window.getInt(position, columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        super.checkCursorState();
        if (window == null) {
            throw new StaleDataException("Access closed cursor");
        }
        synchronized (lock) {
            if (isColumnUpdated(columnIndex)) {
                return ((Number) getUpdatedValue(columnIndex)).longValue();
            }
        }
        return window.getLong(position, columnIndex);
    }

    @Override
    public float getFloat(int columnIndex) {
        super.checkCursorState();
        if (window == null) {
            throw new StaleDataException("Access closed cursor");
        }
        synchronized (lock) {
            if (isColumnUpdated(columnIndex)) {
                return ((Number) getUpdatedValue(columnIndex)).floatValue();
            }
        }
        return window.getFloat(position, columnIndex);
    }

    @Override
    public double getDouble(int columnIndex) {
        super.checkCursorState();
        // Same checks as the other getters, with the null-window branch placed last.
        if (window != null) {
            synchronized (lock) {
                if (isColumnUpdated(columnIndex)) {
                    return ((Number) getUpdatedValue(columnIndex)).doubleValue();
                }
            }
            return window.getDouble(position, columnIndex);
        } else {
            throw new StaleDataException("Access closed cursor");
        }
    }

    @Override
    public boolean isNull(int columnIndex) {
        super.checkCursorState();
        if (window == null) {
            throw new StaleDataException("Access closed cursor");
        }
        synchronized (lock) {
            if (isColumnUpdated(columnIndex))
                return getUpdatedValue(columnIndex) == null;
        }
        return window.isNull(position, columnIndex);
    }

    @Override
    public int getType(int columnIndex) {
        super.checkCursorState();
        // Updates are not consulted, so a column updated to another type still reports the
        // window's type.
        if (window != null)
            return window.getType(position, columnIndex);
        throw new StaleDataException("Access closed cursor");
    }

    @Override
    protected final void checkCursorState() {
        super.checkCursorState();
        if (window != null)
            return;
        throw new StaleDataException("Access closed cursor");
    }

    @Override
    public final CursorWindow getCursorWindow() {
        return window;
    }

    @Override
    public android.database.CursorWindow getWindow() {
        // Returns the same object under the framework type; this compiles only because the
        // SQLCipher window extends android.database.CursorWindow, and it is null once the window
        // is gone.
        return window;
    }
}
