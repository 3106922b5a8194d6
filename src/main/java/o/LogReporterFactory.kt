/*
 * Builds a LogReporter with the context, a LoggerApi from the separate logger Retrofit, and the
 * broadcast manager.
 */
package o

internal object LogReporterFactory : () -> LogReporter {
    override fun invoke(): LogReporter {
        return LogReporter(
            ServiceLocator.context(),
            ServiceLocator.loggerRetrofit().create(LoggerApi::class.java),
            ServiceLocator.broadcastManager()
        )
    }
}
