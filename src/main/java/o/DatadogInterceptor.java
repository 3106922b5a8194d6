/*
 * Extends connectEnd with a single flag that tells callers whether preview is enabled.
 */
package o;

public interface DatadogInterceptor extends connectEnd {
    boolean isPreviewEnabled();
}
