/*
 * Contract for rendering an object as text, given a logger.
 */
package o

interface Describer<T> {
    fun describe(obj: T, logger: Logger): String
}
