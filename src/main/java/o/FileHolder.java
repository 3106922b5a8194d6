/*
 * Pairs a name string with a File object.
 */
package o;

import java.io.File;

public interface FileHolder {
    public String getName();
    public File getFile();
}
