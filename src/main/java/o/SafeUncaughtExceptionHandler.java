/*
 * Wraps another uncaught-exception handler. It reports the thread and throwable through a reporter
 * unless either is null or the filter suppresses reporting, then passes the exception on to the
 * delegate. The handling flag is true while a call is in progress and is cleared only after the
 * delegate returns.
 */
package o;

import java.util.concurrent.atomic.AtomicBoolean;

final class SafeUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    final AtomicBoolean handling;
    private final ExceptionReporter reporter;
    private final CrashScope scope;
    private final Thread.UncaughtExceptionHandler delegate;
    private final CrashFilter checker;

    public SafeUncaughtExceptionHandler(
            ExceptionReporter reporter,
            CrashScope scope,
            Thread.UncaughtExceptionHandler delegate,
            CrashFilter checker
    ) {
        this.reporter = reporter;
        this.scope = scope;
        this.delegate = delegate;
        handling = new AtomicBoolean(false);
        this.checker = checker;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        try {
            handling.set(true);

            boolean canReportException = true;
            if (t == null) {
                TraceLog.trace();
                canReportException = false;
            } else if (e == null) {
                TraceLog.trace();
                canReportException = false;
            } else if (checker.isSuppressed()) {
                TraceLog.trace();
                canReportException = false;
            }

            if (canReportException) {
                reporter.report(scope, t, e);
            } else {
                TraceLog.trace();
            }
        } catch (Exception ex) {
            TraceLog.trace();
        } finally {
            TraceLog.trace();
            delegate.uncaughtException(t, e);
            handling.set(false);
        }
    }

    /**
     * It is called only when the thread and throwable are both non-null and the filter does not
     * suppress reporting.
     */
    interface ExceptionReporter {
        void report(CrashScope scope, Thread t, Throwable e);
    }

}
