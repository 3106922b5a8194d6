/*
 * Declares text-producing operations keyed by strings. Their overloads add a data map, varargs, a
 * fallback or a namespace, and snapshot returns the current data as a map.
 */
package o

public interface MessageFormatter {

    public fun format(key: String): String

    public fun format(key: String, data: Map<String, Any>): String

    public fun report(data: Map<String, Any>)

    public fun resolve(data: Map<String, Any>, flag: Boolean): String

    public fun lookup(key: String): String

    public fun lookup(key: String, data: Map<String, Any>): String

    public fun lookup(key: String, vararg arguments: Any): String

    public fun lookup(key: String, fallback: String): String

    public fun describe(key: String): String

    public fun describe(key: String, namespace: String, data: Map<String, Any>): String

    public fun snapshot(): Map<String, Any>
}
