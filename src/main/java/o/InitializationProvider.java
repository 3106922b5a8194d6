/*
 * Uses a ContentProvider only as a startup hook. When the platform creates it, onCreate looks up
 * this provider's own manifest entry and passes its meta-data to InitializationRegistry.discover,
 * inside a "Startup" trace section on API 18 and above. Every query, insert, update, delete and
 * getType call throws IllegalStateException, so no data is served.
 */
package o;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.startup.StartupException;
import androidx.tracing.Trace;

public class InitializationProvider extends ContentProvider
{
    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }
    
    @Override
    public final String getType(final Uri uri) {
        throw new IllegalStateException("Not allowed.");
    }
    
    @Override
    public final Uri insert(final Uri uri, final ContentValues contentValues) {
        throw new IllegalStateException("Not allowed.");
    }
    
    @Override
    public final boolean onCreate() {
        final Context context = this.getContext();
        // Startup cannot proceed without a context, so it fails here with StartupException.
        if (context == null) {
            throw new StartupException("Context cannot be null");
        }
        final Context applicationContext = context.getApplicationContext();
        // Without an application context, onCreate returns true and skips discovery entirely.
        if (applicationContext == null) {
            return true;
        }
        final InitializationRegistry initializer = InitializationRegistry.getInstance(context);
        try {
            // Beginning and ending the section use the same API 18 check, so the section stays
            // balanced.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Trace.beginSection("Startup");
            }
            // GET_META_DATA is needed for metaData to be filled. The initializers are read from
            // this provider's own manifest entry.
            initializer.discover(initializer.appContext.getPackageManager().getProviderInfo(new ComponentName(initializer.appContext.getPackageName(), InitializationProvider.class.getName()), PackageManager.GET_META_DATA).metaData);
            return true;
        }
        catch (final PackageManager.NameNotFoundException ex) {
            // Raised if the package manager cannot find this provider's component, and wrapped so
            // that startup fails with StartupException.
            throw new StartupException(ex);
        }
        finally {
            // Runs in finally, so the section closes even when the lookup or discovery throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Trace.endSection();
            }
        }
    }
    
    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        throw new IllegalStateException("Not allowed.");
    }
    
    @Override
    public final int update(final Uri uri, final ContentValues contentValues, final String selection, final String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }
}
