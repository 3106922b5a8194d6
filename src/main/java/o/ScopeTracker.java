/*
 * Manages the active span through scopes; openScope and currentSpan are the entry points not
 * marked deprecated.
 */
package o;

public interface ScopeTracker {

    @Deprecated
    SpanScope activateSpan(TraceSpan span, boolean finishOnClose);

    @Deprecated
    SpanScope currentScope();

    SpanScope openScope(TraceSpan span);

    TraceSpan currentSpan();
}
