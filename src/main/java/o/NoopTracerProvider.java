/*
 * Scope handling for disabled tracing. Every scope call returns the same
 * getVersionMajor.IconCompatParcelizer.AudioAttributesCompatParcelizer scope, whatever span or
 * flag is passed. The current span is always the shared no-op span.
 */
package o;

final class NoopTracerProvider implements getVersionMajor {

    /**
     * Its close does nothing, so closing it affects no span.
     */
    static final class NoopScope implements IconCompatParcelizer {
        @Override
        public final void close() {
        }
    }

    @Override
    public final SpanScope activateSpan(TraceSpan span, boolean finishOnClose) {
        return getVersionMajor.IconCompatParcelizer.AudioAttributesCompatParcelizer;
    }

    @Override
    public final SpanScope currentScope() {
        return getVersionMajor.IconCompatParcelizer.AudioAttributesCompatParcelizer;
    }

    @Override
    public final SpanScope openScope(TraceSpan span) {
        return getVersionMajor.IconCompatParcelizer.AudioAttributesCompatParcelizer;
    }

    @Override
    public final TraceSpan currentSpan() {
        return NoopSpan.INSTANCE;
    }
}
