/*
 * Decorates a DatabaseOpenHelper. The name, the write-ahead logging switch, close and the delegate
 * lookup go straight to the wrapped helper. Each writable or readable database it opens is wrapped
 * in an InterceptingDatabase that receives the shared config and executor. Callers work with the
 * wrapper, while the wrapped helper still does the opening and closing.
 */
package o;

import androidx.room.RoomDatabase;

import java.util.concurrent.Executor;

public final class AccessibilityDelegateCompat implements DatabaseOpenHelper, OperationCanceledException
{
    /**
     * Wrapped helper that does the real opening; this class never opens a database on its own.
     */
    private final DatabaseOpenHelper delegate;
    private final RoomDatabase.IconCompatParcelizer config;
    private final Executor executor;
    
    public AccessibilityDelegateCompat(final DatabaseOpenHelper delegate, final RoomDatabase.IconCompatParcelizer config, final Executor executor) {
        this.delegate = delegate;
        this.config = config;
        this.executor = executor;
    }
    
    @Override
    public final String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }
    
    @Override
    public final void setWriteAheadLoggingEnabled(final boolean b) {
        this.delegate.setWriteAheadLoggingEnabled(b);
    }
    
    @Override
    public final Database getWritableDatabase() {
        // A fresh InterceptingDatabase is made on every call, so two calls give two distinct
        // wrappers even if the delegate returns the same database.
        return new InterceptingDatabase(this.delegate.getWritableDatabase(), this.config, this.executor);
    }
    
    @Override
    public final Database getReadableDatabase() {
        return new InterceptingDatabase(this.delegate.getReadableDatabase(), this.config, this.executor);
    }
    
    @Override
    public final void close() {
        this.delegate.close();
    }
    
    @Override
    public final DatabaseOpenHelper getDelegate() {
        return this.delegate;
    }
}
