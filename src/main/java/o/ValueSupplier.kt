/*
 * Supplies values of T and tests whether two match.
 */
package o

interface ValueSupplier<T> {
    fun matches(first: T, second: T): Boolean

    fun get(): T
}
