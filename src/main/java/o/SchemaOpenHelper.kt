/*
 * Opens an encrypted database and hands every lifecycle hook to the callback held by the
 * configuration. Create, upgrade, downgrade and open each pass the database and versions straight
 * through, so all schema logic lives in that callback.
 */
package o

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase

internal class SchemaOpenHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.RemoteActionCompatParcelizer,
    version: Int,
    errorHandler: DatabaseErrorCallback,
    private val callbacks: DatabaseOpenHelperFactory.Configuration
) : EncryptedOpenHelper(context, name, factory, version, errorHandler) {

    override fun onCreate(database: SQLiteDatabase) {
        callbacks.callback.onCreate(database)
    }

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        callbacks.callback.onUpgrade(database, oldVersion, newVersion)
    }

    override fun onDowngrade(
        database: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Downgrades are forwarded as well, so what happens on a lower requested version is
        // decided by the callback.
        callbacks.callback.onDowngrade(database, oldVersion, newVersion)
    }

    override fun onOpen(database: SQLiteDatabase) {
        callbacks.callback.onOpen(database)
    }
}
