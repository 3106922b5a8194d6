/*
 * Writes a value of type T to a file under the given load options.
 */
package o;

import java.io.File;

public interface FileDataConsumer<T> {
    boolean writeToFile(T t, File file, LoadOptions options);
}
