/*
 * Chainable writer for bare string or boolean values; may throw IOException.
 */
package o;

import java.io.IOException;

public interface ValueWriter {

  ValueWriter add(String value) throws IOException;

  ValueWriter add(boolean value) throws IOException;
}
