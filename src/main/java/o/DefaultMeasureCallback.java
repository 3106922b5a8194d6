/*
 * No-op callback whose update ignores all of its arguments.
 */
package o;

public class DefaultMeasureCallback {
    public void update(TargetGroup group, float progress, float width, float height) {
    }
}
