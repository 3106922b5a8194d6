/*
 * Declares a single flush operation, leaving its behaviour to implementers.
 */
package o;

public interface Flusher {
    void flush();
}
