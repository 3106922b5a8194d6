/*
 * Begins a transaction on the wrapped database each time produce runs, and returns null.
 */
package common;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseTransactionStarter implements EventDatabase.Producer {
    private SQLiteDatabase database;

    @Override
    public final Object produce() {
        database.beginTransaction();
        return null;
    }

    public DatabaseTransactionStarter(SQLiteDatabase database) {
        this.database=database;
    }
}
