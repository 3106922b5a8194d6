/*
 * Opens an SQLCipher database from options and string arguments, and closes it.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;

public interface DatabaseHook {
    void close();

    OpenedDatabase open(SQLiteDatabase.RemoteActionCompatParcelizer options, String[] args);
}
