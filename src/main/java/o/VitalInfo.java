/*
 * Returns a new FakeItalicSpan on each call, ignoring config and state.
 */
package o;

public final class VitalInfo implements NoOpVitalMonitor{
    @Override
    public Object createSpan(RenderConfig config,
                                                  RenderState state) {
     return new FakeItalicSpan();
    }
}
