package o

import shared.ErrorLogger

/** Logs a [Throwable] caught by a flow. */
internal object ThrowableLogger {

  /**
   * Forwards the throwable to ErrorLogger.logError, without rethrowing it here.
   */
  suspend fun log(throwable: Throwable) {
    ErrorLogger.logError(throwable)
  }
}
