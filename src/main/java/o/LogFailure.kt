/*
 * Passes the given throwable to shared.ErrorLogger.log and returns.
 */
package o

suspend fun logFailure(cause: Throwable) {
    shared.ErrorLogger.log(cause)
}
