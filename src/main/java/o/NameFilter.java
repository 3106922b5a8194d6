/*
 * Accepts an entry exactly when FileStore.access$5100 returns true for its name.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class NameFilter implements FilenameFilter
{
    @Override
    public final boolean accept(final File file, final String s) {
        return FileStore.access$5100(s);
    }
}
