/*
 * Stores a value under a typed key matching the value's type.
 */
package o

interface KeyValueWriter {
    fun <T> write(key: TouchTargetKey<T>, value: T)
}
