/*
 * Receives string key and value pairs through one put call each.
 */
package o;

public interface StringSink {
    void put(String key, String value);
}
