/*
 * Closeable SQLite database abstraction. It covers raw and support queries (optionally
 * cancellable), statement compilation, SQL execution with or without bind arguments, transaction
 * control, and metadata such as path, version, write-ahead logging state and attached databases.
 */
package o;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
    Cursor query(String sql);

    void beginTransaction();

    void setVersion(int version);

    boolean isOpen();

    boolean inTransaction();

    Cursor query(SupportSQLiteQuery query);

    Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    void endTransaction();

    boolean isWriteAheadLoggingEnabled();

    void setTransactionSuccessful();

    String getPath();

    SupportSQLiteStatement compileStatement(String sql);

    List<Pair<String, String>> getAttachedDbs();

    /**
     * Both execSQL forms declare SQLException for statements that fail.
     */
    void execSQL(String sql, Object[] bindArgs) throws SQLException;

    void beginTransactionNonExclusive();

    void execSQL(String sql) throws SQLException;
}
