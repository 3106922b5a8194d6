/*
 * Locates a hidden crash-reporting directory under the app's private files directory. getPath only
 * builds the path, while getDirectory also creates the directory when it is absent.
 */
package o;

import android.content.Context;

import java.io.File;

public final class CrashlyticsDirectoryProvider implements DirectoryProvider {
    private final Context context;

    public CrashlyticsDirectoryProvider(Context context) {
        this.context = context;
    }

    @Override  // o.DirectoryProvider
    public final String getPath() {
        return new File(this.context.getFilesDir(), ".com.google.firebase.crashlytics").getPath();
    }

    @Override  // o.DirectoryProvider
    public final File getDirectory() {
        File directory = new File(this.context.getFilesDir(), ".com.google.firebase.crashlytics");
        // mkdirs runs only when the directory is missing; if creation fails the method returns
        // null, so callers must handle a null directory.
        if(!directory.exists() && !directory.mkdirs()) {
            CrashlyticsLogger.getLogger();
            return null;
        }
        return directory;
    }
}
