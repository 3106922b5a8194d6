/*
 * A scope over an active span, ended by close, so it fits try-with-resources.
 */
package o;

import java.io.Closeable;

public interface SpanScope extends Closeable {
}
