/*
 * Accepts directory entries by name alone through FileNames.matches and ignores the parent
 * directory.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class FlexibleChildFilenameFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        return FileNames.matches(name);
    }
}
