/*
 * Runs the given SQL against the database, then deletes every event whose num_attempts is 16 or
 * more, and returns null.
 */
package app;

import android.database.sqlite.SQLiteDatabase;

public final class RunAndPruneOperation implements EventStore.Operation {
    private String sql;

    public RunAndPruneOperation(String sql) {
        this.sql = sql;
    }

    @Override
    public final Object apply(Object databaseObject) {
        String statement = this.sql;
        SQLiteDatabase database = (SQLiteDatabase) databaseObject;
        database.compileStatement(statement).execute();
        // Runs after the caller's statement, so rows that statement pushes to 16 attempts are
        // removed in the same call.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }
}
