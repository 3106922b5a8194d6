/*
 * Lazily opens and caches a SQLCipher database with a passphrase, and brings its stored
 * user_version to the configured version. getWritableDatabase returns the cached database while it
 * is still usable. Otherwise it opens a new one, creating parent directories first. When versions
 * differ it runs onCreate, onUpgrade or onDowngrade inside a block opened with the Exclusive
 * transaction type, then calls onOpen. The isOpening flag, checked under the instance lock,
 * rejects re-entrant opens from those callbacks.
 */
package o;

import android.content.Context;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public abstract class DatabaseOpenHelper {
	private final DatabaseOpenCallbacks callbacks;

	private final Context context;

	final String name;

	private final int version;

	private final SQLiteDatabase.RemoteActionCompatParcelizer cursorFactory;

	private final DatabaseHooks.OpenHook hook;

	SQLiteDatabase database = null;

	boolean isOpening = false;

	boolean readOnly;

	boolean trackReadOnly;

	public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.RemoteActionCompatParcelizer cursorFactory, int version, DatabaseHooks.OpenHook hook) {
		this(context, name, cursorFactory, version, hook, new DefaultDatabaseOpenCallbacks());
	}

	private DatabaseOpenHelper(Context context, String name, SQLiteDatabase.RemoteActionCompatParcelizer cursorFactory, int version, DatabaseHooks.OpenHook hook, DatabaseOpenCallbacks callbacks) {
		// Versions start at 1 because a stored version of 0 is what selects onCreate below; zero
		// or negative values throw here.
		if (version <= 0) {
			StringBuilder builder = new StringBuilder().append("Version must be >= 1, was ").append(version);
			throw new IllegalArgumentException(builder.toString());
		}
		this.context = context;
		this.name = name;
		this.cursorFactory = cursorFactory;
		this.version = version;
		this.hook = hook;
		this.callbacks = callbacks;
	}

	public final SQLiteDatabase getWritableDatabase(byte[] passphrase) {
		synchronized (this) {
			// reuse the current database while it is open and flag bit 1 is clear
			if (this.database != null) {
				if (this.database.mNativeHandle != 0) {
					if ((this.database.IconCompatParcelizer & 1) != 1) {
						return this.database;
					}
				}
			}
			if (!this.isOpening) {
				if (this.database != null) {
					this.database.MediaSessionCompat$Token();
				}
				SQLiteDatabase db = null;
				boolean opened = false;
				try {
					this.isOpening = true;
					if (this.name == null) {
						// A null name uses no file path and ignores the passphrase, passing null
						// and an empty string instead.
						db = SQLiteDatabase.IconCompatParcelizer(null, "");
					} else {
						String absolutePath = this.context.getDatabasePath(this.name).getPath();
						File file = new File(absolutePath);
						// Creating the parent directory first lets the open call create a new file
						// there.
						if (!file.exists()) {
							file.getParentFile().mkdirs();
						}
						db = SQLiteDatabase.read(absolutePath, passphrase, this.cursorFactory, this.hook, this.callbacks);
					}
					// readOnly is refreshed only when trackReadOnly is set; otherwise it keeps its
					// earlier value.
					if (this.trackReadOnly) {
						this.readOnly = db.MediaMetadataCompat();
					}
					int currentVersion = db.MediaBrowserCompat$SearchResultReceiver();
					if (currentVersion != this.version) {
						db.RemoteActionCompatParcelizer(null, SQLiteDatabase.SQLiteDatabaseTransactionType.Exclusive);
						try {
							// For example, with version 3 a stored 0 runs onCreate, a stored 2
							// runs onUpgrade(db, 2, 3), and a stored 5 runs onDowngrade, which
							// throws by default.
							if (currentVersion == 0) {
								onCreate(db);
							} else if (currentVersion > this.version) {
								onDowngrade(db, currentVersion, this.version);
							} else {
								onUpgrade(db, currentVersion, this.version);
							}
							// The new version is recorded only after the callback returns, so a
							// callback that throws skips both this write and the next call.
							db.write(new StringBuilder().append("PRAGMA user_version = ").append(this.version).toString());
							db.MediaBrowserCompat$ItemReceiver();
						} finally {
							db.AudioAttributesCompatParcelizer();
						}
					}
					onOpen(db);
					// Set last, so an exception from onOpen also counts as a failure and closes
					// the new database.
					opened = true;
				} finally {
					// only when opening failed: release the previous database and drop the new one
					if (!opened) {
						// Clearing the flag lets a later call retry instead of hitting the
						// recursion error.
						this.isOpening = false;
						if (this.database != null) {
							this.database.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver();
						}
						if (db != null) {
							db.close();
						}
					}
				}
				// On success the previous cached instance is closed, with close errors ignored,
				// before the new one replaces it.
				this.isOpening = false;
				if (this.database != null) {
					try {
						this.database.close();
					} catch (Exception e) {
					}
					this.database.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver();
				}
				this.database = db;
				return db;
			} else {
				// Reached when a callback calls back into this method on the same thread, because
				// the synchronized lock is re-entrant.
				throw new IllegalStateException("getWritableDatabase called recursively");
			}
		}
	}

	public abstract void onCreate(SQLiteDatabase database);

	/**
	 * By default any downgrade fails, and the exception aborts the open so the failure path closes
	 * the new database.
	 */
	public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		StringBuilder builder = new StringBuilder().append("Can't downgrade database from version ").append(oldVersion).append(" to ").append(newVersion);
		throw new SQLiteException(builder.toString());
	}

	/**
	 * Runs on every fresh open after any version change, but not when the cached database is
	 * reused.
	 */
	public void onOpen(SQLiteDatabase database) {
	}

	public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
