/*
 * Opens an SQLCipher database through a PassphraseOpenHelper built from the given configuration
 * and hook, unlocking it with a passphrase held in a byte array. Readable and writable access both
 * go through getWritableDatabase. After a successful open, the passphrase is zero-filled when
 * clearPassphrase is set, so a later reopen fails with an explanatory error. Write-ahead-log
 * toggling and close both lock on the helper instance, so those two never run at the same time.
 */
package o

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

class CipherOpenHelper internal constructor(configuration: DatabaseOpenHelper.Configuration, private var passphrase: ByteArray?, hook: SQLiteHooks.DatabaseHook, private val clearPassphrase: Boolean) : DatabaseOpenHelper {

    init {
        // Runs before helper is built, because Kotlin runs init blocks and property initializers
        // in declaration order.
        SQLiteDatabase.AudioAttributesCompatParcelizer(configuration.context)
    }

    private var helper: PassphraseOpenHelper = SchemaOpenHelper(configuration.context, configuration.name, null,
            configuration.callback.version, hook, configuration)

    override fun getDatabaseName(): String = helper.databaseName

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        val openHelper = helper
        synchronized(openHelper) {
            // Acts only when the requested state differs from the current one, so repeated calls
            // with the same value do nothing.
            if (openHelper.writeAheadLoggingEnabled != enabled) {
                val database = openHelper.database
                // Switch right away only on an open database whose lowest flag bit is clear
                if (database != null && database.mNativeHandle != 0L && (database.IconCompatParcelizer and 1) != 1) {
                    if (enabled) {
                        database.MediaMetadataCompat()
                    } else {
                        // A write lock still held (holdCount above zero) is treated as an open
                        // transaction, so switching the journal mode is refused.
                        if (database.write.holdCount > 0) {
                            throw IllegalStateException("Write Ahead Logging cannot be disabled while in a transaction")
                        }
                        database.read("PRAGMA journal_mode = DELETE;")
                    }
                    openHelper.writeAheadLoggingEnabled = enabled
                } else {
                    // Otherwise only requestedWriteAheadLogging is recorded, and
                    // writeAheadLoggingEnabled is left unchanged.
                    openHelper.requestedWriteAheadLogging = enabled
                }
            }
        }
    }

    override fun getWritableDatabase(): Database {
        val database: SQLiteDatabase = try {
            helper.openWritableDatabase(passphrase)
        } catch (e: SQLiteException) {
            // If the open fails and the passphrase is entirely zero bytes, it was most likely
            // wiped after an earlier open, so a clearer error is thrown. A null or non-zero
            // passphrase rethrows the original exception.
            passphrase?.all { it.toInt() == 0 }?.let { passphraseIsEmpty ->
                if (passphraseIsEmpty) {
                    throw IllegalStateException("The passphrase appears to be cleared. This happens by" +
                            "default the first time you use the factory to open a database, so we can remove the" +
                            "cleartext passphrase from memory. If you close the database yourself, please use a" +
                            "fresh SupportFactory to reopen it. If something else (e.g., Room) closed the" +
                            "database, and you cannot control that, use SupportFactory boolean constructor option to opt out of the automatic password clearing step. See the project README for more information.", e)
                }
            }
            throw e
        }
        // Wiping happens only after a successful open, so a failed open keeps the passphrase for a
        // retry.
        if (clearPassphrase && passphrase != null) {
            (passphrase as ByteArray).fill(0)
        }
        return database
    }

    override fun getReadableDatabase(): Database = getWritableDatabase()

    override fun close() {
        val openHelper = helper
        synchronized(openHelper) {
            // Closing while the helper is still opening is refused, instead of racing with the
            // open.
            if (openHelper.initializing) {
                throw IllegalStateException("Closed during initialization")
            }
            val database = openHelper.database
            // A zero native handle is treated as already closed and skipped. Otherwise the
            // database is closed and the reference is cleared.
            if (database != null && database.mNativeHandle != 0L) {
                database.close()
                openHelper.database = null
            }
        }
    }
}
