/*
 * Functional interface that receives a tag and a message to log.
 */
package o

internal fun interface LogHandler {
    fun log(tag: String, message: String)
}
