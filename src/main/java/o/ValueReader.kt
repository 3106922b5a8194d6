/*
 * Supplies a value of type T on each read call.
 */
package o

interface ValueReader<T> {
    fun read(): T
}
