/*
 * Builds a ConfiguredSpan from the config's style, and the options are not used.
 */
package o;

public final class TimestampFactory implements NoOpVitalMonitor {
    @Override // o.NoOpVitalMonitor
    public final Object create(SpanConfig config, SpanOptions options) {
        return new ConfiguredSpan(config.style);
    }
}
