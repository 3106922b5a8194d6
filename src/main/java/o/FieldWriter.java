/*
 * Chainable writer that adds a value under a given field, with one overload per value kind; each
 * may throw IOException.
 */
package o;

import java.io.IOException;

public interface FieldWriter {

  FieldWriter add(FieldInfo field, int value) throws IOException;

  FieldWriter add(FieldInfo field, long value) throws IOException;

  FieldWriter add(FieldInfo field, boolean value) throws IOException;

  FieldWriter add(FieldInfo field, Object value) throws IOException;
}
