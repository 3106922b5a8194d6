/*
 * Schema migration that adds a nullable TEXT column, payload_encoding, to the events table, so
 * existing rows read NULL there.
 */
package app;

import android.database.sqlite.SQLiteDatabase;

public final class AddPayloadEncodingMigration implements SchemaManager.Migration {
    @Override
    public final void upgrade(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
